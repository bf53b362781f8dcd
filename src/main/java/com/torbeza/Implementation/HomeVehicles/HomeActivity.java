/*
 * Runs the home screen that lists vehicles and lets the user search them, open one, scan a QR
 * code, view the profile or log out. PresenterHome fetches the full list, and its results come
 * back through the onApiGetVehicles… callbacks. Those callbacks keep the full list in a field and
 * draw it through fillInformationVehicles. Typed text filters that stored list on the device,
 * while a confirmed search or a text ending in a newline asks for vehicles by code and is answered
 * through the onApiGetVehicleByCode… callbacks. Menu items from the toolbar and from the search
 * bar both go through validateItemMenuSelected.
 */
package com.torbeza.Implementation.HomeVehicles;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceVehicle;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IPresenterHome;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IVIewHome;
import com.torbeza.Implementation.HomeVehicles.Presenter.PresenterHome;
import com.torbeza.Implementation.Login.LoginActivity;
import com.torbeza.Implementation.Profile.ProfileActivity;
import com.torbeza.Implementation.QRScanner.QRScannerActivity;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterVehicles;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.Utils;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view and as a listener for network changes, vehicle service results,
 * adapter clicks, location updates, search bar actions and popup menu clicks.
 */
@SuppressWarnings("all")
public class HomeActivity extends BaseActivity implements IVIewHome, IListenerStatusNetworkConnectionBroadcastReceiver,
        AdapterVehicles.OnItemClickListener, LocationListener, MaterialSearchBar.OnSearchActionListener, PopupMenu.OnMenuItemClickListener, IListenerResponseServiceVehicle {


    private RecyclerView recyclerViewVehicles;
    private AdapterVehicles adapterVehicles;
    private Bundle bundleState;
    private IPresenterHome iPresenterHome;
    /**
     * Full list from the last successful load. It stays null until the first
     * onApiGetVehiclesResponseSucces, and filter reads it as its source.
     */
    private List<Vehicle> vehicles;
    private LinearLayout contentSearchViewAppBar;
    private MaterialSearchBar materialSearchBar;
    private FloatingSearchView searchViewVehiclesFilter;
    private Toolbar toolbar;
    private RelativeLayout contentMessageVehicleNull;
    private TextView textViewMessageVehiclesNull;
    /**
     * Created the first time it is needed and reused afterwards, so every show and dismiss works
     * on a single dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registers this screen as the current context and activity in the App singleton; onResume
        // does this again after other screens have been in front.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        // Hooks this activity into the base class so that vehicle service results and network
        // state changes reach the callbacks at the end of this class.
        implementListenerServiceVehicle(this);
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        bundleState = savedInstanceState;
        recyclerViewVehicles = findViewById(R.id.recycler_view_vehicles);
        // The presenter keeps this view and reports each load and logout result back through the
        // IVIewHome callbacks.
        iPresenterHome = new PresenterHome(this);
        contentSearchViewAppBar = findViewById(R.id.content_search_view_app_bar_home_vehicles);
        toolbar = findViewById(R.id.toolbar_home);
        materialSearchBar = findViewById(R.id.material_searchbar_view_filter_home_vehicles);
        searchViewVehiclesFilter = findViewById(R.id.floating_search_view);
        textViewMessageVehiclesNull = findViewById(R.id.text_view_vehicles_response_null);
        contentMessageVehicleNull = findViewById(R.id.content_message_vehicles_response_null);
        App.getInstance().onCreate();
        // Order matters: the search bar menu must be inflated in createSearchBarView before
        // addListeners attaches a click listener to getMenu().
        settingsToolbar();
        createSearchBarView();
        addListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        bundleState = outState;
        super.onSaveInstanceState(outState);
    }

    /**
     * Sizes the bar for the AppBarLayout at full width, turns on speech mode and inflates the menu
     * whose items addListeners later sends to onMenuItemClick.
     */
    private void createSearchBarView() {
        AppBarLayout.LayoutParams layoutParams =
                new AppBarLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        materialSearchBar.setLayoutParams(layoutParams);
        materialSearchBar.setSpeechMode(true);
        materialSearchBar.inflateMenu(R.menu.menu_search_view_app_bar);
        materialSearchBar.setRoundedSearchBarEnabled(false);
        materialSearchBar.setSearchIcon(R.drawable.ic_search_black_24dp);
    }

    /**
     * Asks for fine location with request code 1. It then shows the location alert if coarse
     * location is not granted on Android M or later, or if Utils reports that location is off.
     */
    private void validateProvidersGps() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            showAlertLocationService();
        } else {
            if (!Utils.locationEnabled(this))
                showAlertLocationService();
        }
    }

    /**
     * Styles the toolbar only after it has become the support action bar, then sets it again so
     * the new title, colours and overflow icon are used.
     */
    private void settingsToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            toolbar.setTitle(this.getString(R.string.tittle_acitivity_vehicles));
            toolbar.inflateMenu(R.menu.menu_home);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite));
            setSupportActionBar(toolbar);
        }
    }

    private void addListeners() {
        materialSearchBar.setOnSearchActionListener(this);
        // Any key event on the bar calls performClick; returning false still lets the key reach
        // its normal handling.
        materialSearchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                materialSearchBar.performClick();
                return false;
            }
        });

        // Search bar menu items share the toolbar's dispatch through onMenuItemClick and
        // validateItemMenuSelected.
        materialSearchBar.getMenu().setOnMenuItemClickListener(this);

        materialSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three cases: text holding a newline, as from an Enter key, is copied trimmed
                // into the floating search view; blank text reloads the whole list from the
                // server; anything else, such as "AB1", filters the stored list with "AB1".
                if (s.toString().contains("\n")) {
                    searchViewVehiclesFilter.setSearchText(s.toString().trim());
                } else if (s.toString().trim().equals("")) {
                    getInformationVehicles();
                } else {
                    filter(s.toString().trim());
                }
            }
        });

        searchViewVehiclesFilter.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // A newline marks a finished entry, so the trimmed code is looked up on the
                // service and written back without the newline. Any other change filters the
                // stored list instead.
                if (newQuery.contains("\n")) {
                    callServiceGetVehiclesByCode(newQuery.trim());
                    searchViewVehiclesFilter.setSearchText(newQuery.trim());
                } else {
                    filter(newQuery.trim());
                }
            }
        });
    }

    private void permissionLocationDenied() {

    }

    /**
     * Always filters the full stored list, not an earlier filtered result, because
     * fillInformationVehicles never writes to the field. Empty text reloads from the server, and a
     * null list (nothing loaded yet) leaves the screen as it is.
     */
    private void filter(String code) {
        if (code.equals("") || code.isEmpty()) {
            getInformationVehicles();
        } else {
            if (vehicles == null) return;
            fillInformationVehicles(Utils.filterVehicles(code, vehicles));
        }
    }

    /**
     * Back does nothing on this screen; since super is not called, the activity is not finished.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Loads only when Utils reports a connection, passing the base class's listTopSize(). The
     * dialog shown here is dismissed by whichever response callback runs; without a connection
     * only an alert is shown.
     */
    private void getInformationVehicles() {
        if (Utils.checkInternetConection(this)) {
            iPresenterHome.getInformationVehicles(listTopSize());
            buildProgressDialog();
        } else {
            showExpandableAlert(getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications, true);
        }
    }

    private void showProfile() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    /**
     * The presenter answers through onCloseSesionResponseSuccess or onCloseSesionResponseFailure.
     */
    private void closeSession() {
        iPresenterHome.closeSesion();
    }

    /**
     * Not cancelable, so the user must choose a button; Cancel only dismisses and Accept starts
     * the logout.
     */
    private void showDialogCloseSesion() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alert.setTitle(getString(R.string.tittle_close_session));
        alert.setCancelable(false);
        alert.setMessage(getString(R.string.message_dialog_close_sesion));
        alert.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeSession();
            }
        });
        alert.create().show();
    }

    public void showAlertLocationService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.tittle_enable_location))
                .setMessage(getString(R.string.message_gps_disabled) + "\n" + getString(R.string.message_enable_location_use_app))
                .setPositiveButton(getString(R.string.tittle_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This action string is the one behind
                        // Settings.ACTION_LOCATION_SOURCE_SETTINGS. onActivityResult acts only on
                        // code 2, so coming back from settings does nothing further here.
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivityForResult(intent, 1);
                    }
                }).setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionLocationDenied();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Hides the keyboard first. The vehicle travels under the key "itemVehicle", so Vehicle must
     * be Serializable or Parcelable for putExtra to accept it.
     */
    private void detailVehicleActivity(Vehicle itemVehicle) {
        hideInputManager();
        Intent intent = new Intent(this, DetailVehiclesActivity.class);
        intent.putExtra("itemVehicle", itemVehicle);
        startActivity(intent);
    }

    /**
     * Calls show only when the dialog is not already visible, so repeated loads do not show it
     * twice.
     */
    public void buildProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * A non-empty list builds a new adapter each call and replays the bottom-up layout animation.
     * An empty list hides the RecyclerView and shows the not-found-by-code text, for example when
     * filtering "XYZ" matches nothing.
     */
    public void fillInformationVehicles(List<Vehicle> vehicles) {
        if (vehicles.size() > 0) {
            recyclerViewVehicles.setVisibility(View.VISIBLE);
            contentMessageVehicleNull.setVisibility(View.GONE);
            adapterVehicles = new AdapterVehicles(vehicles, vehicles.size(), this);
            recyclerViewVehicles.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this,
                    R.anim.layout_animation_from_bottom));
            recyclerViewVehicles.setAdapter(adapterVehicles);
            recyclerViewVehicles.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewVehicles.setHasFixedSize(true);
            recyclerViewVehicles.setNestedScrollingEnabled(false);
            recyclerViewVehicles.scheduleLayoutAnimation();
        } else {
            textViewMessageVehiclesNull.setText(getString(R.string.message_vehicles_by_code_not_found));
            contentMessageVehicleNull.setVisibility(View.VISIBLE);
            recyclerViewVehicles.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the code to the inherited getInformationVehicleByCode; unlike getInformationVehicles,
     * no progress dialog is opened here.
     */
    private void callServiceGetVehiclesByCode(String code) {
        getInformationVehicleByCode(code);
    }

    /**
     * The search item calls onSearchStateChanged(true), which swaps the toolbar for the search
     * bar; item ids not listed are ignored.
     */
    private void validateItemMenuSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_close_session:
                showDialogCloseSesion();
                break;
            case R.id.menu_item_show_profile:
                showProfile();
                break;
            case R.id.menu_item_scan_qr_action:
                validateProvidersCameraQRRequest();
                break;
            case R.id.menu_item_search_view_app_bar:
                onSearchStateChanged(true);
                break;
        }
    }

    /**
     * When Utils reports camera access, the scanner opens at once. Otherwise the scanner opens
     * from onRequestPermissionsResult with code 1, after the camera check passes there.
     */
    private void validateProvidersCameraQRRequest() {
        if (Utils.validateProvidersCameraAndRequest(this, this, 1))
            openCameraQRRequest();
    }

    private void openCameraQRRequest() {
        Intent intent = new Intent(this, QRScannerActivity.class);
        // Request code 2 is the one onActivityResult checks before parsing the scanned text.
        startActivityForResult(intent, 2);
    }

    /**
     * Replaces the toolbar with the search bar container and opens the bar with performClick.
     */
    private void showSearchViewAppBar() {
        contentSearchViewAppBar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        materialSearchBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        materialSearchBar.performClick();
    }

    /**
     * Closing search reloads the full list, so a filtered or by-code result does not stay on
     * screen.
     */
    private void hideSearchViewAppBar() {
        getInformationVehicles();
        contentSearchViewAppBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        hideInputManager();
    }

    private void validateStatusSearchViewAppBar(boolean enabled) {
        if (enabled) {
            showSearchViewAppBar();
        } else {
            hideSearchViewAppBar();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The scanned text must contain "torbeza", and Utils.validateActionQRRequest on it must
     * contain "showReport". The id is the text between the first '=' and the next '&'. For
     * "torbeza?id=42&x=1", split("=")[1] gives "42&x" and split("&")[0] gives "42".
     */
    @SuppressWarnings("all")
    private void validateResultQRScanned(Intent data) {
        // A cancelled scan can return no data; resultCode is not checked, so this null test is
        // what stops the parsing.
        if (data == null) return;

        // A missing extra makes requireNonNull throw, and text with no '=' makes the array index
        // throw; both end in the generic error toast below.
        try {
            if (data.getExtras() == null) return;

            if (Objects.requireNonNull(data.getExtras().getString("QRCodeScanned")).contains("torbeza")) {

                if (Utils.validateActionQRRequest(Objects.requireNonNull(data.getExtras().getString("QRCodeScanned"))).toString().contains("showReport")) {
                    String idQr = Objects.requireNonNull(data.getExtras().getString("QRCodeScanned")).split("=")[1].split("&")[0];
                    startActivity(new Intent(this, CheckListEvaluationReportActivity.class)
                            .putExtra("QRCodeScanned", idQr));
                } else {
                    Toast.makeText(this, getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, getString(R.string.message_qr_not_found_at_torbeza), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the temporary odometer and date values kept in App for the depth inspection; onResume
     * runs this, so they do not carry over when the user comes back to the list.
     */
    @Override
    public void clearCurrentDataTempDepthInspectionVehicle() {
        if (App.getInstance().getTempOdometerAndDateCreationRegisteredToDephtInspection() == null)
            return;

        App.getInstance().setTempOdometerAndDateCreationRegisteredToDephtInspection(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            validateResultQRScanned(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result with code 1 is treated as the camera request and rechecked.
        if (requestCode == 1) {
            validateProvidersCameraPermissionsDeclared();
        }
    }

    /**
     * Opens the scanner once Utils confirms camera access, otherwise tells the user the permission
     * was not granted.
     */
    private void validateProvidersCameraPermissionsDeclared() {
        if (Utils.validateProvidersCamera(this)) {
            openCameraQRRequest();
        } else {
            Toast.makeText(this, getString(R.string.message_camera_permission_no_granted), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same menu_home resource is also inflated straight into the toolbar in
        // settingsToolbar.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        validateItemMenuSelected(item);
        // Reports every item as handled, including ids that validateItemMenuSelected ignores.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity in App after returning from another screen.
        clearCurrentDataTempDepthInspectionVehicle();
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }

    @Override
    public void onCloseSesionResponseSuccess() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing LoginActivity in the task;
        // this activity is not finished explicitly here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCloseSesionResponseFailure() {
        showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetVehiclesResponseSucces(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
        hideInputManager();
        fillInformationVehicles(vehicles);
        hideProgressDialog();
        recyclerViewVehicles.setVisibility(View.VISIBLE);
        contentMessageVehicleNull.setVisibility(View.GONE);
    }

    @Override
    public void onApiGetVehiclesResponseNull(String message) {
        hideProgressDialog();
        recyclerViewVehicles.setVisibility(View.GONE);
        textViewMessageVehiclesNull.setText(message);
        contentMessageVehicleNull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiGetVehiclesResponseError(String message) {
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onItemClick(Vehicle itemVehicle) {
        detailVehicleActivity(itemVehicle);
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {
        validateStatusSearchViewAppBar(enabled);
    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        // The search bar's confirm action looks the trimmed text up by code, and the result comes
        // back through the onApiGetVehicleByCode… callbacks.
        callServiceGetVehiclesByCode(text.toString().trim());
    }

    @Override
    public void onButtonClicked(int buttonCode) {
        // Any search bar button, such as navigation or speech, simply reopens the bar.
        materialSearchBar.performClick();
    }

    /**
     * Location updates reach this listener but change nothing on this screen.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        validateItemMenuSelected(item);
        return true;
    }

    @Override
    public void onDeviceHasNetworkConnection() {
        getInformationVehicles();
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        showExpandableAlert(this.getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetVehicleByCodeResponseSuccessView(List<Vehicle> vehicles) {
        hideInputManager();
        fillInformationVehicles(vehicles);
        hideProgressDialog();
        recyclerViewVehicles.setVisibility(View.VISIBLE);
        contentMessageVehicleNull.setVisibility(View.GONE);
    }

    @Override
    public void onApiGetVehicleByCodeResponseNullView(String message) {
        hideInputManager();
        hideProgressDialog();
        recyclerViewVehicles.setVisibility(View.GONE);
        textViewMessageVehiclesNull.setText(message);
        contentMessageVehicleNull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiGetVehicleByCodeResponseErrorView(String message) {
        hideInputManager();
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
    }
}
