/*
 * Exercises the tire tab of the vehicle detail, from the tire scheme to the depth inspection form
 * and the list of recent inspections. Tests start with tireTab, which logs in, opens the vehicle
 * and keeps the detail activity in a field, so that scheme or recents can reopen a fresh screen
 * from it after a form closes. A new inspection always takes the same order: tapTire opens the
 * odometer and date dialog, odometerAndDate fills and continues it, the form opens, and save waits
 * for its message and for the form to finish. Each tap and result is followed by settle, which
 * advances the clock because frames are paused before every test.
 */
package com.torbeza;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.DepthInspectionActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.DepthInspectionFormActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.DepthInspectionRecentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle detail's tire tab: the tire scheme, depth inspections created, listed, modified and deleted. */
public class TireTest extends AppTestBase {

    /**
     * A user the tests expect to be allowed to create, modify and delete inspections; other tests
     * log in as users who lack some of these permissions.
     */
    private static final String USER = "carlos.mendez";
    private static final String PASSWORD = "Flota2024";

    /**
     * Set by tireTab and reused later in the same test to reopen the scheme or the recent list
     * once a form has closed.
     */
    private DetailVehiclesActivity detail;

    /**
     * The scheme's alert icons pulse without end: frames are drawn only as the clock runs, as on a device, not all at once
     * on idle (Robolectric resets this after each test).
     */
    @Before
    public void framesFollowTheClock() {
        // Because frames now wait for the clock, plain idling would leave views undrawn, which is
        // why every tap goes through settle.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theSchemeMarksOnlyTheTiresInspectedToday() {
        DepthInspectionActivity scheme = scheme(tireTab(USER, PASSWORD, "VAN-201"));
        // None of this vehicle's four tires shows an icon for today before the test.
        for (String tire : new String[]{"LL-3001", "LL-3002", "LL-3003", "LL-3004"}) {
            assertEquals(0, iconsToday(scheme, tire));
        }
        // An inspection made on this day of last year is not one of today.
        tapTire(scheme, "LL-3001");
        // lastOdometerPlus(0) repeats the last odometer, so only the date differs: the same day
        // one year back.
        odometerAndDate(lastOdometerPlus(0), LocalDate.now().minusYears(1).atTime(12, 0));
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        type(form, R.id.edit_text_depth_internal, "6.5");
        save(form, "La inspección se guardó correctamente");
        // scheme(detail) opens the scheme again, so the icons are drawn from the saved data and
        // not from the screen shown before the save.
        assertEquals(0, iconsToday(scheme(detail), "LL-3001"));
    }

    @Test
    public void aDepthInspectionIsSavedWithItsImageAndTheNextTireFormOpens() {
        DepthInspectionActivity scheme = scheme(tireTab(USER, PASSWORD, "CAM-101"));
        tapTire(scheme, "LL-1001");
        odometerAndDate(lastOdometerPlus(10), LocalDate.now().atTime(12, 0));
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        assertEquals("LL-1001", text(form, R.id.text_view_code_tire_form_depth_inspection));
        // The last inspection's values are the hints.
        EditText internal = form.findViewById(R.id.edit_text_depth_internal);
        // The hints arrive after the last inspection loads, so the test waits for the internal
        // depth hint to read 12.5 instead of checking at once.
        waitUntil(() -> "12.5".equals(String.valueOf(internal.getHint())));
        type(form, R.id.edit_text_depth_internal, "11.1");
        type(form, R.id.edit_text_depth_center, "11.2");
        type(form, R.id.edit_text_depth_center_external, "11.3");
        type(form, R.id.edit_text_depth_external, "11.4");
        type(form, R.id.edit_text_pressure, "111");
        type(form, R.id.edit_text_comment_depth_inspection, "Rotar en el próximo servicio");
        addImageFromGallery(form);
        // tapImage opens the detail dialog of the gallery photo, where a comment is added and then
        // saved.
        Dialog image = tapImage(form);
        tap(image.findViewById(R.id.button_add_comment_to_image_dialog));
        ((EditText) image.findViewById(R.id.edit_comment_item_image_dialog)).setText("Corte en el flanco");
        tap(image.findViewById(R.id.button_save_comment_item_image_dialog));
        // Turning the next-tire switch on before saving is what makes the scheme open the
        // following tire's form when the result comes back.
        tap(form.findViewById(R.id.switch_go_to_next_tire_depth_inspection));
        save(form, "La inspección se guardó correctamente");

        // With "next tire" on, the next tire's form opens without asking again for the odometer and date.
        returnResult(scheme, form);
        DepthInspectionFormActivity nextForm = next(DepthInspectionFormActivity.class);
        assertEquals("LL-1002", text(nextForm, R.id.text_view_code_tire_form_depth_inspection));
        assertTrue(((Checkable) nextForm.findViewById(R.id.switch_go_to_next_tire_depth_inspection)).isChecked());

        // Two icons appear, one for depth and one for pressure, because both were entered today.
        assertEquals(2, iconsToday(scheme(detail), "LL-1001"));
        View row = row(recents(detail), "LL-1001");
        // The depths are joined with ", " after a leading space, and the pressure 111 is shown as
        // the double 111.0.
        assertEquals(" 11.1, 11.2, 11.3, 11.4", text(row, R.id.text_view_array_depth));
        assertEquals("111.0", text(row, R.id.text_view_pressure));
        // The indicator shows that the gallery photo was kept with the inspection.
        assertTrue(row.findViewById(R.id.image_view_indicator_depth_inspection_recent_have_images).isShown());
    }

    @Test
    public void theCameraOpensOnceItsPermissionsAreGrantedAndItsPhotoJoinsTheForm() throws Exception {
        DepthInspectionActivity scheme = scheme(tireTab(USER, PASSWORD, "VAN-201"));
        tapTire(scheme, "LL-3002");
        odometerAndDate(lastOdometerPlus(0), LocalDate.now().atTime(12, 0));
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        tap(form.findViewById(R.id.control_atach_resource_depth_inspection));
        tap(form.findViewById(R.id.image_view_camera_depth_inspection_form));
        // The camera needs two permissions granted one after the other, and its intent is only
        // started after the second.
        allow(form, Manifest.permission.CAMERA);
        allow(form, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo where the form asked.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
            out.write(jpeg());
        }
        // The result carries no data intent, so the photo can only reach the form through the file
        // just written.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        RecyclerView images = form.findViewById(R.id.recycler_view_images_depth_inspection);
        // A single child in the images list shows the photo joined the form.
        waitUntil(() -> images.getChildCount() == 1);
    }

    @Test
    public void aDepthThatIsNotANumberIsRefusedAndTheFormStays() {
        DepthInspectionActivity scheme = scheme(tireTab(USER, PASSWORD, "CAM-101"));
        tapTire(scheme, "LL-1003");
        odometerAndDate(lastOdometerPlus(10), LocalDate.now().atTime(12, 0));
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        // A lone "." is not a number: saving shows the generic error, and the button stays enabled
        // for another try.
        type(form, R.id.edit_text_depth_internal, ".");
        tap(form.findViewById(R.id.button_save_depth_inspection));
        waitForText(form, "Ocurrió un error inesperado. Intente de nuevo.");
        assertTrue(form.findViewById(R.id.button_save_depth_inspection).isEnabled());
    }

    @Test
    public void aLowerOdometerIsRefusedAndTheFormDoesNotOpen() {
        DepthInspectionActivity scheme = scheme(tireTab(USER, PASSWORD, "CAM-101"));
        Dialog asked = tapTire(scheme, "LL-1004");
        // 100 is below the vehicle's last odometer, so the dialog closes with a message and no
        // form starts.
        odometerAndDate("100", LocalDate.now().atTime(12, 0));
        waitForText(scheme, "es menor que el último registrado");
        assertFalse(asked.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing was kept: the next tap asks again.
        assertNotSame(asked, tapTire(scheme, "LL-1004"));
    }

    @Test
    public void aDateAndOdometerCorrectionMovesTheInspectionsAlreadySaved() {
        DepthInspectionActivity scheme = scheme(tireTab(USER, PASSWORD, "CAM-102"));
        tapTire(scheme, "LL-2002");
        odometerAndDate(lastOdometerPlus(0), LocalDate.now().atTime(12, 0));
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        type(form, R.id.edit_text_pressure, "98");
        tap(form.findViewById(R.id.switch_go_to_next_tire_depth_inspection));
        save(form, "La inspección se guardó correctamente");
        returnResult(scheme, form);
        DepthInspectionFormActivity nextForm = next(DepthInspectionFormActivity.class);

        tap(nextForm.findViewById(R.id.image_view_edit_date_and_odometer_depht_inspection_creation));
        // In this dialog the negative button opens the odometer and date dialog; the positive
        // button of the confirmation that follows applies the change.
        dialogButton(waitForDialog("Cambiar fecha y odómetro"), DialogInterface.BUTTON_NEGATIVE);
        // Read from the reopened dialog: the last odometer plus 5, with 13:00 on the same day.
        String odometer = lastOdometerPlus(5);
        LocalDateTime corrected = LocalDate.now().atTime(13, 0);
        odometerAndDate(odometer, corrected);
        dialogButton(waitForDialog("Se cambiarán la fecha y el odómetro"), DialogInterface.BUTTON_POSITIVE);
        waitForText(nextForm, "Los datos se actualizaron correctamente");
        // The form now shows the corrected odometer.
        assertEquals(odometer, text(nextForm, R.id.text_view_odometer_depth_inspection_form));

        View row = row(recents(detail), "LL-2002");
        // The inspection saved before the correction is listed at the corrected time in
        // America/Bogota; on a device clock in UTC, 13:00 is shown as 08:00.
        assertEquals(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").format(corrected.atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneId.of("America/Bogota"))), text(row, R.id.text_view_date_depth_inspection));
    }

    @Test
    public void offlineTheSaveDoesNotStayWaiting() {
        DepthInspectionActivity scheme = scheme(tireTab(USER, PASSWORD, "CAM-101"));
        tapTire(scheme, "LL-1003");
        odometerAndDate(lastOdometerPlus(0), LocalDate.now().atTime(12, 0));
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        type(form, R.id.edit_text_depth_internal, "3.4");
        // A null active network means no connection, so the save must show the no-connection
        // message, leave no dialog showing and keep the button enabled.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(form.findViewById(R.id.button_save_depth_inspection));
        waitForText(form, "No hay conexión a internet");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.findViewById(R.id.button_save_depth_inspection).isEnabled());
    }

    @Test
    public void theRecentListShowsTheVehicleInspections() {
        View row = row(recents(tireTab(USER, PASSWORD, "CAM-101")), "LL-1003");
        // These values come from the backend's data for LL-1003: position 3, the four depths in
        // order, and the pressure as a double.
        assertEquals("3", text(row, R.id.text_view_position_tire));
        assertEquals("20/04/2024 08:10", text(row, R.id.text_view_date_depth_inspection));
        assertEquals(" 3.6, 3.8, 3.7, 3.5", text(row, R.id.text_view_array_depth));
        assertEquals("108.0", text(row, R.id.text_view_pressure));
    }

    @Test
    public void aVehicleWithoutInspectionsHasNoRecentList() {
        // This vehicle has no inspections for this user, so the list screen shows a message and
        // finishes itself.
        DepthInspectionRecentsActivity recents = recents(tireTab("visitante", "Consulta2024", "TRC-301"));
        waitForText(recents, "No hay inspecciones recientes");
        waitUntil(recents::isFinishing);
    }

    @Test
    public void anInspectionIsModifiedAndKeepsItsImageWithItsComment() {
        DepthInspectionRecentsActivity recents = recents(tireTab(USER, PASSWORD, "CAM-102"));
        choose(recents, "LL-2001", "Modificar");
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        EditText pressure = form.findViewById(R.id.edit_text_pressure);
        // The form fills its fields only after loading the inspection, so the test waits for the
        // pressure text before reading the depth.
        waitUntil(() -> pressure.getText().length() > 0);
        assertEquals("8.0", text(form, R.id.edit_text_depth_internal));
        pressure.setText("104");
        // Modifying shows a different success message from creating.
        save(form, "La inspección se modificó correctamente");

        DepthInspectionRecentsActivity again = recents(detail);
        assertEquals("104.0", text(row(again, "LL-2001"), R.id.text_view_pressure));
        choose(again, "LL-2001", "Modificar");
        // Reopening the edited inspection shows the image comment is still attached after the
        // pressure change.
        DepthInspectionFormActivity reopened = next(DepthInspectionFormActivity.class);
        assertEquals("Desgaste en el hombro externo",
                text(tapImage(reopened).findViewById(R.id.edit_comment_item_image_dialog)));
    }

    @Test
    public void aFailedEditLeavesTheFormReadyToSendAgain() {
        DepthInspectionRecentsActivity recents = recents(tireTab(USER, PASSWORD, "CAM-102"));
        choose(recents, "LL-2001", "Modificar");
        DepthInspectionFormActivity form = next(DepthInspectionFormActivity.class);
        EditText pressure = form.findViewById(R.id.edit_text_pressure);
        waitUntil(() -> pressure.getText().length() > 0);
        // failNext makes only the next edit call fail, with status 500; the form must stay ready
        // to send again.
        BACKEND.failNext("/tire/api/InspectionMobile/edit", 500);
        tap(form.findViewById(R.id.button_save_depth_inspection));
        waitForText(form, "Ocurrió un error inesperado");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.findViewById(R.id.button_save_depth_inspection).isEnabled());
    }

    @Test
    public void aDeletedInspectionLeavesTheRecentList() {
        DepthInspectionRecentsActivity recents = recents(tireTab(USER, PASSWORD, "CAM-102"));
        RecyclerView list = recents.findViewById(R.id.recycler_view_depth_inspection_recents);
        // Waiting for the row first ensures the list has loaded before its count is taken.
        row(recents, "LL-2003");
        int before = list.getAdapter().getItemCount();
        choose(recents, "LL-2003", "Eliminar");
        waitForText(recents, "La inspección se eliminó correctamente");
        // The count drops by exactly one, and listed, which scrolls through the whole list, shows
        // the deleted tire's row is gone.
        waitUntil(() -> list.getAdapter().getItemCount() == before - 1);
        assertFalse(listed(list, "LL-2003"));
    }

    @Test
    public void withoutTheEditAndDeletePermissionsTheInspectionStays() {
        // This user can open the list but lacks the edit and delete permissions, so both options
        // only show a message, start nothing and leave the row listed.
        DepthInspectionRecentsActivity recents = recents(tireTab("laura.rios", "Ruta2024", "CAM-101"));
        choose(recents, "LL-1003", "Modificar");
        waitForText(recents, "No tiene permiso para modificar inspecciones de llantas");
        choose(recents, "LL-1003", "Eliminar");
        waitForText(recents, "No tiene permiso para eliminar inspecciones de llantas");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(row(recents(detail), "LL-1003"));
    }

    @Test
    public void withoutTheTirePermissionTheSchemeDoesNotOpen() {
        // A local variable here, not the field; this user lacks the permission to create tire
        // inspections.
        DetailVehiclesActivity detail = tireTab("visitante", "Consulta2024", "TRC-301");
        clickText(detail, "Crear inspección de profundidad");
        waitForText(detail, "No tiene permiso para crear inspecciones de llantas");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ steps

    /** From the app's start: logs in, opens the vehicle and its tire tab (the fourth of the bottom navigation). */
    private DetailVehiclesActivity tireTab(String user, String password, String code) {
        detail = openVehicle(user, password, code);
        ((ViewGroup) detail.findViewById(R.id.menu_detail_navigation)).getChildAt(3).performClick();
        settle();
        return detail;
    }

    /** The tire tab's create card: after the tire permission, the vehicle's scheme. */
    private DepthInspectionActivity scheme(DetailVehiclesActivity detail) {
        clickText(detail, "Crear inspección de profundidad");
        return next(DepthInspectionActivity.class);
    }

    /** The tire tab's recent inspections card. */
    private DepthInspectionRecentsActivity recents(DetailVehiclesActivity detail) {
        clickText(detail, "Inspecciones recientes");
        return next(DepthInspectionRecentsActivity.class);
    }

    /** Taps the tire drawn with the code; returns the dialog shown last. */
    private static Dialog tapTire(Activity scheme, String code) {
        ((ViewGroup) waitForText(scheme, code).getParent()).getChildAt(0).performClick();
        // Returning the latest dialog lets a caller keep it and later check whether it closed or
        // was replaced.
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** The icons drawn under the tire for its inspections of today (depth, pressure). */
    private static int iconsToday(Activity scheme, String code) {
        ViewGroup cell = (ViewGroup) waitForText(scheme, code).getParent();
        // In the tire's cell, the first child of the third child holds one view per icon, so its
        // child count is the number of icons for today.
        return ((ViewGroup) ((ViewGroup) cell.getChildAt(2)).getChildAt(0)).getChildCount();
    }

    /** The last odometer the open odometer and date dialog shows, plus some. */
    private static String lastOdometerPlus(long more) {
        TextView last = ShadowDialog.getLatestDialog().findViewById(R.id.text_view_last_odomter_create_fuel_record);
        // The shown value is parsed as a double and truncated, so 45230.7 with more 10 gives
        // "45240".
        return String.valueOf((long) Double.parseDouble(last.getText().toString()) + more);
    }

    /** In the odometer and date dialog shown last: the date and time through their pickers, the odometer, then "Continuar". */
    private static void odometerAndDate(String odometer, LocalDateTime at) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.edit_text_date_create_depth_inspection_and_odometer));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months count from zero, so April, month value 4, is passed as 3.
        date.updateDate(at.getYear(), at.getMonthValue() - 1, at.getDayOfMonth());
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens the time picker, which then becomes the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.getHour(), at.getMinute());
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) dialog.findViewById(R.id.edit_text_odometer)).setText(odometer);
        // Continue is tapped only after the date, the time and the odometer are all set.
        tap(dialog.findViewById(R.id.button_continue_odometer_and_date_dialog_shceme_tire));
    }

    /** Saves the form and waits for the message and for the form to close. */
    private static void save(Activity form, String message) {
        tap(form.findViewById(R.id.button_save_depth_inspection));
        waitForText(form, message);
        // isFinishing confirms the form closed itself after the save.
        waitUntil(form::isFinishing);
    }

    /** Picks one photo in the gallery the form opens (read permission granted). */
    private void addImageFromGallery(Activity form) {
        // Granting read permission in advance avoids a permission request, so the next started
        // activity is the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(form.findViewById(R.id.control_atach_resource_depth_inspection));
        tap(form.findViewById(R.id.image_view_gallery_depth_inspection_form));
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // Any content URI works here, as long as the resolver returns the JPEG bytes for it.
        Uri picked = Uri.parse("content://media/external/images/media/41");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        // The picked image comes back as the data URI of the result.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
    }

    /** A photo: a solid grey JPEG. */
    private static byte[] jpeg() {
        // A 64 by 48 bitmap filled dark grey and compressed at quality 90 gives JPEG bytes for
        // both the gallery path and the camera path.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** Taps the form's first image; returns its detail dialog. */
    private static Dialog tapImage(Activity form) {
        RecyclerView images = form.findViewById(R.id.recycler_view_images_depth_inspection);
        // The images list may fill only after the looper runs, so the test waits for a first child
        // before tapping.
        waitUntil(() -> images.getChildCount() > 0);
        tap(images.getChildAt(0));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the row of the tire in the recent list, scrolling down to it. */
    private static View row(Activity recents, String tireCode) {
        RecyclerView list = recents.findViewById(R.id.recycler_view_depth_inspection_recents);
        // One-element arrays let the lambda keep the found row and the scroll position between
        // waitUntil's retries.
        View[] row = new View[1];
        int[] position = {0};
        waitUntil(() -> {
            // A RecyclerView only has children for rows on screen, so each retry first checks the
            // visible rows and otherwise scrolls one position further, stopping at the item count.
            if ((row[0] = find(list, tireCode)) != null) {
                return true;
            }
            if (list.getAdapter() != null && position[0] < list.getAdapter().getItemCount()) {
                list.scrollToPosition(position[0]++);
            }
            return false;
        });
        return row[0];
    }

    /** Whether any row of the list, scrolled from top to bottom, shows the tire. */
    private static boolean listed(RecyclerView list, String tireCode) {
        // Scrolls to each position in turn and settles so that row is laid out before the visible
        // children are searched; an empty adapter gives false.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            if (find(list, tireCode) != null) {
                return true;
            }
        }
        return false;
    }

    private static View find(RecyclerView list, String tireCode) {
        // Only attached children are searched, so the row must already be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (tireCode.equals(text(list.getChildAt(i), R.id.text_view_tire_code_depth_inspection_recent))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the tire's row and, in its menu, the option with the title. */
    private static void choose(Activity recents, String tireCode, String option) {
        tap(row(recents, tireCode).findViewById(R.id.content_item_depth_inspection_recent));
        // Tapping the row opens a popup menu; the option is matched by title and run through the
        // menu's identifier action, as a click would run it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (option.equals(String.valueOf(item.getTitle()))) {
                menu.getMenu().performIdentifierAction(item.getItemId(), 0);
                settle();
                return;
            }
        }
        // An option missing from the menu fails the test with its name.
        throw new AssertionError("no option " + option);
    }

    /** Waits until the dialog shown last shows the text. */
    private static Dialog waitForDialog(String text) {
        // Requiring isShowing keeps a dismissed dialog with the same text from matching.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void dialogButton(Dialog dialog, int which) {
        // The cast limits this to support library AlertDialogs; any other dialog fails it.
        tap(((AlertDialog) dialog).getButton(which));
    }

    private static void tap(View view) {
        // A disabled view fails the test with "disabled" instead of being clicked with no effect.
        assertTrue("disabled", view.isEnabled());
        view.performClick();
        settle();
    }

    /** Runs the clock past the next frame: a window drawn or shown last holds back other messages until then. */
    private static void settle() {
        // Runs the main looper's tasks that fall due within the next 100 ms, paused frames
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sets the text directly, with no key events and no settle; the next tap settles.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View view) {
        // Any view that is not a TextView fails the cast.
        return ((TextView) view).getText().toString();
    }
}
