/*
 * Checks HomeActivity's vehicle list and its MaterialSearchBar. The search tests start from
 * homeWithList, which logs in, waits for the list and opens the bar, and they then act on the
 * bar's EditText directly. Typing filters the rows already shown. The IME search action instead
 * goes through the bar's editor listener to onSearchConfirmed. Results are read only from the
 * RecyclerView rows through shown().
 */
package com.torbeza;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home lists the vehicles, filters them as the user types, asks the backend on a confirmed search, and a tap opens the vehicle's detail. */
public class VehiclesTest extends AppTestBase {

    @Test
    public void aTappedVehicleOpensItsDetail() {
        DetailVehiclesActivity detail = openVehicle("carlos.mendez", "Flota2024", "CAM-102");
        // Waiting for a text from CAM-102's detail checks that the screen shows the opened
        // vehicle's content, not merely that it started.
        waitForText(detail, "Hino");
    }

    @Test
    public void typingFiltersTheList() {
        HomeActivity home = homeWithList();
        searchField(home).setText("van");
        idle();
        // Filtering is awaited rather than asserted at once. Lower-case "van" still keeps VAN-201,
        // so the match ignores case.
        waitUntil(() -> shown(home, "CAM-101") == null);
        assertNotNull(shown(home, "VAN-201"));
    }

    @Test
    public void aConfirmedSearchAsksTheBackendByCode() {
        HomeActivity home = homeWithList();
        EditText field = searchField(home);
        field.setText("cam");
        // With an action id and no KeyEvent, MaterialSearchBar's editor listener takes the
        // IME_ACTION_SEARCH branch and calls onSearchConfirmed with "cam".
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard closing is the sign that the confirmation was handled, so the list checks
        // come after it.
        waitUntil(() -> !keyboardShown(home));
        waitForText(home, "CAM-101");
        waitForText(home, "CAM-102");
        // VAN-201 was in the full list, so its absence shows the rows were replaced by the code
        // search rather than appended to.
        assertNull(shown(home, "VAN-201"));
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        HomeActivity home = homeWithList();
        EditText field = searchField(home);
        field.setText("ZZZ-999");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !keyboardShown(home));
        waitForText(home, "No se encontraron vehículos con ese código");
        assertFalse(home.findViewById(R.id.recycler_view_vehicles).isShown());
    }

    /** Logs in, waits for the list and opens the search bar from the menu, as a user does. */
    private HomeActivity homeWithList() {
        HomeActivity home = loginToHome("carlos.mendez", "Flota2024");
        // The list must have loaded before the search opens, or the filter tests could pass
        // against an empty list.
        waitForText(home, "VAN-201");
        shadowOf(home).clickMenuItem(R.id.menu_item_search_view_app_bar);
        idle();
        // The tests that follow wait for the keyboard to drop, so it must be up here first.
        assertTrue(keyboardShown(home));
        return home;
    }

    private static EditText searchField(HomeActivity home) {
        MaterialSearchBar bar = home.findViewById(R.id.material_searchbar_view_filter_home_vehicles);
        // Returns the first EditText child. In MaterialSearchBar that is searchEdit, the third
        // child after the arrow and the placeholder.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof EditText) {
                return (EditText) bar.getChildAt(i);
            }
        }
        // An AssertionError here makes a changed bar layout fail with a clear reason instead of a
        // NullPointerException.
        throw new AssertionError("the search bar has no text field");
    }

    private static View shown(HomeActivity home, String text) {
        // Searching only inside the RecyclerView keeps the typed text in the search field from
        // counting as a shown row. The helper returns null when the text is absent, which
        // typingFiltersTheList relies on.
        return findText((ViewGroup) home.findViewById(R.id.recycler_view_vehicles), text);
    }

    private static boolean keyboardShown(HomeActivity home) {
        // Reads the soft-input state that Robolectric's shadow InputMethodManager records from
        // showSoftInput and hide calls.
        return shadowOf(home.getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }
}
