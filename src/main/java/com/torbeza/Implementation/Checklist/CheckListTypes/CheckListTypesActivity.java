/*
 * Shows the checklist types available for the vehicle passed in the launching intent and opens the
 * driver and odometer screen for the one the user taps. On creation it wires the presenter, views,
 * sliding panel and toolbar and reads the vehicle and the allowAddImage flag from the intent. When
 * the vehicle has a code, it shows a progress dialog and asks the presenter for the types. The
 * presenter answers through the IViewCheckListTypes callbacks, each of which closes the dialog and
 * then either fills the list or shows an alert. The screen also registers itself with App as the
 * current context and activity, both on creation and on resume.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IPresenterCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IViewCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypes.Presenter.PresenterCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.CheckListDriverAndOdometerActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Models.CheckListType;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterCheckListTypes;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

public class CheckListTypesActivity extends BaseActivity implements IViewCheckListTypes, AdapterCheckListTypes.OnItemClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerViewCheckListTypes;

    private IPresenterCheckListTypes iPresenterCheckListTypes;
    private ProgressDialog progressDialog;
    /**
     * Read from the intent extra "vehicle" and may be null; the fetch and the panel text both
     * check for that before using it.
     */
    private Vehicle vehicle;

    private Intent intent;
    /**
     * Forwarded unchanged to the next screen; defaults to true when the launching intent lacks the
     * extra.
     */
    private boolean allowAddImage;
    //Slide PaneUp Properties
    private SlidingUpPanelLayout mSlidingPaneLayout;
    private TextView textViewCodeVehicleDetailSwipe;
    /**
     * Built in settingsSlidingPaneUpLayout and registered in addListeners, so that call order in
     * onCreate matters: reversed, addListeners would register null.
     */
    private SlidingUpPanelLayout.PanelSlideListener panelListener;
    //Variables
    private List<CheckListType> checkListTypes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_types);

        // Created first so that the request started later in onCreate has a presenter to go to.
        iPresenterCheckListTypes = new PresenterCheckListTypes(this);

        intent = getIntent();
        toolbar = findViewById(R.id.toolbar_check_list);
        recyclerViewCheckListTypes = findViewById(R.id.recycler_view_checklist_types);
        textViewCodeVehicleDetailSwipe = findViewById(R.id.text_view_code_vehicle_window_swipe);
        mSlidingPaneLayout = findViewById(R.id.sliding_layout);

        // Makes this screen the context and activity that App hands out, which other code reads
        // through App.getInstance().
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);

        settingsSlidingPaneUpLayout();
        addListeners();

        // Intent extras are read before the fetch and the panel text, both of which depend on
        // vehicle.
        getVehicle();
        getPermissionAllowAddImage();
        getCheckListTypesAsociatedToVehicle();
        fillDetailWindowSwipe();
        settingsToolbar();
    }

    private void getVehicle() {
        vehicle = (Vehicle) intent.getSerializableExtra("vehicle");
    }

    private void getPermissionAllowAddImage() {
        allowAddImage = intent.getBooleanExtra("allowAddImage", true);
    }

    private void addListeners() {
        mSlidingPaneLayout.addPanelSlideListener(panelListener);
    }

    private void settingsSlidingPaneUpLayout() {
        panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    System.out.println("");
                } else if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    System.out.println("");
                }
            }
        };

        // A transparent fade color keeps the content under the panel from being dimmed when the
        // panel is expanded.
        mSlidingPaneLayout.setCoveredFadeColor(getResources().getColor(android.R.color.transparent));
    }

    //==============================================================================================
    //===============================GET_CHECK_LIST_ASOCIATED_VEHICLE==========================
    //==============================================================================================

    private void getCheckListTypesAsociatedToVehicle() {
        // With no vehicle, or with a null or empty code, no request is made and no dialog appears,
        // so the list stays empty.
        if (vehicle != null && vehicle.getCode() != null && !vehicle.getCode().isEmpty()) {
            getCheckListAsociatedVehicle(vehicle.getCode());
        }
    }

    private void getCheckListAsociatedVehicle(String code) {
        // The dialog goes up before the request so that each callback has one to dismiss.
        buildProgressDialog();
        iPresenterCheckListTypes.getCheckListAsociatedVehicle(code);
    }

    private void buildProgressDialog() {
        progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Skips dismissal when no dialog was built, it is already closed, or the activity is
        // finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    private void fillDetailWindowSwipe() {
        if (vehicle != null) {
            textViewCodeVehicleDetailSwipe.setText(vehicle.getCode());
        }
    }

    private void settingsToolbar() {
        toolbar.setTitle(getString(R.string.tittle_check_list_types));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Title and colors are set on the toolbar before it becomes the support action bar; the
        // null check guards the calls in case no action bar is returned.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /**
     * When the panel is COLLAPSED, it is set to HIDDEN and false is returned; in any other state,
     * expanded included, it is left alone and true is returned.
     */
    private boolean validateSatusSlidingPaneUpLayoutIsHidden() {
        if (mSlidingPaneLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            return true;
        }

        return false;
    }

    private void fillInformationCheckListTypes() {
        // An empty list leaves the recycler view without an adapter, so nothing is drawn; the
        // layout animation is set before the adapter and started last with scheduleLayoutAnimation
        // so the items slide in on their first layout.
        if (checkListTypes.size() > 0) {
            recyclerViewCheckListTypes.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom));
            recyclerViewCheckListTypes.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom));
            recyclerViewCheckListTypes.setAdapter(new AdapterCheckListTypes(checkListTypes, this));
            recyclerViewCheckListTypes.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewCheckListTypes.setHasFixedSize(true);
            recyclerViewCheckListTypes.setNestedScrollingEnabled(false);
            recyclerViewCheckListTypes.scheduleLayoutAnimation();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with App again on resume, so App points here after another screen
        // may have replaced it.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }

    //=================================== MENU_OVERFLOW =========================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so ids not matched below are also reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_view_home_vehicles:
                // Opens the home list and finishes this screen so that going back does not return
                // here.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generic_with_home_action, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //==============================================================================================
    //=================================== CHECK_LIST_ADAPTER_CALLBACK ==============================
    //==============================================================================================

    @Override
    public void onItemClick(CheckListType item) {
        // The next screen receives the tapped type, the vehicle (possibly null) and the image
        // flag, using the same "vehicle" and "allowAddImage" keys this screen reads.
        Intent intentCheckListActivity = new Intent(this, CheckListDriverAndOdometerActivity.class).putExtra("checkListType", item).putExtra("vehicle", vehicle).putExtra("allowAddImage", allowAddImage);
        startActivity(intentCheckListActivity);
    }

    //==============================================================================================
    //=================================== CHECK_LIST_VIEW_IMPLEMENTATION ===========================
    //==============================================================================================

    @Override
    public void onApiGetCheckListAsociatedVehicleResponseSuccess(List<CheckListType> checkListTypes) {
        // Stores the list before filling so that fillInformationCheckListTypes can read it, then
        // closes the dialog.
        this.checkListTypes = checkListTypes;
        fillInformationCheckListTypes();
        hideProgressDialog();
    }

    @Override
    public void onApiGetCheckListAsociatedVehicleResponseFailure(String message) {
        // Closes the dialog and shows the presenter's message in an expandable alert.
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetCheckListAsociatedVehicleResponseNull() {
        // A null response from the presenter is shown as the checklist-not-found message instead
        // of an error text.
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_check_list_not_found), R.drawable.alerter_ic_notifications, true);
    }

}
