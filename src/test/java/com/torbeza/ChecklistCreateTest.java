/*
 * Drives the checklist creation flow under Robolectric. Each test opens a vehicle's detail as a
 * given user, then moves from the type list to the driver-and-odometer form and on to the paged
 * evaluation, asserting on texts, dialogs, toasts and started intents. The private steps at the
 * bottom build on each other: openForm waits until the form has its drivers and last odometer,
 * begin takes that odometer and waits for the first item page, and answerAll completes the three
 * items of the safety review and confirms. Camera and gallery answers are faked by writing JPEG
 * files and replaying the activity lifecycle in coverAndReturn. BACKEND's required-field flags
 * carry over between tests, so the @After method sets them back after each one.
 */
package com.torbeza;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.CheckListEvaluationActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationFinished.CheckListEvaluationFinishedActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.Checklist.CheckListTypes.CheckListTypesActivity;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.AddDriverActivity;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.CheckListDriverAndOdometerActivity;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Utils.Adapters.AdapterImagesEvaluationReport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a checklist from the vehicle detail's checklist tab: type, driver and odometer, the items,
 * the upload and the offline queue, with the rules and error paths they rest on.
 */
public class ChecklistCreateTest extends AppTestBase {

    // ------------------------------------------------------------------ type, driver and odometer

    @Test
    public void theTypesOfTheVehicleAreListedAndOneOpensTheDriverAndOdometerForm() {
        // For this vehicle and user, the type list must show the preoperational type but not the
        // safety review. Once the form loads, it must show the vehicle code passed in here.
        DetailVehiclesActivity detail = openVehicle("laura.rios", "Ruta2024", "CAM-102");
        clickText(detail, "Crear checklist");
        CheckListTypesActivity types = next(CheckListTypesActivity.class);
        waitForText(types, "Inspección preoperacional");
        assertNull(findText(types.getWindow().getDecorView(), "Revisión de seguridad"));
        clickText(types, "Inspección preoperacional");
        CheckListDriverAndOdometerActivity form = next(CheckListDriverAndOdometerActivity.class);
        waitForText(form, "Julián Torres");
        assertEquals("CAM-102", text(form, R.id.text_view_code_vehicle_window_swipe));
    }

    @Test
    public void beginWithTheLastOdometerLoadsTheItemsToEvaluate() {
        CheckListDriverAndOdometerActivity form = openForm("CAM-101", "Revisión de seguridad");
        // Clicking the last-odometer label copies its own text into the odometer field, which the
        // next assertion compares.
        clickText(form, text(form, R.id.text_latest_odometer_vehicle));
        assertEquals(text(form, R.id.text_latest_odometer_vehicle), text(form, R.id.edit_odometer));
        clickText(form, "Comenzar");
        CheckListEvaluationActivity evaluation = next(CheckListEvaluationActivity.class);
        // The safety review has three items, so the pager holds three pages and the title numbers
        // the first one as 1 of 3.
        assertEquals(3, pager(evaluation).getAdapter().getCount());
        page(evaluation, "Cinturones de seguridad");
        assertEquals("Pregunta 1 de 3", evaluation.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anEmptyOrLowerOdometerIsRefusedWithItsMessage() {
        // The form is left on screen while three bad inputs are tried in turn. An empty field, a
        // value below the last odometer, and a lone "." each give their own message, and the dot
        // reaches the generic error.
        CheckListDriverAndOdometerActivity form = openForm("CAM-101", "Revisión de seguridad");
        clickText(form, "Comenzar");
        waitForText(form, "El odómetro es obligatorio");
        ((EditText) form.findViewById(R.id.edit_odometer)).setText("1200");
        clickText(form, "Comenzar");
        waitForText(form, "El odómetro 1200 km es menor que el último registrado para el vehículo CAM-101");
        ((EditText) form.findViewById(R.id.edit_odometer)).setText(".");
        clickText(form, "Comenzar");
        waitForText(form, "Ocurrió un error inesperado. Intente de nuevo.");
        // getNextStartedActivity pops the started-activity queue, so null here means none of the
        // three presses opened the evaluation.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTypeWithoutItemsSaysSo() {
        // This vehicle's delivery type has no items, so Comenzar keeps the form on screen with its
        // message.
        CheckListDriverAndOdometerActivity form = openForm("VAN-201", "Entrega de vehículo");
        clickText(form, text(form, R.id.text_latest_odometer_vehicle));
        clickText(form, "Comenzar");
        waitForText(form, "Este tipo de checklist no tiene novedades para evaluar");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDriverFoundByNameIsAddedAndSelected() {
        CheckListDriverAndOdometerActivity form = openForm("CAM-101", "Revisión de seguridad");
        clickText(form, "+ Agregar conductor");
        AddDriverActivity add = next(AddDriverActivity.class);
        search(add, "Zulema");
        waitForText(add, "No se encontraron conductores con el nombre \"Zulema\"");
        // The next request to this exact driver path is made to fail with 500, which must show as
        // the generic error message.
        BACKEND.failNext("/api/DriverMobile/listByName/Pedro", 500);
        search(add, "Pedro");
        waitForText(add, "Ocurrió un error inesperado. Intente de nuevo.");
        // The trailing space makes this text differ from the previous "Pedro", so the search runs
        // again, and this time the driver must be listed.
        search(add, "Pedro ");
        clickText(add, "Pedro Salazar");
        // returnResult passes the add screen's result back to the form, whose spinner must then
        // hold the chosen driver.
        returnResult(form, add);
        assertEquals("Pedro Salazar", ((Spinner) form.findViewById(R.id.spinner_drivers)).getSelectedItem());
    }

    // ------------------------------------------------------------------ the items

    @Test
    public void aRatingMovesOnAndARangeTakesOnlyANumberWithinItsBounds() {
        // A rating moves the pager on by one page, and a range value does not. The out-of-range
        // value 500 is only rejected when Finalizar is pressed, and the pager stays on that page.
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        rate(evaluation, "Cinturones de seguridad", "Cumple");
        assertEquals(1, pager(evaluation).getCurrentItem());
        rate(evaluation, "Botiquín completo", "No cumple");
        assertEquals(2, pager(evaluation).getCurrentItem());
        range(evaluation, "Presión de llantas (psi)", "500");
        clickText(evaluation, "Finalizar");
        waitForText(evaluation, "El valor 500 está fuera del rango permitido");
        assertEquals(2, pager(evaluation).getCurrentItem());
        range(evaluation, "Presión de llantas (psi)", "95");
        clickText(evaluation, "Finalizar");
        // With 95 accepted, Finalizar opens the confirm dialog, and Aceptar leads to the finished
        // screen.
        clickDialogButton("Aceptar");
        next(CheckListEvaluationFinishedActivity.class);
    }

    @Test
    public void finishingWithARequiredItemUnansweredListsTheItems() {
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        // Siguiente leaves the first item unanswered, so the dialog Finalizar opens must list it
        // among the required items, and no screen starts.
        clickText(evaluation, "Siguiente");
        rate(evaluation, "Botiquín completo", "Cumple");
        clickText(evaluation, "Finalizar");
        Dialog list = ShadowDialog.getLatestDialog();
        assertNotNull(findText(list.getWindow().getDecorView(), "Hay ítems obligatorios sin evaluar"));
        assertNotNull(findText(list.getWindow().getDecorView(), "Cinturones de seguridad"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void commentsAndImagesFromTheCameraAndTheGalleryGoWithTheResult() throws IOException {
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        rate(evaluation, "Cinturones de seguridad", "Cumple");
        // The third floating button of the evaluation menu is pressed after the first rating moved
        // to the second item. The comment is then typed on that item's page.
        fab(evaluation, R.id.floating_menu_checklist_evaluation, 2).performClick();
        View page = page(evaluation, "Botiquín completo");
        ((EditText) page.findViewById(R.id.edit_text_comment_item_evaluation)).setText("Falta una venda");
        findText(page, "Guardar comentario").performClick();
        idle();
        // Saving the comment is confirmed only by a toast, read here after idle lets it post.
        assertEquals("El comentario se agregó correctamente", ShadowToast.getTextOfLatestToast());
        rate(evaluation, "Botiquín completo", "No cumple");

        // The permissions are granted up front, so the camera press is not held up by permission
        // requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        takePicture(evaluation, Color.CYAN);

        // Button 1 opens the resources sub-menu, and its button 1 is the gallery. The app wraps
        // the pick in a chooser intent.
        fab(evaluation, R.id.floating_menu_checklist_evaluation, 1).performClick();
        fab(evaluation, R.id.floating_menu_checklist_option_resources, 1).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(evaluation).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        File picked = new File(app.getCacheDir(), "picked.jpg");
        writeImage(picked, Color.ORANGE);
        // The picked file's Uri comes back as the result data, the way a gallery returns its
        // choice.
        coverAndReturn(evaluation, gallery, new Intent().setData(Uri.fromFile(picked)));
        RecyclerView strip = evaluation.findViewById(R.id.recycler_view_images_evaluation);
        // The strip holds one camera photo plus one gallery image: two entries.
        assertEquals(2, strip.getAdapter().getItemCount());

        range(evaluation, "Presión de llantas (psi)", "95");
        clickText(evaluation, "Finalizar");
        clickDialogButton("Aceptar");
        CheckListEvaluationReportActivity report = viewReport(next(CheckListEvaluationFinishedActivity.class));
        waitForText(report, "Falta una venda");
        // The report loads its images after it opens, so the count is polled until it reaches
        // both.
        waitUntil(() -> reportImages(report) == 2);
    }

    @Test
    public void picturesDeletedFromTheStripAreNeitherShownNorSent() throws IOException {
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        takePicture(evaluation, Color.CYAN);
        takePicture(evaluation, Color.ORANGE);
        RecyclerView strip = evaluation.findViewById(R.id.recycler_view_images_evaluation);
        // Each pass measures and lays out the strip so position 0 has a view holder, since
        // findViewHolderForAdapterPosition gives none before layout. It then deletes that image,
        // and two passes delete both pictures.
        for (int i = 0; i < 2; i++) {
            strip.measure(0, 0);
            strip.layout(0, 0, 1000, 200);
            strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_item_image_novelty_to_evaluate).performClick();
            clickDialogButton("Eliminar");
        }
        // One picture taken after both deletions must leave exactly one entry in the strip.
        takePicture(evaluation, Color.GREEN);
        assertEquals(1, strip.getAdapter().getItemCount());

        answerAll(evaluation);
        CheckListEvaluationReportActivity report = viewReport(next(CheckListEvaluationFinishedActivity.class));
        // The test waits for any image first, then requires exactly one, so neither deleted
        // picture may reach the report.
        waitUntil(() -> reportImages(report) > 0);
        assertEquals(1, reportImages(report));
    }

    @Test
    public void grantingStorageAfterPressingTheCameraOpensTheCamera() {
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        // No permissions are granted beforehand, so the camera press raises requests. The capture
        // intent must be started once CAMERA and then storage have been allowed.
        fab(evaluation, R.id.floating_menu_checklist_evaluation, 1).performClick();
        fab(evaluation, R.id.floating_menu_checklist_option_resources, 0).performClick();
        allow(evaluation, Manifest.permission.CAMERA);
        allow(evaluation, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(evaluation).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aServerTimeFailureWhileEditingTheOdometerClosesTheProgressAndSaysSo() {
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        // Editing driver and odometer from the menu opens a dialog. Its save is made to fail on
        // the server-time request.
        shadowOf(evaluation).clickMenuItem(R.id.menu_item_edit_driver_and_odometer);
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_odometer)).setText("999999");
        BACKEND.failNext("/api/DateTimeMobile", 500);
        clickDialogButton("Guardar");
        waitForText(evaluation, "Ocurrió un error inesperado");
        // Every dialog shown so far is checked, so a progress dialog left open by the failed save
        // would fail the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void withOnlyImagesRequiredTheChecklistBeginsWithoutOdometerAndCannotFinishWithoutAnImage() {
        // The first two required flags are turned off and the third on. With this setting Comenzar
        // must start with the odometer empty, and finishing with no image must be refused without
        // leaving the screen.
        BACKEND.setRequiredFields(false, false, true);
        CheckListDriverAndOdometerActivity form = openForm("CAM-101", "Revisión de seguridad");
        clickText(form, "Comenzar");
        CheckListEvaluationActivity evaluation = next(CheckListEvaluationActivity.class);
        answerAll(evaluation);
        waitForText(evaluation, "Este checklist requiere al menos una imagen");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @After
    public void restoreRequiredFields() {
        // Puts back the flag values the other tests rely on, since BACKEND keeps them from one
        // test to the next.
        BACKEND.setRequiredFields(true, true, false);
    }

    // ------------------------------------------------------------------ upload and offline

    @Test
    public void aFinishedChecklistIsUploadedAndItsReportOpens() {
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        answerAll(evaluation);
        CheckListEvaluationFinishedActivity finished = next(CheckListEvaluationFinishedActivity.class);
        CheckListEvaluationReportActivity report = viewReport(finished);
        // The report receives the synchronized number as an intent extra. Its number field is
        // polled until it shows the same value.
        String number = report.getIntent().getStringExtra("numberEvaluationChecklistSynchronized");
        waitUntil(() -> number.equals(text(report, R.id.text_number_check_list_evaluation_report)));
        assertEquals("CAM-101", text(report, R.id.text_vehicle_code_check_list_evaluation_report));
        waitForText(report, "Cinturones de seguridad");
    }

    @Test
    public void aChecklistFinishedOfflineIsKeptAndSentWhenTheNetworkIsBack() {
        CheckListEvaluationActivity evaluation = begin("CAM-101", "Revisión de seguridad");
        // The network is cut only after beginning, so loading the items works and only the final
        // upload is affected.
        setNetwork(false);
        answerAll(evaluation);
        CheckListEvaluationFinishedActivity finished = next(CheckListEvaluationFinishedActivity.class);
        waitForText(finished, "Sin conexión: el resultado se sincronizará cuando haya conexión a internet");
        // The unsent result is kept as one stored register.
        assertEquals(1, storedRegisters());
        // Restoring the network lets the stored register be sent. viewReport waits for the sync
        // message, after which the store must be empty.
        setNetwork(true);
        CheckListEvaluationReportActivity report = viewReport(finished);
        assertEquals(0, storedRegisters());
        waitForText(report, "Cinturones de seguridad");
    }

    // ------------------------------------------------------------------ steps

    private CheckListDriverAndOdometerActivity openForm(String vehicle, String type) {
        // This user differs from the first test's, and is the one under which the safety review is
        // available.
        DetailVehiclesActivity detail = openVehicle("carlos.mendez", "Flota2024", vehicle);
        clickText(detail, "Crear checklist");
        CheckListTypesActivity types = next(CheckListTypesActivity.class);
        clickText(types, type);
        CheckListDriverAndOdometerActivity form = next(CheckListDriverAndOdometerActivity.class);
        // Waits until the drivers spinner has an adapter, the odometer block is visible and the
        // last-odometer text is filled in. Clicking that label any earlier would copy an empty
        // value.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.spinner_drivers)).getAdapter() != null
                && form.findViewById(R.id.content_odometer).isShown() && !text(form, R.id.text_latest_odometer_vehicle).isEmpty());
        return form;
    }

    /** Opens the form, takes the last odometer and begins. */
    private CheckListEvaluationActivity begin(String vehicle, String type) {
        CheckListDriverAndOdometerActivity form = openForm(vehicle, type);
        // Clicking the label copies the last odometer into the field, so the odometer check passes
        // with an equal value.
        clickText(form, text(form, R.id.text_latest_odometer_vehicle));
        clickText(form, "Comenzar");
        CheckListEvaluationActivity evaluation = next(CheckListEvaluationActivity.class);
        // Waits for the first item's page, so callers can query the pager's views right away.
        page(evaluation, "Cinturones de seguridad");
        return evaluation;
    }

    /** Answers the three items of "Revisión de seguridad" and confirms the finish. */
    private static void answerAll(CheckListEvaluationActivity evaluation) {
        rate(evaluation, "Cinturones de seguridad", "Cumple");
        rate(evaluation, "Botiquín completo", "Cumple");
        // 100 is accepted as in range, unlike the 500 rejected in the range test.
        range(evaluation, "Presión de llantas (psi)", "100");
        clickText(evaluation, "Finalizar");
        clickDialogButton("Aceptar");
    }

    private CheckListEvaluationReportActivity viewReport(CheckListEvaluationFinishedActivity finished) {
        // The sync success message is required before Ver reporte is pressed, so callers only
        // reach a report after the upload completes.
        waitForText(finished, "El checklist se sincronizó correctamente");
        clickText(finished, "Ver reporte");
        return next(CheckListEvaluationReportActivity.class);
    }

    private static void search(AddDriverActivity add, String name) {
        ((MaterialSearchBar) add.findViewById(R.id.material_searchBar_view_get_drivers)).setText(name);
        // idle lets the search's pending work run before the caller checks the result.
        idle();
    }

    private static ViewPager pager(CheckListEvaluationActivity evaluation) {
        return evaluation.findViewById(R.id.view_pager_evaluations);
    }

    /** The page of the pager showing the item. */
    private static View page(CheckListEvaluationActivity evaluation, String item) {
        ViewPager pager = pager(evaluation);
        // A one-element array lets the lambda hand out the matching page. The pager only keeps
        // child views for pages near the current one, so waitUntil retries until the item's page
        // is among them.
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (item.equals(((TextView) child.findViewById(R.id.text_view_name_item_evaluation)).getText().toString())) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Chooses the rating with exactly this text on the item's page. */
    private static void rate(CheckListEvaluationActivity evaluation, String item, String rating) {
        // Buttons are matched by exact text, so "Cumple" does not pick "No cumple".
        RadioGroup ratings = page(evaluation, item).findViewById(R.id.radio_group_ratings_item_evaluation);
        for (int i = 0; i < ratings.getChildCount(); i++) {
            RadioButton button = (RadioButton) ratings.getChildAt(i);
            if (button.getText().toString().equals(rating)) {
                button.performClick();
                idle();
                return;
            }
        }
        // A missing rating fails the test instead of leaving the item unanswered.
        throw new AssertionError("no rating " + rating);
    }

    private static void range(CheckListEvaluationActivity evaluation, String item, String value) {
        ((EditText) page(evaluation, item).findViewById(R.id.edit_text_range_item_evaluation)).setText(value);
    }

    /** The button of a floating menu, in the order the screen added them. */
    private static View fab(Activity activity, int menu, int index) {
        ViewGroup group = activity.findViewById(menu);
        List<View> buttons = new ArrayList<>();
        // Only FloatingActionButton children are counted, so the menu's other children do not
        // shift the indexes. An index past the count throws IndexOutOfBoundsException.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof FloatingActionButton) {
                buttons.add(group.getChildAt(i));
            }
        }
        return buttons.get(index);
    }

    private static void takePicture(CheckListEvaluationActivity evaluation, Color color) throws IOException {
        fab(evaluation, R.id.floating_menu_checklist_evaluation, 1).performClick();
        fab(evaluation, R.id.floating_menu_checklist_option_resources, 0).performClick();
        // Reads the capture intent and writes a JPEG to external storage under the last path
        // segment of its EXTRA_OUTPUT Uri. It then returns RESULT_OK with no data, as a camera
        // that saved to the given output does.
        ShadowActivity.IntentForResult camera = shadowOf(evaluation).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()), color);
        coverAndReturn(evaluation, camera, null);
    }

    /** The screen is covered by the camera or the gallery, gets its answer and comes back to the front, as on a device. */
    private static void coverAndReturn(Activity activity, ShadowActivity.IntentForResult asked, Intent data) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and state saving come first. The result is delivered after restart and start
        // but before resume, the order a device follows when the launched activity returns.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnSaveInstanceState(activity, new Bundle());
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        instrumentation.callActivityOnResume(activity);
        idle();
    }

    /** The number of images the report lists. */
    private static int reportImages(CheckListEvaluationReportActivity report) {
        // Looks only at direct children for a RecyclerView with the report's image adapter. It
        // returns 0 while none exists, which lets callers poll it.
        ViewGroup content = report.findViewById(R.id.content_list_items_evaluation_report);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof AdapterImagesEvaluationReport) {
                return ((RecyclerView) child).getAdapter().getItemCount();
            }
        }
        return 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void writeImage(File file, Color color) throws IOException {
        // Draws a 64 by 48 image filled with one colour; the colours only tell the pictures apart.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        // The parent directories are created first, so the write does not fail on a missing
        // folder.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }
}
