package com.torbeza.Implementation.QRScanner

import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.util.Log
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

// this activity implements the necessary code to scan a qr code and get is information
class QRScannerActivity : Activity(), ZBarScannerView.ResultHandler {
    // Stored the scanner view
    private var mScannerView: ZBarScannerView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // instance a Scanner View
        mScannerView = ZBarScannerView(this)
        // show scanner view
        setContentView(mScannerView)
    }

    /**
     * Returns the scanned text to the caller under the "QRCodeScanned" extra with RESULT_OK, then
     * closes the scanner; the caller must read that same key.
     */
    override fun handleResult(rawResult: Result) {
        // obtain qr code result and log
        Log.v(TAG, rawResult.contents)
        Log.v(TAG, rawResult.barcodeFormat.getName())
        // Build intent to receive result
        val intent = Intent()
        // add in intent the qr code contents
        intent.putExtra("QRCodeScanned", rawResult.contents)
        // set the result in order to halde the values in the intent
        setResult(Activity.RESULT_OK, intent)
        // finish th activity
        super.finish()
    }

    /**
     * Registers the result handler before starting the camera, so this activity handles any scan
     * once preview begins.
     */
    override fun onResume() {
        super.onResume()
        // Register ourselves as a handler for scan results.
        mScannerView?.setResultHandler(this)
        // Start camera on resume
        mScannerView?.startCamera()
    }

    /**
     * Stops the camera whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        // Stop camera on pause
        mScannerView?.stopCamera()
    }
}
