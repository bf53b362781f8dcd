// Stand-in for ZBarScannerView of the dm7 ZBar scanner (me.dm7.barcodescanner.zbar). The served
// library scans through the camera with native code built only for Android devices, so it cannot
// run on the JVM; only what this app calls (QRScannerActivity), written from that caller.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The camera preview area (a black view; there is no camera here). Between startCamera() and
 * stopCamera() a decoded frame, handed in through deliver(Result), goes to the registered
 * ResultHandler, as the camera would hand it.
 */
public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    /** Stands for the camera decoding a frame: passes the result to the handler while the camera runs. */
    public void deliver(Result result) {
        if (cameraStarted && resultHandler != null) {
            resultHandler.handleResult(result);
        }
    }
}
