/*
 * Drives the maintenance tab of a vehicle's detail screen end to end under Robolectric. Tests
 * chain helpers: openVehicle and maintenanceTab reach the tab, createScreen opens the form and
 * waits for the last odometer, and fill sets priority, observation and odometer. pick,
 * addGalleryImage and addCameraImage add a task, staff and pictures. createIssue saves an issue
 * and returns to the tab, so that openRecents and choose can act on the new row. Comments get a
 * unique suffix so a test can tell its own row apart from other issues listed for the same
 * vehicle. BACKEND.failNext and setNetwork stage failures and connectivity, and results are read
 * from views or from the report's intent extra.
 */
package com.torbeza;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.AddAssociatedTaskIssueMaintenanceActivity;
import com.torbeza.Implementation.Maintenance.AddStaff.AddStaffActivity;
import com.torbeza.Implementation.Maintenance.CreateMaintenanceIssue.CreateIssueMaintenanceActivity;
import com.torbeza.Implementation.Maintenance.IssueMaintenanceFinished.IssueMaintenanceFinishedActivity;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.IssueMaintenanceRecentActivity;
import com.torbeza.Implementation.Maintenance.ReportIssueMaintenance.IssueMaintenanceReportActivity;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintenance issues from the vehicle detail's maintenance tab: create (task, staff, images; online
 * and kept offline), recent list, report, modify and delete, with the permission and form rules.
 */
public class MaintenanceTest extends AppTestBase {

    @Test
    public void anIssueWithTaskStaffAndGalleryImageIsSentAndItsReportShown() {
        CreateIssueMaintenanceActivity create = openCreate("carlos.mendez", "Flota2024", "VAN-201");
        String comment = unique("Ruido en frenos");
        // The reporter field is already filled with the logged-in user's name before anything is
        // picked.
        assertEquals("Carlos Méndez", text(create, R.id.text_view_issue_maintenance_reported_by));
        fill(create, R.id.radio_button_high_priority_create_maintenance_issue, comment);
        // The task picker and the staff picker are searched through the same search bar id, so
        // pick serves both.
        pick(create, R.id.button_add_task_associated, AddAssociatedTaskIssueMaintenanceActivity.class, "frenos", "Revisión de frenos");
        pick(create, R.id.button_add_responsible_issue_maintenance, AddStaffActivity.class, "Sof", "Sofía Castro");
        addGalleryImage(create);

        // Saving moves on to the finished screen, whose message confirms the issue was stored.
        create.findViewById(R.id.button_save_issue_maintenance).performClick();
        IssueMaintenanceFinishedActivity finished = next(IssueMaintenanceFinishedActivity.class);
        waitForText(finished, "El reporte de mantenimiento se guardó correctamente");
        // "Ver novedad" opens the report of the issue just saved.
        clickText(finished, "Ver novedad");

        IssueMaintenanceReportActivity report = next(IssueMaintenanceReportActivity.class);
        assertEquals(comment, text(report, R.id.text_view_observation_issue_maintenance));
        assertEquals("Revisión de frenos", text(report, R.id.text_view_task_associated_issue_maintenance_report));
        assertEquals("Sofía Castro", text(report, R.id.text_view_responsible_issue_maintenance_report));
        assertEquals("Carlos Méndez", text(report, R.id.text_view_issue_maintenance_reported_by));
        // One gallery picture was added, so the report's image list has exactly one item.
        assertEquals(1, images(report).getAdapter().getItemCount());
    }

    @Test
    public void anIssueSavedOfflineIsKeptAndSentWhenTheNetworkReturns() {
        CreateIssueMaintenanceActivity create = openCreate("laura.rios", "Ruta2024", "CAM-102");
        fill(create, R.id.radio_button_low_priority_create_maintenance_issue, unique("Luz de tablero"));
        create.findViewById(R.id.button_save_issue_maintenance).performClick();
        // The network goes off right after the save tap. The finished screen then says the issue
        // will be sent later, and the stored count reaching one shows it was kept.
        setNetwork(false);

        IssueMaintenanceFinishedActivity finished = next(IssueMaintenanceFinishedActivity.class);
        waitForText(finished, app.getString(R.string.message_generic_result_will_sync_when_has_network_connection));
        waitUntil(() -> storedRegisters() == 1);

        // A failed upload of the stored issue keeps it for the next network event.
        BACKEND.failNext("/api/MaintenanceIssuesMobile/add", 500);
        setNetwork(true);
        // The upload-error message appears and the issue is still stored.
        waitForText(finished, app.getString(R.string.message_issue_maintenance_record_dont_was_sync_error));
        assertEquals(1, storedRegisters());

        // A second network event retries the kept issue. This time the upload succeeds, the saved
        // message shows and the stored count drops to zero.
        setNetwork(true);
        waitForText(finished, "El reporte de mantenimiento se guardó correctamente");
        assertEquals(0, storedRegisters());
    }

    @Test
    public void recentIssuesAreListedAndFoundByNumber() {
        String first = unique("Filtro de aire");
        String second = unique("Cambio de aceite");
        DetailVehiclesActivity detail = createIssue("carlos.mendez", "Flota2024", "VAN-201", first, false);
        // The second issue is created from the tab that the first createIssue returned to, in the
        // same session.
        detail = createIssue(createScreen(detail), second, false);
        IssueMaintenanceRecentActivity recents = openRecents(detail);
        waitForText(recents, first);
        waitForText(recents, second);
        // The search below uses the second issue's number as read from its row.
        String number = numberOf(recents, second);

        shadowOf(recents).clickMenuItem(R.id.menu_item_search_view_app_bar);
        MaterialSearchBar bar = recents.findViewById(R.id.material_search_bar_view_filter_issue_maintenance_recent);
        bar.setText(number);
        // The adapter is captured before the search because the wait requires the list to hold a
        // different adapter with a single row.
        RecyclerView.Adapter<?> filteredHere = rows(recents).getAdapter();
        // The search is submitted through the search action of the bar's inner text field.
        searchField(bar).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(recents).getAdapter() != filteredHere && rows(recents).getAdapter().getItemCount() == 1);
        waitForText(recents, second);
        // The first issue must be gone from the screen after filtering.
        assertNull(findText(recents.getWindow().getDecorView(), first));
    }

    @Test
    public void anIssueReportOpensFromTheRecentListWithItsImages() {
        String comment = unique("Espejo roto");
        IssueMaintenanceRecentActivity recents = openRecents(createIssue("carlos.mendez", "Flota2024", "CAM-101", comment, true));
        // "Show" in the row's popup opens the report for that issue.
        choose(recents, comment, R.id.menu_item_show_issue_maintenance_recent);

        IssueMaintenanceReportActivity report = next(IssueMaintenanceReportActivity.class);
        assertEquals(comment, text(report, R.id.text_view_observation_issue_maintenance));
        // The report carries the vehicle code the issue was created for.
        assertEquals("CAM-101", text(report, R.id.text_view_vehicle_code_issue_maintenance));
        assertEquals(1, images(report).getAdapter().getItemCount());
    }

    @Test
    public void anIssueIsModifiedWithAnotherReporterAndItsImagesReplaced() {
        String comment = unique("Fuga de refrigerante");
        IssueMaintenanceRecentActivity recents = openRecents(createIssue("carlos.mendez", "Flota2024", "VAN-201", comment, true));
        choose(recents, comment, R.id.menu_item_show_issue_maintenance_recent);
        IssueMaintenanceReportActivity before = next(IssueMaintenanceReportActivity.class);
        // Image strings are taken from the serializable extra that opened the report, so the old
        // and new images can be compared as strings.
        String oldImage = reportImages(before).get(0);
        // The modify menu item on the report opens the same form, filled with the issue.
        shadowOf(before).clickMenuItem(R.id.menu_item_modify_issue_maintenance_report);

        CreateIssueMaintenanceActivity modify = next(CreateIssueMaintenanceActivity.class);
        assertEquals(comment, text(modify, R.id.edit_text_observation_create_issue_maintenance));
        // The reporter has its own button but uses the same staff picker and search bar.
        pick(modify, R.id.button_add_issue_maitenance_reported_by_person, AddStaffActivity.class, "Laura", "Laura Ríos");
        // One image is removed and a camera picture is added, so the count stays at one while the
        // image string must change.
        removeFirstImage(modify);
        addCameraImage(modify);
        modify.findViewById(R.id.button_save_issue_maintenance).performClick();

        IssueMaintenanceFinishedActivity finished = next(IssueMaintenanceFinishedActivity.class);
        waitForText(finished, "El reporte de mantenimiento se guardó correctamente");
        clickText(finished, "Ver novedad");
        IssueMaintenanceReportActivity after = next(IssueMaintenanceReportActivity.class);
        assertEquals("Laura Ríos", text(after, R.id.text_view_issue_maintenance_reported_by));
        assertEquals(1, reportImages(after).size());
        assertNotEquals(oldImage, reportImages(after).get(0));
    }

    @Test
    public void anUpdateWithoutNewImagesIsReportedAsAnUpdate() {
        String comment = unique("Revisar amortiguadores");
        IssueMaintenanceRecentActivity recents = openRecents(createIssue("carlos.mendez", "Flota2024", "CAM-102", comment, false));
        // The edit option in the recent list opens the filled form directly, without going through
        // the report.
        choose(recents, comment, R.id.menu_item_edit_issue_maintenance_recent);

        CreateIssueMaintenanceActivity modify = next(CreateIssueMaintenanceActivity.class);
        ((EditText) modify.findViewById(R.id.edit_text_observation_create_issue_maintenance)).setText(comment + " y bujes");
        modify.findViewById(R.id.button_save_issue_maintenance).performClick();

        IssueMaintenanceFinishedActivity finished = next(IssueMaintenanceFinishedActivity.class);
        // With no image changes, the finished screen reports a modification rather than a save.
        waitForText(finished, "El reporte de mantenimiento se modificó correctamente");
    }

    @Test
    public void aFailedImageRemovalIsReportedOnTheFinishedScreen() {
        String comment = unique("Retrovisor flojo");
        IssueMaintenanceRecentActivity recents = openRecents(createIssue("carlos.mendez", "Flota2024", "CAM-102", comment, true));
        choose(recents, comment, R.id.menu_item_show_issue_maintenance_recent);
        IssueMaintenanceReportActivity report = next(IssueMaintenanceReportActivity.class);
        String image = reportImages(report).get(0);
        // The failing path is built from the report number and the image's file name after the
        // last slash, without ".jpg". For example, an image ending in "/abc.jpg" on issue 12 fails
        // "/api/MaintenanceIssuesMobile/12/images/abc".
        BACKEND.failNext("/api/MaintenanceIssuesMobile/" + text(report, R.id.text_view_number_issue_maintenance_report)
                + "/images/" + image.substring(image.lastIndexOf('/') + 1).replace(".jpg", ""), 500);
        shadowOf(report).clickMenuItem(R.id.menu_item_modify_issue_maintenance_report);

        CreateIssueMaintenanceActivity modify = next(CreateIssueMaintenanceActivity.class);
        removeFirstImage(modify);
        modify.findViewById(R.id.button_save_issue_maintenance).performClick();
        IssueMaintenanceFinishedActivity finished = next(IssueMaintenanceFinishedActivity.class);
        // The finished screen still appears, with the message that the image changes were not
        // applied.
        waitForText(finished, app.getString(R.string.message_issue_maintenance_dont_was_added_images_to_result));
    }

    @Test
    public void aDeletedIssueLeavesTheRecentList() {
        String comment = unique("Parabrisas rayado");
        IssueMaintenanceRecentActivity recents = openRecents(createIssue("carlos.mendez", "Flota2024", "CAM-101", comment, false));
        choose(recents, comment, R.id.menu_item_delete_issue_maintenance_recent);
        // Deletion only proceeds once the confirmation dialog's accept button is tapped.
        clickDialogButton(app.getString(R.string.neutral_button_accept));

        waitForText(recents, "El reporte de mantenimiento se eliminó correctamente");
        // The row leaves the list after it reloads, so this waits rather than checking once.
        waitUntil(() -> findText(recents.getWindow().getDecorView(), comment) == null);
    }

    @Test
    public void deletingWithoutTheDeletePermissionIsRefused() {
        String comment = unique("Tapa de combustible");
        // This user can create but not delete, so the same delete steps end in a refusal and the
        // row stays.
        IssueMaintenanceRecentActivity recents = openRecents(createIssue("laura.rios", "Ruta2024", "VAN-201", comment, false));
        choose(recents, comment, R.id.menu_item_delete_issue_maintenance_recent);
        clickDialogButton(app.getString(R.string.neutral_button_accept));

        waitForText(recents, "No tiene permiso para eliminar reportes de mantenimiento");
        waitForText(recents, comment);
    }

    @Test
    public void creatingWithoutTheCreatePermissionIsRefused() {
        // This user lacks the create permission, so the tap shows a message and starts no screen.
        DetailVehiclesActivity detail = openMaintenance("visitante", "Consulta2024", "TRC-301");
        clickText(detail, "Crear novedad de mantenimiento");
        waitForText(detail, "No tiene permiso para crear reportes de mantenimiento");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anIssueNeedsAPriorityAndAnObservationOrTask() {
        CreateIssueMaintenanceActivity create = openCreate("carlos.mendez", "Flota2024", "CAM-101");
        create.findViewById(R.id.button_save_issue_maintenance).performClick();
        // On an empty form, the priority rule is the one reported.
        waitForText(create, app.getString(R.string.message_status_priority_required));

        // A priority with an empty observation and no task hits the second rule.
        fill(create, R.id.radio_button_medium_priority_create_maintenance_issue, "");
        create.findViewById(R.id.button_save_issue_maintenance).performClick();
        waitForText(create, app.getString(R.string.message_observation_or_associated_task_required));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ the user's steps

    private DetailVehiclesActivity openMaintenance(String user, String password, String code) {
        // Logs in, opens the vehicle by code and switches its detail screen to the maintenance
        // tab.
        return maintenanceTab(openVehicle(user, password, code));
    }

    private static DetailVehiclesActivity maintenanceTab(DetailVehiclesActivity detail) {
        ((ViewGroup) detail.findViewById(R.id.menu_detail_navigation)).getChildAt(2).performClick();
        idle();
        return detail;
    }

    private CreateIssueMaintenanceActivity openCreate(String user, String password, String code) {
        return createScreen(openMaintenance(user, password, code));
    }

    /** The create screen, once it shows the vehicle's last odometer and lets an odometer be entered. */
    private CreateIssueMaintenanceActivity createScreen(DetailVehiclesActivity detail) {
        clickText(detail, "Crear novedad de mantenimiento");
        CreateIssueMaintenanceActivity create = next(CreateIssueMaintenanceActivity.class);
        // Both the last-odometer text and the odometer box must show, because fill parses that
        // text and Double.parseDouble throws on an empty string.
        waitUntil(() -> !text(create, R.id.text_view_last_odomter_create_issue_maintenance).isEmpty()
                && create.findViewById(R.id.content_odometer_issue_maintenance).isShown());
        return create;
    }

    /** Priority, observation and an odometer a little above the vehicle's last one. */
    private static void fill(CreateIssueMaintenanceActivity create, int priority, String comment) {
        create.findViewById(priority).performClick();
        ((EditText) create.findViewById(R.id.edit_text_observation_create_issue_maintenance)).setText(comment);
        // For example, a last odometer of 12345.6 is cut to 12345 and 12350 is typed, five above
        // it.
        double last = Double.parseDouble(text(create, R.id.text_view_last_odomter_create_issue_maintenance));
        ((EditText) create.findViewById(R.id.edit_text_odometer_create_issue_form)).setText(String.valueOf((long) last + 5));
    }

    /** Opens a picker, searches, taps the choice and hands its result back to the caller. */
    private <T extends Activity> void pick(Activity caller, int button, Class<T> picker, String search, String choice) {
        caller.findViewById(button).performClick();
        T screen = next(picker);
        ((MaterialSearchBar) screen.findViewById(R.id.material_search_bar_view_get_staff)).setText(search);
        clickText(screen, choice);
        returnResult(caller, screen);
        // Waiting for the choice's text on the caller confirms the picker's result was applied.
        waitForText(caller, choice);
    }

    /** The gallery returns one picture. */
    private void addGalleryImage(Activity create) {
        // The read permission is granted before the tap opens the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.control_content_attach_picture_form_issue_maintenance).performClick();
        create.findViewById(R.id.image_view_gallery_issue_maintenance_form).performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg(Color.ORANGE)));
        // The gallery intent the app started is answered with a content Uri whose stream holds a
        // generated JPEG, so the app reads real image bytes.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    /** Taps the first picture of the carousel and removes it in its dialog. */
    private static void removeFirstImage(Activity create) {
        // The first child of the form's image list is the picture that gets removed.
        images(create).getChildAt(0).performClick();
        idle();
        // The delete button is taken from the most recent dialog, the one opened by tapping the
        // picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_delete_image_item_dialog).performClick();
        idle();
    }

    /** The camera writes its picture where the app asked and returns no data. */
    private void addCameraImage(Activity create) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.image_view_camera_issue_maintenance_form).performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app must put EXTRA_OUTPUT on the capture intent; the picture's bytes are registered
        // at that Uri.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg(Color.CYAN)));
        // The result carries no data, like a camera that wrote to EXTRA_OUTPUT.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    private DetailVehiclesActivity createIssue(String user, String password, String code, String comment, boolean withImage) {
        return createIssue(openCreate(user, password, code), comment, withImage);
    }

    /** Fills and saves an issue, waits for it to be sent and comes back to the vehicle's maintenance tab. */
    private DetailVehiclesActivity createIssue(CreateIssueMaintenanceActivity create, String comment, boolean withImage) {
        // The vehicle code is read before saving so its row can be tapped on the home screen
        // afterwards.
        String code = text(create, R.id.text_view_code_vehicle_create_maintenance_issue);
        fill(create, R.id.radio_button_medium_priority_create_maintenance_issue, comment);
        if (withImage) {
            addGalleryImage(create);
        }
        create.findViewById(R.id.button_save_issue_maintenance).performClick();
        IssueMaintenanceFinishedActivity finished = next(IssueMaintenanceFinishedActivity.class);
        waitForText(finished, "El reporte de mantenimiento se guardó correctamente");
        // "Finalizar" goes back to the home screen, from which the vehicle is reopened.
        clickText(finished, "Finalizar");
        HomeActivity home = next(HomeActivity.class);
        clickText(home, code);
        return maintenanceTab(next(DetailVehiclesActivity.class));
    }

    private IssueMaintenanceRecentActivity openRecents(DetailVehiclesActivity detail) {
        clickText(detail, "Novedades recientes");
        IssueMaintenanceRecentActivity recents = next(IssueMaintenanceRecentActivity.class);
        // The list is ready once its adapter is set; callers then wait for the row texts
        // themselves.
        waitUntil(() -> rows(recents).getAdapter() != null);
        return recents;
    }

    /** Taps the recent issue showing the text and picks an option of its popup. */
    private static void choose(IssueMaintenanceRecentActivity recents, String text, int option) {
        clickText(recents, text);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, as a tap on that item
        // would do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(option));
        idle();
    }

    private static String numberOf(IssueMaintenanceRecentActivity recents, String comment) {
        // The number is looked up in the parent of the comment's text view, which is taken to be
        // the row.
        ViewGroup row = (ViewGroup) findText(recents.getWindow().getDecorView(), comment).getParent();
        return ((TextView) row.findViewById(R.id.text_view_number_issue_maintenance)).getText().toString();
    }

    // ------------------------------------------------------------------ the device

    // ------------------------------------------------------------------ reading the screens

    private static String text(Activity activity, int id) {
        // Reads any TextView's current text as a plain string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(IssueMaintenanceRecentActivity recents) {
        return recents.findViewById(R.id.recycler_view_issue_maintenance_recents);
    }

    private static java.util.List<String> reportImages(IssueMaintenanceReportActivity report) {
        // Reads the issue that opened the report from its "issueMaintenanceReport" extra rather
        // than from the views.
        return ((IssueMaintenanceReport) report.getIntent().getSerializableExtra("issueMaintenanceReport")).getImages();
    }

    private static RecyclerView images(Activity activity) {
        // The report and the form keep their pictures in different lists; the activity's type
        // picks which one.
        return activity.findViewById(activity instanceof IssueMaintenanceReportActivity
                ? R.id.recycler_view_images_issue_maintenance_report : R.id.recycler_view_images_to_add_issue_maintenance_form);
    }

    private static EditText searchField(MaterialSearchBar bar) {
        // Returns the bar's first direct EditText child and fails the test if there is none.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof EditText) {
                return (EditText) bar.getChildAt(i);
            }
        }
        throw new AssertionError("search bar without a field");
    }

    private static String unique(String text) {
        // Appends the last six decimal digits of nanoTime, written in base 36. For example, a
        // nanoTime ending in 123456 gives the suffix "2n9c".
        return text + " " + Long.toString(System.nanoTime() % 1000000, 36);
    }

    private static byte[] jpeg(Color color) {
        // Draws a 64 by 48 image filled with one colour for use as picture bytes.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Encodes the image as JPEG into memory; an IOException becomes an AssertionError so
            // the test fails at once.
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }
}
