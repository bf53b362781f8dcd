// Stand-in for BarcodeFormat of the dm7 ZBar scanner (me.dm7.barcodescanner.zbar). The served
// library scans through the camera with native code built only for Android devices, so it cannot
// run on the JVM; only what this app calls (QRScannerActivity), written from that caller.
package me.dm7.barcodescanner.zbar;

/** The kind of code a scan decoded; the scanner reads QR codes. */
public class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat("QRCODE");

    private final String name;

    public BarcodeFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
