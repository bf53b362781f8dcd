/*
 * Exercises scanning a QR code from Home. The menu first asks for the camera permission, and
 * answerCameraRequest plays the user's answer back into Home. scan then feeds a made-up result to
 * the scanner view and hands the scanner's result back to Home. The tests check what Home does
 * with the text: a report link opens that report, another link gives a toast, and a denied
 * permission keeps the scanner closed.
 */
package com.torbeza;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.QRScanner.QRScannerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home's menu scans a checklist report's QR code: camera permission, the scanner, and the report the link names. */
public class QrScanTest extends AppTestBase {

    /** Answers the camera permission request Home made, as the user would in the system dialog. */
    private void answerCameraRequest(HomeActivity home, boolean allow) {
        // The permission request appears as a started activity with the request-permissions
        // action; reading it here also removes it, so later checks of the next started activity
        // only see what follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        if (allow) {
            // Granting in the shadow application makes later permission checks pass; the callback
            // below only reports what the user chose.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // Robolectric does not deliver the answer by itself, so the test calls the callback with
        // the request's own code and one result that matches allow.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /** From Home's menu to the scanner, which reads the code and returns it to Home. */
    private HomeActivity scan(String code) {
        HomeActivity home = loginToHome("carlos.mendez", "Flota2024");
        shadowOf(home).clickMenuItem(R.id.menu_item_scan_qr_action);
        answerCameraRequest(home, true);
        QRScannerActivity scanner = next(QRScannerActivity.class);
        Result result = new Result();
        result.setContents(code);
        result.setBarcodeFormat(BarcodeFormat.QRCODE);
        ((ZBarScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).deliver(result);
        returnResult(home, scanner);
        return home;
    }

    @Test
    public void aScannedReportLinkOpensThatReport() {
        scan("https://torbeza.example/ViewChk.aspx?id=7&a=1");
        // For a link whose id query parameter is 7, the report screen receives "7" under the
        // QRCodeScanned extra.
        assertEquals("7", started(CheckListEvaluationReportActivity.class).getStringExtra("QRCodeScanned"));
    }

    @Test
    public void aCodeFromElsewhereIsNamedAsSuch() {
        scan("https://otro-sitio.example/producto?id=7");
        assertEquals("El código QR no corresponde a un reporte de la aplicación", ShadowToast.getTextOfLatestToast());
        // For a foreign link, the toast is the only outcome and no activity is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutTheCameraTheScannerStaysClosed() {
        HomeActivity home = loginToHome("carlos.mendez", "Flota2024");
        shadowOf(home).clickMenuItem(R.id.menu_item_scan_qr_action);
        answerCameraRequest(home, false);
        assertEquals("No se concedió el permiso para usar la cámara", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
