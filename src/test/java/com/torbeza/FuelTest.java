/*
 * End-to-end Robolectric tests of the fuel records reached from a vehicle's fuel tab. The private
 * steps chain into one path: fuelTab logs in and opens the tab, and openCreateForm waits until the
 * form has its fuel types and last odometer. fillForm and the optional driver, provider and
 * picture steps then fill the form, and saveAndOpenReport or saveAndComeBack press save and follow
 * the finished screen. createRecord and openRecents give the later tests a saved record and the
 * recent list, where rows are found by the quantity text they show. The refusal tests rely on the
 * accounts having different permissions.
 */
package com.torbeza;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Oil.AddProviderFuel.AddFuelProviderActivity;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.CreateFuelRecordActivity;
import com.torbeza.Implementation.Oil.FuelRecordFinished.FuelRecordFinishedActivity;
import com.torbeza.Implementation.Oil.FuelReport.FuelReportActivity;
import com.torbeza.Implementation.Oil.RecentFuelRecords.FuelRecordRecentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fuel records from the vehicle detail's fuel tab: create, provider, recent list, report, modify, delete. */
public class FuelTest extends AppTestBase {

    @Test
    public void aSavedRecordIsSentAndItsReportShowsTheNumberGiven() {
        // fillForm returns the odometer it typed, which is kept to check the report's reading.
        CreateFuelRecordActivity create = openCreateForm(fuelTab("carlos.mendez", "Flota2024", "CAM-102"));
        int odometer = fillForm(create, "Gasolina corriente", "35.5", "420000", 120);
        ((EditText) create.findViewById(R.id.edit_ticket_oil_form)).setText("TK-5521");
        ((EditText) create.findViewById(R.id.edit_text_comment_fuel_record)).setText("Carga en ruta");
        showMoreAndChooseDriver(create, "Julián Torres");
        attachPictureFromGallery(create);

        FuelReportActivity report = saveAndOpenReport(create, "El registro de combustible se guardó correctamente");

        // The backend assigns the number, so only its presence can be checked.
        assertFalse(text(report, R.id.text_view_number_fuel_report).isEmpty());
        assertEquals("Gasolina corriente", text(report, R.id.text_view_fuel_type_report));
        assertEquals("35.5", text(report, R.id.text_view_quantity_fuel_report));
        assertEquals("TK-5521", text(report, R.id.text_view_ticket_fuel_report));
        assertEquals("Carga en ruta", text(report, R.id.text_view_comment_fuel_report));
        assertEquals("Julián Torres", text(report, R.id.text_view_driver_fuel_report));
        // The report shows the odometer as a decimal. A last reading of 15000 plus 120 is typed as
        // 15120 and comes back starting with 15120.0.
        assertTrue(text(report, R.id.text_view_odometer_fuel_report).startsWith(odometer + ".0"));
        // The picture attached from the gallery makes the report show its bill picture container.
        assertTrue(report.findViewById(R.id.content_image_view_picture_fuel_bill_report).isShown());
    }

    @Test
    public void aRecordSavedWithoutNetworkIsKeptAndSentWhenTheNetworkReturns() {
        CreateFuelRecordActivity create = openCreateForm(fuelTab("carlos.mendez", "Flota2024", "VAN-201"));
        fillForm(create, "Gas natural vehicular", "18", "96000", 60);
        // The network is switched off only after the finished screen opens. The test then expects
        // the offline message and the record kept locally.
        create.findViewById(R.id.button_save_fuel_registry).performClick();
        FuelRecordFinishedActivity finished = next(FuelRecordFinishedActivity.class);

        setNetwork(false);
        waitForText(finished, "Sin conexión: el resultado se sincronizará cuando haya conexión a internet");
        // Exactly one record is expected in the device's store of records waiting to be sent.
        waitUntil(() -> storedRegisters() == 1);
        // An update of the app raises the database version meanwhile; the record stays.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("TorbeZaDB").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The new version is written straight to the database file, which is closed before the
        // count; the count must still be 1.
        db.setVersion(3);
        db.close();
        assertEquals(1, storedRegisters());

        // Once the network is back the stored record is sent, the local store empties, and the
        // button to view the synchronized record is shown.
        setNetwork(true);
        waitForText(finished, "El registro de combustible se guardó correctamente");
        assertEquals(0, storedRegisters());
        assertTrue(finished.findViewById(R.id.button_view_fuel_record_synchronized).isShown());
    }

    @Test
    public void saveAsksForTheQuantityAndWhetherTheTankIsFull() {
        CreateFuelRecordActivity create = openCreateForm(fuelTab("laura.rios", "Ruta2024", "CAM-101"));
        // The first save is pressed on an empty form, so the quantity message is the first check
        // reached.
        create.findViewById(R.id.button_save_fuel_registry).performClick();
        waitForText(create, "La cantidad es obligatoria");

        ((EditText) create.findViewById(R.id.edit_quantity_gallons_oil)).setText("50");
        ((EditText) create.findViewById(R.id.edit_text_oil_cost)).setText("600000");
        ((EditText) create.findViewById(R.id.edit_text_odometer_oil_form)).setText(String.valueOf(lastOdometer(create) + 10));
        // Quantity, cost and an odometer 10 above the last reading are filled in, but neither tank
        // radio button is chosen, so the save stops at the tank question.
        create.findViewById(R.id.button_save_fuel_registry).performClick();
        waitForText(create, "Indique si el tanque quedó lleno");
        // No screen was started, so the form stayed open.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aQuantityThatIsNotANumberIsRefusedAndTheFormStays() {
        CreateFuelRecordActivity create = openCreateForm(fuelTab("carlos.mendez", "Flota2024", "CAM-101"));
        // A lone dot is not empty, so it passes the required check, but it cannot be read as a
        // number.
        fillForm(create, "Diésel", ".", "600000", 10);
        create.findViewById(R.id.button_save_fuel_registry).performClick();
        waitForText(create, "Ingrese un valor válido");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aProviderFoundByNameIsChosenForTheRecord() {
        CreateFuelRecordActivity create = openCreateForm(fuelTab("carlos.mendez", "Flota2024", "CAM-101"));
        fillForm(create, "Diésel", "60", "720000", 200);
        // The provider picker is its own screen, and the choice comes back to the form as that
        // screen's result.
        create.findViewById(R.id.button_add_fuel_provider).performClick();
        AddFuelProviderActivity providers = next(AddFuelProviderActivity.class);

        // The first search text matches no provider, so the message repeats the searched text in
        // quotes.
        searchField(providers.findViewById(R.id.material_search_bar_view_get_providers)).setText("shell");
        waitForText(providers, "No se encontraron proveedores de combustible con el nombre \"shell\"");
        searchField(providers.findViewById(R.id.material_search_bar_view_get_providers)).setText("terpel");
        clickText(providers, "Estación Terpel Chía");
        returnResult(create, providers);
        // Once the picker's result reaches the form, the chosen provider is the spinner's
        // selection.
        assertEquals("Estación Terpel Chía", ((Spinner) create.findViewById(R.id.spinner_fuel_providers)).getSelectedItem());

        FuelReportActivity report = saveAndOpenReport(create, "El registro de combustible se guardó correctamente");
        assertEquals("Estación Terpel Chía", text(report, R.id.text_view_provider_fuel_report));
    }

    @Test
    public void theRecentListShowsTheVehiclesRecordsAndFindsOneByNumber() {
        // The two records have different quantities, so each row can be told apart by its quantity
        // text.
        DetailVehiclesActivity detail = createRecord(fuelTab("laura.rios", "Ruta2024", "CAM-101"), "CAM-101", "Diésel", "41.25");
        detail = createRecord(detail, "CAM-101", "Diésel", "42.75");
        FuelRecordRecentActivity recent = openRecents(detail);
        // The numbers are read from the list itself, because the backend assigns them.
        String first = numberOfRow(recent, "41.25 gal");
        String second = numberOfRow(recent, "42.75 gal");
        RecyclerView list = recent.findViewById(R.id.recycler_view_fuel_records_recents);

        // Typing filters the loaded rows; a changed number brings its row back.
        shadowOf(recent).clickMenuItem(R.id.menu_item_search_view_app_bar);
        EditText search = searchField(recent.findViewById(R.id.material_searchbar_view_filter_fuel_record_recent));
        // Typing filters only the rows already loaded: the second record's number hides the first
        // record's row.
        search.setText(second);
        idle();
        assertNull(findText(list, "41.25 gal"));
        // Changing the text to the first number brings its row back, so each change filters the
        // full loaded list again, not what the previous filter left.
        search.setText(first);
        idle();
        assertEquals(first, numberOfRow(recent, "41.25 gal"));

        // Confirming asks the server for that number.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The server's answer replaces the adapter's items, leaving one item and no row for the
        // second record.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && findText(list, "42.75 gal") == null);
        assertEquals(first, numberOfRow(recent, "41.25 gal"));
    }

    @Test
    public void theReportOfARecentRecordShowsItsData() {
        FuelRecordRecentActivity recent = openRecents(createRecord(fuelTab("carlos.mendez", "Flota2024", "CAM-102"), "CAM-102", "Diésel", "23.5"));
        String number = numberOfRow(recent, "23.5 gal");
        chooseOnRow(recent, "23.5 gal", "Ver");
        FuelReportActivity report = next(FuelReportActivity.class);
        assertEquals(number, text(report, R.id.text_view_number_fuel_report));
        assertEquals("CAM-102", text(report, R.id.text_view_vehicle_code_fuel_report));
        assertEquals("Diésel", text(report, R.id.text_view_fuel_type_report));
        // fillForm always chooses the full-tank button, so the report says yes.
        assertEquals("Sí", text(report, R.id.text_view_tank_full_fuel_report));
        assertEquals("Carlos Méndez", text(report, R.id.text_view_fuel_report_by));
    }

    @Test
    public void aModifiedRecordKeepsItsFuelTypeDriverAndProvider() {
        DetailVehiclesActivity detail = fuelTab("carlos.mendez", "Flota2024", "VAN-201");
        CreateFuelRecordActivity create = openCreateForm(detail);
        fillForm(create, "Gas natural vehicular", "17.5", "80000", 40);
        showMoreAndChooseDriver(create, "Pedro Salazar");
        chooseProvider(create, "biomax", "Biomax Siberia");
        FuelRecordRecentActivity recent = openRecents(saveAndComeBack(create, "VAN-201"));
        // Records of this fuel type show their quantity in m3 rather than gal, which is why the
        // row is looked up by "17.5 m3".
        String number = numberOfRow(recent, "17.5 m3");

        chooseOnRow(recent, "17.5 m3", "Modificar");
        CreateFuelRecordActivity edit = next(CreateFuelRecordActivity.class);
        Spinner types = edit.findViewById(R.id.spinner_fuel_type);
        // The edit form selects the record's fuel type after it opens. The wait lets the spinner
        // reach that type before the quantity is changed.
        waitUntil(() -> "Gas natural vehicular".equals(types.getSelectedItem()));
        ((EditText) edit.findViewById(R.id.edit_quantity_gallons_oil)).setText("19");

        FuelReportActivity report = saveAndOpenReport(edit, "El registro de combustible se modificó correctamente");
        assertEquals(number, text(report, R.id.text_view_number_fuel_report));
        // The quantity typed as 19 is shown back as a decimal.
        assertEquals("19.0", text(report, R.id.text_view_quantity_fuel_report));
        assertEquals("Gas natural vehicular", text(report, R.id.text_view_fuel_type_report));
        assertEquals("Pedro Salazar", text(report, R.id.text_view_driver_fuel_report));
        assertEquals("Biomax Siberia", text(report, R.id.text_view_provider_fuel_report));
    }

    @Test
    public void modifyingFromTheReportSelectsTheRecordsDriverAndProviderOnceTheirListsLoad() {
        DetailVehiclesActivity detail = fuelTab("carlos.mendez", "Flota2024", "VAN-201");
        CreateFuelRecordActivity create = openCreateForm(detail);
        fillForm(create, "Gasolina corriente", "12.5", "60000", 30);
        showMoreAndChooseDriver(create, "Pedro Salazar");
        chooseProvider(create, "primax", "Primax Autopista Norte");
        FuelRecordRecentActivity recent = openRecents(saveAndComeBack(create, "VAN-201"));
        chooseOnRow(recent, "12.5 gal", "Ver");
        FuelReportActivity report = next(FuelReportActivity.class);

        // Modifying from the report opens the same form as modifying from the list.
        shadowOf(report).clickMenuItem(R.id.menu_item_modify_report_oil);
        CreateFuelRecordActivity edit = next(CreateFuelRecordActivity.class);
        // The driver and provider spinners are in the part of the form that this control reveals.
        edit.findViewById(R.id.control_content_show_more_form_oil).performClick();
        Spinner drivers = edit.findViewById(R.id.spinner_drivers_oil_form);
        Spinner providers = edit.findViewById(R.id.spinner_fuel_providers);
        // Both lists load after the form opens. Once they have loaded, the record's driver and
        // provider are expected to be selected.
        waitUntil(() -> "Pedro Salazar".equals(drivers.getSelectedItem()) && "Primax Autopista Norte".equals(providers.getSelectedItem()));
        // Only the driver changes, so the provider must come back as it was.
        select(drivers, "Andrés Gómez");

        report = saveAndOpenReport(edit, "El registro de combustible se modificó correctamente");
        assertEquals("Andrés Gómez", text(report, R.id.text_view_driver_fuel_report));
        assertEquals("Primax Autopista Norte", text(report, R.id.text_view_provider_fuel_report));
    }

    @Test
    public void aDeletedRecordLeavesTheRecentList() {
        FuelRecordRecentActivity recent = openRecents(createRecord(fuelTab("carlos.mendez", "Flota2024", "CAM-101"), "CAM-101", "Diésel", "33.25"));
        // Deleting asks for confirmation first, and Aceptar is that dialog's button.
        chooseOnRow(recent, "33.25 gal", "Eliminar");
        clickDialogButton("Aceptar");
        waitForText(recent, "El registro de combustible se eliminó correctamente");
        RecyclerView list = recent.findViewById(R.id.recycler_view_fuel_records_recents);
        // The row disappears only after the backend answers, so the check waits for it.
        waitUntil(() -> findText(list, "33.25 gal") == null);
    }

    @Test
    public void deletingFromTheReportGoesBackToTheVehicle() {
        FuelRecordRecentActivity recent = openRecents(createRecord(fuelTab("carlos.mendez", "Flota2024", "CAM-102"), "CAM-102", "Diésel", "27.75"));
        chooseOnRow(recent, "27.75 gal", "Ver");
        FuelReportActivity report = next(FuelReportActivity.class);
        shadowOf(report).clickMenuItem(R.id.menu_item_delete_report_oil);
        clickDialogButton("Aceptar");
        waitForText(report, "El registro de combustible se eliminó correctamente");
        // After a delete from the report, the app opens the vehicle detail.
        DetailVehiclesActivity detail = next(DetailVehiclesActivity.class);
        // Waits until the reopened detail shows the vehicle's data.
        waitForText(detail, "Hino");
    }

    @Test
    public void aUserWithoutTheFuelPermissionIsToldSoAndStaysOnTheVehicle() {
        DetailVehiclesActivity detail = fuelTab("visitante", "Consulta2024", "TRC-301");
        // This account may not create fuel records, so the tap leaves it on the detail screen with
        // the refusal message.
        clickText(detail, "Registrar combustible");
        waitForText(detail, "No tiene permiso para crear registros de combustible");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutEditAndDeletePermissionsIsToldSoOnTheRecentList() {
        // This account can create records, but it is expected to be refused when modifying or
        // deleting them.
        FuelRecordRecentActivity recent = openRecents(createRecord(fuelTab("laura.rios", "Ruta2024", "CAM-102"), "CAM-102", "Diésel", "14.75"));
        chooseOnRow(recent, "14.75 gal", "Modificar");
        waitForText(recent, "No tiene permiso para modificar registros de combustible");
        // The list's progress indicator must not be left showing after the refusal.
        assertFalse(recent.findViewById(R.id.content_progress_bar_fuel_record_recent).isShown());
        chooseOnRow(recent, "14.75 gal", "Eliminar");
        clickDialogButton("Aceptar");
        waitForText(recent, "No tiene permiso para eliminar registros de combustible");
        // Neither refusal started the edit form or any other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedPermissionRequestLeavesTheRecentListUsable() {
        FuelRecordRecentActivity recent = openRecents(createRecord(fuelTab("carlos.mendez", "Flota2024", "CAM-101"), "CAM-101", "Diésel", "19.25"));
        // The logged-in password is read from the User preferences. Replacing it is expected to
        // make the next permission request fail.
        SharedPreferences user = app.getSharedPreferences("User", Context.MODE_PRIVATE);
        String password = user.getString("password", "");
        // commit writes at once, so the new value is in place before the menu action runs.
        user.edit().putString("password", "otra-clave").commit();
        chooseOnRow(recent, "19.25 gal", "Modificar");
        waitForText(recent, "Ocurrió un error inesperado. Intente de nuevo.");
        assertFalse(recent.findViewById(R.id.content_progress_bar_fuel_record_recent).isShown());

        // Restoring the saved password shows that the list still works after the failure.
        user.edit().putString("password", password).commit();
        chooseOnRow(recent, "19.25 gal", "Ver");
        next(FuelReportActivity.class);
    }

    // ------------------------------------------------------------------ steps

    private DetailVehiclesActivity fuelTab(String user, String password, String code) {
        // Opens the vehicle, then taps the second child of the detail's navigation, which is the
        // fuel tab.
        DetailVehiclesActivity detail = openVehicle(user, password, code);
        ((ViewGroup) detail.findViewById(R.id.menu_detail_navigation)).getChildAt(1).performClick();
        // idle lets the tab switch finish before the caller looks for the tab's buttons.
        idle();
        return detail;
    }

    private CreateFuelRecordActivity openCreateForm(DetailVehiclesActivity detail) {
        clickText(detail, "Registrar combustible");
        CreateFuelRecordActivity create = next(CreateFuelRecordActivity.class);
        Spinner types = create.findViewById(R.id.spinner_fuel_type);
        // fillForm reads the last odometer, so the form counts as ready only when the fuel types
        // are loaded, that reading is filled in and the odometer section is visible.
        waitUntil(() -> types.getAdapter() != null && !text(create, R.id.text_view_last_odomter_create_fuel_record).isEmpty()
                && create.findViewById(R.id.content_odometer_fuel_record).isShown());
        return create;
    }

    private static int lastOdometer(Activity create) {
        // The reading is shown as a decimal. Parsing it and casting drops the fraction, so 15000.7
        // gives 15000.
        return (int) Double.parseDouble(text(create, R.id.text_view_last_odomter_create_fuel_record));
    }

    /** Fills type, quantity, total cost, odometer (last + distance) and a full tank; returns the odometer. */
    private static int fillForm(CreateFuelRecordActivity create, String fuelType, String quantity, String cost, int distance) {
        select(create.findViewById(R.id.spinner_fuel_type), fuelType);
        ((EditText) create.findViewById(R.id.edit_quantity_gallons_oil)).setText(quantity);
        ((EditText) create.findViewById(R.id.edit_text_oil_cost)).setText(cost);
        // The new reading is the last reading plus the distance, so it stays above the previous
        // one: 15000 plus 25 gives 15025.
        int odometer = lastOdometer(create) + distance;
        ((EditText) create.findViewById(R.id.edit_text_odometer_oil_form)).setText(String.valueOf(odometer));
        // The positive radio button marks the tank as full, so every record made through this
        // helper is a full-tank record.
        create.findViewById(R.id.possitive_radio_button_fuel_tank_full).performClick();
        idle();
        return odometer;
    }

    private static void showMoreAndChooseDriver(CreateFuelRecordActivity create, String driver) {
        // The driver and provider spinners are in the hidden part of the form that this control
        // shows.
        create.findViewById(R.id.control_content_show_more_form_oil).performClick();
        Spinner drivers = create.findViewById(R.id.spinner_drivers_oil_form);
        Spinner providers = create.findViewById(R.id.spinner_fuel_providers);
        // Recent providers are asked for once the drivers are in.
        waitUntil(() -> drivers.getAdapter() != null && drivers.getAdapter().getCount() > 0 && (providers.getAdapter() != null
                || findText(create.getWindow().getDecorView(), "No se encontraron proveedores de combustible asociados al vehículo") != null));
        // Selecting a driver needs the drivers loaded, and select fails if the name is not one of
        // the items.
        select(drivers, driver);
    }

    private void attachPictureFromGallery(CreateFuelRecordActivity create) {
        // Read access is granted before the tap, and the next started activity is then expected to
        // be the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.control_content_attach_picture_form_oil).performClick();
        create.findViewById(R.id.image_view_gallery_oil_form).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The gallery is opened through a chooser intent, and the result below is delivered
        // against that intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A small blue bitmap is written as PNG bytes and registered under a media content URI, so
        // when the form opens that URI it reads real image data.
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result comes back as the chooser's result, with the URI as its data.
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        // The upload container being shown means the form accepted the picture.
        assertTrue(create.findViewById(R.id.content_resource_uploaded).isShown());
    }

    /** Saves, waits on the finished screen for the message, and opens the report it offers. */
    private FuelReportActivity saveAndOpenReport(CreateFuelRecordActivity create, String message) {
        create.findViewById(R.id.button_save_fuel_registry).performClick();
        // Saving moves to the finished screen, where the message tells whether the record was
        // created or modified.
        FuelRecordFinishedActivity finished = next(FuelRecordFinishedActivity.class);
        waitForText(finished, message);
        clickText(finished, "Ver registro");
        return next(FuelReportActivity.class);
    }

    /** Through the form: a full-tank record of the quantity given, sent; back on the vehicle's fuel tab through Home. */
    private DetailVehiclesActivity createRecord(DetailVehiclesActivity detail, String code, String fuelType, String quantity) {
        CreateFuelRecordActivity create = openCreateForm(detail);
        // A fixed cost and a distance of 25 give each created record a valid cost and an odometer
        // above the last reading.
        fillForm(create, fuelType, quantity, "250000", 25);
        return saveAndComeBack(create, code);
    }

    private DetailVehiclesActivity saveAndComeBack(CreateFuelRecordActivity create, String code) {
        create.findViewById(R.id.button_save_fuel_registry).performClick();
        FuelRecordFinishedActivity finished = next(FuelRecordFinishedActivity.class);
        waitForText(finished, "El registro de combustible se guardó correctamente");
        // Finalizar leads to Home, where the vehicle is opened again by its code.
        clickText(finished, "Finalizar");
        clickText(next(HomeActivity.class), code);
        DetailVehiclesActivity detail = next(DetailVehiclesActivity.class);
        ((ViewGroup) detail.findViewById(R.id.menu_detail_navigation)).getChildAt(1).performClick();
        // The fuel tab is chosen again on the reopened detail, as fuelTab does, before the detail
        // is returned.
        idle();
        return detail;
    }

    private FuelRecordRecentActivity openRecents(DetailVehiclesActivity detail) {
        clickText(detail, "Registros recientes");
        FuelRecordRecentActivity recent = next(FuelRecordRecentActivity.class);
        RecyclerView list = recent.findViewById(R.id.recycler_view_fuel_records_recents);
        // Waits for at least one row, so callers can look up rows by text straight away.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return recent;
    }

    /** The number on the recent list's row that shows the quantity text. */
    private static String numberOfRow(FuelRecordRecentActivity recent, String quantity) {
        View row = waitForText(recent, quantity);
        // Climbs from the quantity's text view through its parents until one contains the number
        // view; that parent is the row.
        while (row.findViewById(R.id.text_view_number_fuel_record_recent) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.text_view_number_fuel_record_recent)).getText().toString();
    }

    /** Taps the row and the item of its popup menu. */
    private static void chooseOnRow(FuelRecordRecentActivity recent, String quantity, String action) {
        clickText(recent, quantity);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (action.equals(popup.getMenu().getItem(i).getTitle().toString())) {
                // Calls the popup's listener directly with the item, which is the handler the list
                // uses for menu choices.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                idle();
                return;
            }
        }
        // Reached only when no item of the popup has the title.
        throw new AssertionError(action + " is not in the menu");
    }

    private void chooseProvider(CreateFuelRecordActivity create, String search, String provider) {
        create.findViewById(R.id.button_add_fuel_provider).performClick();
        AddFuelProviderActivity providers = next(AddFuelProviderActivity.class);
        searchField(providers.findViewById(R.id.material_search_bar_view_get_providers)).setText(search);
        clickText(providers, provider);
        returnResult(create, providers);
    }

    private static EditText searchField(ViewGroup searchBar) {
        for (int i = 0; i < searchBar.getChildCount(); i++) {
            // The first EditText among the bar's direct children is taken as its text field.
            if (searchBar.getChildAt(i) instanceof EditText) {
                return (EditText) searchBar.getChildAt(i);
            }
        }
        throw new AssertionError("no search field");
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared with equals, so the adapter's items must be exactly the given
            // strings.
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // idle lets the selection listener run before the caller continues.
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
