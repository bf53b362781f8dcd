// Stand-in for Result of the dm7 ZBar scanner (me.dm7.barcodescanner.zbar). The served library
// scans through the camera with native code built only for Android devices, so it cannot run on
// the JVM; only what this app calls (QRScannerActivity), written from that caller.
package me.dm7.barcodescanner.zbar;

/** One decoded code: its text and its format. */
public class Result {

    private String contents;
    private BarcodeFormat barcodeFormat;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }
}
