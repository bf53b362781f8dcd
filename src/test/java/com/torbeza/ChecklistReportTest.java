/*
 * Robolectric tests of a vehicle's recent checklist report list and of the report that a row
 * opens. Each test first creates the reports it needs through createChecklist and keeps the
 * numbers returned. It then opens the list with openRecents and waits for rows by number, because
 * the list fills from the backend after the screen opens. The private search helper drives the
 * toolbar search bar for both search tests.
 */
package com.torbeza;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A vehicle's recent checklist reports, the search by number, and the report a row opens (with its QR). */
public class ChecklistReportTest extends ChecklistReportSteps {

    @Test
    public void aRowOpensTheReportWithItsItemsAndItsQr() {
        // The comment goes on the first item, so it can be found later on the report screen.
        String number = createChecklist("CAM-101", "Sin novedad");
        Activity recents = openRecents(USER, PASSWORD, "CAM-101");
        choose(recents, number, "Ver reporte");
        CheckListEvaluationReportActivity report = next(CheckListEvaluationReportActivity.class);
        // The report's data arrives after the screen opens, so this wait comes before any field is
        // read.
        waitForText(report, "Inspección preoperacional");
        assertEquals(number, text(report, R.id.text_number_check_list_evaluation_report));
        assertEquals("CAM-101", text(report, R.id.text_vehicle_code_check_list_evaluation_report));
        assertEquals("Vigente", text(report, R.id.text_view_status_report));
        assertEquals("Carlos Méndez", text(report, R.id.text_inspection_by_report));
        waitForText(report, "Frenos de servicio");
        waitForText(report, "Sin novedad");

        // The QR is shown in a dialog opened from the menu. The wait covers both the dialog and
        // its image view appearing.
        shadowOf(report).clickMenuItem(R.id.menu_item_view_qr_code);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.image_view_qr_code_generated) != null);
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.image_view_qr_code_generated);
        assertNotNull(qr.getDrawable());
    }

    @Test
    public void theSearchByNumberFindsAReportOlderThanTheRecentOnes() {
        // Eight reports in all, the first one and then seven newer ones, so the first is expected
        // to be outside the recent rows.
        String older = createChecklist("VAN-201", "");
        String newest = older;
        for (int i = 0; i < 7; i++) {
            newest = createChecklist("VAN-201", "");
        }
        Activity recents = openRecents(USER, PASSWORD, "VAN-201");
        RecyclerView list = recents.findViewById(R.id.recycler_view_checklist_evaluation_report_recents);
        // newest is reassigned in the loop and so cannot be used in a lambda; this effectively
        // final copy can.
        String shown = newest;
        waitUntil(() -> row(list, shown) != null);
        // Checked only after the newest row has appeared, so the list has already loaded when the
        // oldest one is found missing.
        assertNull(row(list, older));

        search(recents, older);
        // The search answer leaves exactly one row, the report searched for.
        waitUntil(() -> row(list, older) != null && list.getChildCount() == 1);
    }

    @Test
    public void aRowMarksImagesOnlyWhenItsReportHasThem() {
        // Created first, the report without images ends up below the six with images, so the test
        // has to scroll to reach it.
        String without = createChecklist("CAM-102", "");
        for (int i = 0; i < 6; i++) {
            createChecklist("CAM-102", "", true);
        }
        Activity recents = openRecents(USER, PASSWORD, "CAM-102");
        RecyclerView list = recents.findViewById(R.id.recycler_view_checklist_evaluation_report_recents);
        waitUntil(() -> {
            // Each poll scrolls 40 pixels further, because row only finds attached rows and the
            // target starts off screen.
            list.scrollBy(0, 40);
            return row(list, without) != null;
        });
        assertEquals(View.GONE, row(list, without).findViewById(R.id.image_view_indicator_report_checklist_have_images).getVisibility());
    }

    @Test
    public void theSearchRefusesLettersAndSaysWhenNoReportHasTheNumber() {
        String number = createChecklist("CAM-102", "");
        Activity recents = openRecents(USER, PASSWORD, "CAM-102");
        RecyclerView list = recents.findViewById(R.id.recycler_view_checklist_evaluation_report_recents);
        waitUntil(() -> row(list, number) != null);

        // A text containing a letter gets the invalid-number message.
        search(recents, "1a2");
        waitForText(recents, "El número del reporte no es válido");

        // A well-formed number that no report has gets the not-found message.
        search(recents, "99999");
        waitForText(recents, "No se encontró un reporte con ese número");
    }

    @Test
    public void aVehicleWithoutChecklistsSaysSoAndClosesTheList() {
        // This account's vehicle has no checklists, so the list shows the message and then
        // finishes.
        Activity recents = openRecents("visitante", "Consulta2024", "TRC-301");
        waitForText(recents, "No hay reportes recientes de checklist");
        waitUntil(recents::isFinishing);
    }

    /** Opens the search from the toolbar, types the text and confirms it with the keyboard's search key. */
    private static void search(Activity recents, String text) {
        shadowOf(recents).clickMenuItem(R.id.menu_item_search_view_app_bar);
        MaterialSearchBar bar = recents.findViewById(R.id.material_searchBar_view_filter_report_recents);
        EditText field = null;
        // The search bar's text field is one of its direct children; if there are several EditText
        // children, the last one found is the one typed into.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof EditText) {
                field = (EditText) bar.getChildAt(i);
            }
        }
        field.setText(text);
        // Sending the search action starts the search, as pressing the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
