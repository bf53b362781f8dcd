/*
 * Exercises the actions offered for an existing checklist report: signing, sending by mail,
 * voiding and adding images. Each test creates a checklist with createChecklist, opens the
 * vehicle's recent reports as a given user, and picks an action for that checklist number with
 * choose. As USER with PASSWORD each action completes and the report reflects it. As the other
 * user, each screen must show a refusal and disable its controls, and the signing and voiding
 * screens must also close. Images for the add-image flow come from in-memory JPEGs registered with
 * Robolectric's content resolver.
 */
package com.torbeza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.torbeza.Implementation.Checklist.CheckListAddImageReport.CheckListAddImageReportActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.Checklist.SendReportToMail.CheckListSendReportToMailActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.CheckListEvaluationSignatureAcitivity;
import com.torbeza.Implementation.Checklist.VoidCheckList.VoidCheckListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** What a recent report's menu offers: sign it, send it by mail, void it, add images to it. */
public class ChecklistReportActionsTest extends ChecklistReportSteps {

    @Test
    public void signingAsksForThePasswordAndTheReportThenShowsTheSignature() {
        // createChecklist returns the new checklist's number, which identifies it in the recents
        // list and on each action screen.
        String number = createChecklist("CAM-101", "");
        Activity recents = openRecents(USER, PASSWORD, "CAM-101");
        choose(recents, number, "Firmar reporte");
        CheckListEvaluationSignatureAcitivity signature = next(CheckListEvaluationSignatureAcitivity.class);
        // The signature screen opens a login dialog, which must show the current user's name.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(USER, ((TextView) login.findViewById(R.id.text_view_username_login_signature)).getText().toString());

        ((EditText) login.findViewById(R.id.edit_password_login_signature)).setText("otra-clave");
        login.findViewById(R.id.button_login_signature).performClick();
        waitForText(signature, "Usuario o contraseña inválidos");
        assertFalse(signature.findViewById(R.id.content_checklist_evaluation_signature).isShown());

        ((EditText) login.findViewById(R.id.edit_password_login_signature)).setText(PASSWORD);
        login.findViewById(R.id.button_login_signature).performClick();
        waitUntil(() -> signature.findViewById(R.id.content_checklist_evaluation_signature).isShown());
        ((EditText) signature.findViewById(R.id.edit_text_comment_signature_report)).setText("Revisado en patio");
        // After a successful signature the screen closes. The report must then show the comment
        // and the "Jefe de flota" text.
        signature.findViewById(R.id.button_signature_action).performClick();
        waitForText(signature, "El reporte se firmó correctamente");
        waitUntil(signature::isFinishing);

        choose(recents, number, "Ver reporte");
        CheckListEvaluationReportActivity report = next(CheckListEvaluationReportActivity.class);
        waitForText(report, "Revisado en patio");
        waitForText(report, "Jefe de flota");
    }

    @Test
    public void aUserWithoutPermissionToSignIsTurnedAway() {
        String number = createChecklist("CAM-101", "");
        // This user lacks the signing permission. The screen shows the refusal, disables the sign
        // button and closes.
        Activity recents = openRecents("laura.rios", "Ruta2024", "CAM-101");
        choose(recents, number, "Firmar reporte");
        CheckListEvaluationSignatureAcitivity signature = next(CheckListEvaluationSignatureAcitivity.class);
        waitForText(signature, "No tiene permiso para firmar reportes de checklist");
        assertFalse(signature.findViewById(R.id.button_signature_action).isEnabled());
        waitUntil(signature::isFinishing);
    }

    @Test
    public void anInvalidAddressShowsItsMessageAndAValidOneGetsTheReport() {
        String number = createChecklist("CAM-101", "");
        Activity recents = openRecents(USER, PASSWORD, "CAM-101");
        choose(recents, number, "Enviar por correo");
        CheckListSendReportToMailActivity mail = next(CheckListSendReportToMailActivity.class);
        // The mail screen is filled from the chosen checklist: its number and vehicle code.
        assertEquals(number, text(mail, R.id.text_number_check_list_send_report_to_mail));
        assertEquals("CAM-101", text(mail, R.id.text_vehicle_code_check_list_report_send_to_mail));
        EditText address = mail.findViewById(R.id.edit_text_mail_to_send);
        ((EditText) mail.findViewById(R.id.edit_text_observation_check_list_report_send_to_mail)).setText("Para revisión");

        // This address is refused, and the message quotes it back.
        address.setText("gerencia@transnorte");
        mail.findViewById(R.id.button_send_report_to_mail).performClick();
        waitForText(mail, "El correo \"gerencia@transnorte\" no es válido.");

        address.setText("gerencia@transnorte.example");
        mail.findViewById(R.id.button_send_report_to_mail).performClick();
        waitForText(mail, "El reporte se envió correctamente al correo");
        // A successful send clears the address field.
        assertEquals("", address.getText().toString());
    }

    @Test
    public void voidingNeedsAReasonAndTheReportThenShowsItVoided() {
        String number = createChecklist("CAM-101", "");
        Activity recents = openRecents(USER, PASSWORD, "CAM-101");
        choose(recents, number, "Anular checklist");
        VoidCheckListActivity voiding = next(VoidCheckListActivity.class);
        // Waiting for the type name ensures the checklist has loaded before its number and
        // "Vigente" status are checked.
        waitForText(voiding, "Inspección preoperacional");
        assertEquals(number, text(voiding, R.id.text_number_void_checklist));
        assertEquals("Vigente", text(voiding, R.id.text_view_status_void_checklist));

        // Pressing void with no comment is refused with a request for one.
        voiding.findViewById(R.id.button_void_checklist).performClick();
        waitForText(voiding, "Ingrese un comentario");

        ((EditText) voiding.findViewById(R.id.edit_text_comment_checklist_void)).setText("Registrado por error");
        voiding.findViewById(R.id.button_void_checklist).performClick();
        // With a comment given, voiding goes through a confirm dialog before the success message,
        // and then the screen closes.
        clickDialogButton("Aceptar");
        waitForText(voiding, "El checklist se anuló correctamente");
        waitUntil(voiding::isFinishing);

        choose(recents, number, "Ver reporte");
        CheckListEvaluationReportActivity report = next(CheckListEvaluationReportActivity.class);
        waitForText(report, "Anulado");
    }

    @Test
    public void aUserWithoutPermissionToVoidCannotVoid() {
        String number = createChecklist("CAM-101", "");
        Activity recents = openRecents("laura.rios", "Ruta2024", "CAM-101");
        choose(recents, number, "Anular checklist");
        VoidCheckListActivity voiding = next(VoidCheckListActivity.class);
        waitForText(voiding, "No tiene permiso para anular checklists");
        assertFalse(voiding.findViewById(R.id.button_void_checklist).isEnabled());
        waitUntil(voiding::isFinishing);
    }

    @Test
    public void aPhotoAndAGalleryImageAreAddedAndTheReportShowsThemOnce() {
        String number = createChecklist("CAM-101", "");
        Activity recents = openRecents(USER, PASSWORD, "CAM-101");
        choose(recents, number, "Ver reporte");
        CheckListEvaluationReportActivity report = next(CheckListEvaluationReportActivity.class);
        waitForText(report, "Frenos de servicio");
        // Images are added from the report's own menu, not from the recents list.
        shadowOf(report).clickMenuItem(R.id.menu_item_add_image_report);
        CheckListAddImageReportActivity adding = next(CheckListAddImageReportActivity.class);
        waitForText(adding, "Inspección preoperacional");

        adding.findViewById(R.id.image_view_camera_add_image_report).performClick();
        // The camera press is answered twice before the capture intent is read.
        allow(adding);
        allow(adding);
        ShadowActivity.IntentForResult camera = startedForResult(adding);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's output Uri is given a JPEG stream in the shadow content resolver, so reading
        // it after RESULT_OK yields an image.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg(Color.BLUE)));
        shadowOf(adding).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        adding.findViewById(R.id.image_view_gallery_add_image_report).performClick();
        allow(adding);
        ShadowActivity.IntentForResult gallery = startedForResult(adding);
        // The gallery result points at a content Uri registered with its own JPEG stream.
        Uri picked = Uri.parse("content://media/external/images/media/41");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(Color.GREEN)));
        shadowOf(adding).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        RecyclerView images = adding.findViewById(R.id.recycler_view_images_to_add_report);
        // Both images must be listed before the first one's detail dialog is opened to give it a
        // comment.
        waitUntil(() -> images.getChildCount() == 2);
        images.getChildAt(0).findViewById(R.id.content_item_image_to_add_report).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.button_add_comment_to_image_dialog).performClick();
        ((EditText) detail.findViewById(R.id.edit_comment_item_image_dialog)).setText("Golpe en la puerta");
        detail.findViewById(R.id.button_save_comment_item_image_dialog).performClick();
        idle();

        // The upload is confirmed, and a new report screen must announce two added images and show
        // the comment.
        adding.findViewById(R.id.button_add_image_to_report).performClick();
        clickDialogButton("Aceptar");
        CheckListEvaluationReportActivity shown = next(CheckListEvaluationReportActivity.class);
        waitForText(shown, "Se han agregado 2 imágenes al checklist correctamente");
        waitForText(shown, "Golpe en la puerta");
        // settle lets pending work finish first, so a second copy of the comment drawn late would
        // still be counted; exactly one must remain.
        settle();
        assertEquals(1, count(shown, "Golpe en la puerta"));
    }

    @Test
    public void aUserWithoutPermissionToAddImagesCannotPickThem() {
        String number = createChecklist("CAM-101", "");
        Activity recents = openRecents("laura.rios", "Ruta2024", "CAM-101");
        choose(recents, number, "Agregar imágenes");
        CheckListAddImageReportActivity adding = next(CheckListAddImageReportActivity.class);
        waitForText(adding, "No tiene permiso para agregar imágenes al reporte");
        // For a user without the permission, the camera, the gallery and the add button must all
        // be disabled.
        assertFalse(adding.findViewById(R.id.image_view_camera_add_image_report).isEnabled());
        assertFalse(adding.findViewById(R.id.image_view_gallery_add_image_report).isEnabled());
        assertFalse(adding.findViewById(R.id.button_add_image_to_report).isEnabled());
    }

    /**
     * Encodes a 64 by 48 bitmap filled with the colour as a JPEG at quality 90; the colour only
     * tells the two images apart.
     */
    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
