/*
 * Shows one vehicle's details: a fixed detail fragment at the top, and below it one option
 * fragment (checklist, oil, maintenance or tire) picked from a bottom navigation bar. onCreate
 * reads the vehicle from the launching intent before any fragment is built, because each fragment
 * factory receives it. Option fragments are handed this activity as their permission-request
 * listener. Their requests go to the validate methods inherited from BaseActivity. The activity is
 * also registered as the listener for the permission-service responses, so each answer comes back
 * here and is forwarded to the option fragment field last created for that module.
 */
package com.torbeza.Implementation.DetailVehicleActions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerRequestControlsPermissionsFragment;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionCreateOdometerRecord;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsTireUser;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsUser;
import com.torbeza.Implementation.Fragments.DetailVehicleFragment;
import com.torbeza.Implementation.Fragments.DetailVehicleOptionCheckListFragment;
import com.torbeza.Implementation.Fragments.DetailVehicleOptionMaintenanceFragment;
import com.torbeza.Implementation.Fragments.DetailVehicleOptionOilFragment;
import com.torbeza.Implementation.Fragments.DetailVehicleOptionTireFragment;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;

/**
 * Acts as the middle link between option fragments that ask for permissions and the permission
 * service that answers through the three response listener interfaces.
 */
public class DetailVehiclesActivity
        extends BaseActivity implements  IListenerRequestControlsPermissionsFragment,
        IListenerResponseServicePermissionsUser, IListenerResponseServicePermissionsTireUser,
        IListenerResponseServicePermissionCreateOdometerRecord
{
  /**
   * Only assigned here, never read in the shown code.
   */
  private Intent intent;
  /**
   * Stays null when the intent carries no itemVehicle entry; the detail fragment is then skipped,
   * while option fragments still receive null.
   */
  private Vehicle vehicle;

  // UI
  private Toolbar toolbar;
  private RelativeLayout contentDataDetailVehicle;
  private CardView contentChecklist;

  /**
   * Holds the decorative background drawable, which each show method swaps to match the selected
   * option.
   */
  private LinearLayout contentBackgroundCurrentOptionVehicleSelected;

  private AHBottomNavigation menuNavigation;

  // Fragments
  private DetailVehicleFragment detailVehicleFragment;
  /**
   * The option fragment fields are replaced with a new instance every time their tab is shown.
   * Permission callbacks always target whatever instance the field currently holds.
   */
  private DetailVehicleOptionCheckListFragment detailVehicleOptionCheckListFragment;
  private DetailVehicleOptionOilFragment detailVehicleOptionOilFragment;
  private DetailVehicleOptionMaintenanceFragment detailVehicleOptionMaintenanceFragment;
  private DetailVehicleOptionTireFragment detailVehicleOptionsTireFragment;

  /**
   * Never assigned; every transaction below calls getSupportFragmentManager() directly instead.
   */
  private android.support.v4.app.FragmentManager fragmentManager;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_vehicles);

    // Registers this activity and context with the App singleton; onResume repeats this so the
    // singleton points back here after another activity took it over.
    App.getInstance().setActivity(this);
    App.getInstance().setContext(this);
    // Makes this activity the receiver of permission-service answers; the validate calls in the
    // permission section rely on this registration having happened.
    implementListenerServicePermissionsUser(this);
    implementListenerServicePermissionTireUser(this);
    implementListenerServicePermissionCreateOdometerRecord(this);

    // Views must be looked up before creatMenuTabsOptionsVehicle and settingsToolbar run, since
    // both dereference these fields.
    toolbar = findViewById(R.id.toolbar_detail_vehicle);

    contentDataDetailVehicle = findViewById(R.id.content_data_detail_vehicle);
    contentBackgroundCurrentOptionVehicleSelected = findViewById(R.id.content_background_current_option_detail_vehicle_selected);

    menuNavigation = findViewById(R.id.menu_detail_navigation);

    creatMenuTabsOptionsVehicle();
    settingsToolbar();
    // Must run before any show method, because every fragment factory is given the vehicle field.
    getVehicle();
    // The checklist fragment is shown first to match the tab preselected with setCurrentItem(0) in
    // the menu setup.
    showFragmentOptionCheckListContent();
    showFragmentDetailVehicle();

  }

  /**
   * Builds the four-tab bottom bar in the fixed order checklist, oil, maintenance, tire; the
   * listener's switch positions 0 to 3 depend on that order.
   */
  private void creatMenuTabsOptionsVehicle()
  {
    AHBottomNavigationItem item_check_list = new
            AHBottomNavigationItem(R.string.tittle_checklist, R.drawable.checklisticonwhite, R.color.colorPrimaryTransparencyDark);

    AHBottomNavigationItem item_oil = new
            AHBottomNavigationItem(R.string.tittle_oil, R.drawable.oilicon, R.color.colorPrimaryTransparencyDark);

    AHBottomNavigationItem item_maintenance = new
            AHBottomNavigationItem(R.string.tittle_maintenance, R.drawable.mechanicicon, R.color.colorPrimaryTransparencyDark);

    AHBottomNavigationItem item_tire = new
            AHBottomNavigationItem(R.string.tittle_tire, R.drawable.tireicon, R.color.colorBlueTireTransparency);

    // Elevation is set to 20 with elevation use enabled.
    menuNavigation.setUseElevation(true,20);

    menuNavigation.addItem(item_check_list);
    menuNavigation.addItem(item_oil);
    menuNavigation.addItem(item_maintenance);
    menuNavigation.addItem(item_tire);

    menuNavigation.setColoredModeColors(ContextCompat.getColor(this, R.color.colorWhite),
                                        ContextCompat.getColor(this, R.color.colorWhite));

    // Touches are ignored while another window covers the bar.
    menuNavigation.setFilterTouchesWhenObscured(true);
    // Lets the bar hide and show as content scrolls.
    menuNavigation.setBehaviorTranslationEnabled(true);

    menuNavigation.setAccentColor(ContextCompat.getColor(this, R.color.colorWhite));
    menuNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.colorWhite));
    menuNavigation.setForceTint(true);

    menuNavigation.setTranslucentNavigationEnabled(true);
    menuNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE);

    // Colored mode paints the bar with each item's own color, so the tire tab shows its blue
    // variant while the others share the primary transparent color.
    menuNavigation.setColored(true);
    menuNavigation.setCurrentItem(0,true);

    menuNavigation.setNotificationBackgroundColor(Color.parseColor("#F63D2B"));

    // Each tab routes through validateStatusFragmentRequested so that selecting the option already
    // on screen does not rebuild it.
    menuNavigation.setOnTabSelectedListener(new AHBottomNavigation.
            OnTabSelectedListener()
    {

      @Override
      public boolean onTabSelected(int position, boolean wasSelected)
      {
        // Positions 0, 1 and 2 restore the primary colors and AppThemeNoActionBar; position 3
        // switches to the blue tire colors and AppThemeTire.
        switch (position)
        {
          case 0:
            validateStatusFragmentRequested(detailVehicleOptionCheckListFragment,
                    0, R.color.colorPrimary,
                    R.color.colorPrimaryDark, R.style.AppThemeNoActionBar);

            break;
          case 1:
            validateStatusFragmentRequested(detailVehicleOptionOilFragment,
                    1, R.color.colorPrimary,
                    R.color.colorPrimaryDark, R.style.AppThemeNoActionBar);
            break;

          case 2:
            validateStatusFragmentRequested(detailVehicleOptionMaintenanceFragment,
                    2, R.color.colorPrimary,
                    R.color.colorPrimaryDark, R.style.AppThemeNoActionBar);
            break;

          case 3:
            validateStatusFragmentRequested(detailVehicleOptionsTireFragment,
                    3, R.color.colorBlueTire,
                    R.color.colorBlueTireAccent, R.style.AppThemeTire);
            break;

          default:
            break;
        }

        // Returning true confirms the selection to the bar for every position, including unknown
        // ones that the default case ignores.
        return true;
      }
    });
  }

  /**
   * Decides whether a tab selection needs a new fragment: null means the option was never shown,
   * and not visible means another option replaced it. For example, tapping oil while oil is
   * displayed fails both checks and nothing changes, colors included.
   */
  private void validateStatusFragmentRequested(Fragment fragment,
                                               int index_fragment,
                                               int colorResourceIdTransform,
                                               int colorResourceIdStatusBarTransform,
                                               int appTheme)
  {
    if(fragment == null)
    {
      showFragmentRequested(index_fragment,
                            colorResourceIdTransform,
                            colorResourceIdStatusBarTransform,
                            appTheme);
    }
    else if(!fragment.isVisible())
    {
      showFragmentRequested(index_fragment,
                            colorResourceIdTransform,
                            colorResourceIdStatusBarTransform,
                            appTheme);
    }
  }

  /**
   * Maps the tab index to its show method and then recolors the toolbar, status bar and theme; an
   * index outside 0 to 3 still applies the colors.
   */
  private void showFragmentRequested(int index_fragment,
                                     int colorResourceIdTransform,
                                     int colorResourceIdStatusBarTransform,
                                     int appTheme)
  {
    switch (index_fragment)
    {
      case 0:
        showFragmentOptionCheckListContent();
        break;

      case 1:
        showFragmentOptionOil();
        break;

      case 2:
        showFragmentOptionMaintenance();
        break;

      case 3:
        showFragmentOptionTire();
        break;
    }

    // Runs after the fragment transaction is committed, so the new option and the color change
    // start together.
    settingsThemeApp(colorResourceIdTransform, colorResourceIdStatusBarTransform, appTheme);
  }

  private void settingsThemeApp(int colorResourceToolbar, int colorResourceToolbarStatusBar, int appTheme)
  {
    // The cast holds because settingsToolbar gives the toolbar a plain color background; the
    // animation starts from whatever color the previous tab left.
    Utils.changeBackgroundColorViewWithAnimation(toolbar, ((ColorDrawable) toolbar.getBackground()).getColor(),
            colorResourceToolbar);

    Utils.changeBackgroundColorStatusBar(this, ContextCompat.getColor(this, colorResourceToolbarStatusBar));
    // setTheme is applied to the already created activity, after the explicit view color changes.
    setTheme(appTheme);
  }

  /**
   * Sets up the toolbar as the support action bar with a white back arrow; the arrow's clicks
   * arrive in onOptionsItemSelected as android.R.id.home.
   */
  private void settingsToolbar()
  {
    toolbar.setTitle(getString(R.string.tittle_vehicle_generic));

    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    // This ColorDrawable background is what settingsThemeApp later reads as the animation's
    // starting color.
    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

    setSupportActionBar(toolbar);

    if(getSupportActionBar() != null)
    {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
    }
  }

  /**
   * Reads the Vehicle passed under the itemVehicle key and leaves the field unchanged when that
   * entry is absent.
   */
  private void getVehicle()
  {
    if(getIntent().getExtras().get("itemVehicle") != null)
    {
      vehicle = (Vehicle) getIntent().getExtras().get("itemVehicle");
    }
  }

  /**
   * Fills the upper container once; tab changes never touch it, only the option container below.
   */
  private void showFragmentDetailVehicle()
  {
    if(vehicle != null)
    {
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_detail_vehicle,
              DetailVehicleFragment.newInstance(vehicle)).commit();
    }
  }

  /**
   * Each option show method follows the same three steps: swap the background drawable, create the
   * fragment with the vehicle, and register this activity as its permission-request listener
   * before committing the replace.
   */
  private void showFragmentOptionMaintenance()
  {
    contentBackgroundCurrentOptionVehicleSelected.setBackground(ContextCompat.getDrawable(this, R.drawable.detailvehicleoptionmaintenance));

    FragmentManager supportFragmentManager = getSupportFragmentManager();
    detailVehicleOptionMaintenanceFragment = DetailVehicleOptionMaintenanceFragment.newInstance(vehicle);
    // Registration happens before the commit so the fragment already has its listener when it is
    // attached.
    detailVehicleOptionMaintenanceFragment.instantiateInterfaceImplementations(this);
    supportFragmentManager.beginTransaction().replace(R.id.content_option_vehicle_selected, detailVehicleOptionMaintenanceFragment).commit();
  }

  /**
   * Public unlike the other show methods, and also called directly from onCreate for the first
   * screen.
   */
  public void showFragmentOptionCheckListContent()
  {
    contentBackgroundCurrentOptionVehicleSelected.setBackground(ContextCompat.getDrawable(this, R.drawable.detailvehicleoptionchecklist));

    FragmentManager supportFragmentManager = getSupportFragmentManager();
    detailVehicleOptionCheckListFragment =
            DetailVehicleOptionCheckListFragment.newInstance(vehicle);
    detailVehicleOptionCheckListFragment.instantiateInterfaceImplementations(this);
    supportFragmentManager.beginTransaction().replace(R.id.content_option_vehicle_selected, detailVehicleOptionCheckListFragment).commit();
  }

  private void showFragmentOptionOil()
  {
    contentBackgroundCurrentOptionVehicleSelected.setBackground(ContextCompat.getDrawable(this, R.drawable.detailvehicleoptionoil));

    FragmentManager supportFragmentManager = getSupportFragmentManager();
    detailVehicleOptionOilFragment =
            DetailVehicleOptionOilFragment.newInstance(vehicle);
    detailVehicleOptionOilFragment.instantiateInterfaceImplementations(this);
    supportFragmentManager.beginTransaction().replace(R.id.content_option_vehicle_selected, detailVehicleOptionOilFragment).commit();
  }

  /**
   * Uses its own background drawable; the tab switch also gives it the blue tire theme.
   */
  private void showFragmentOptionTire()
  {
    contentBackgroundCurrentOptionVehicleSelected.setBackground(ContextCompat.getDrawable(this, R.drawable.backgroundtireoption));

    FragmentManager supportFragmentManager = getSupportFragmentManager();
    detailVehicleOptionsTireFragment =
            DetailVehicleOptionTireFragment.newInstance(vehicle);
    detailVehicleOptionsTireFragment.instantiateInterfaceImplementations(this);
    supportFragmentManager.beginTransaction().replace(R.id.content_option_vehicle_selected, detailVehicleOptionsTireFragment).commit();
  }

  /**
   * Runs when returning from a screen opened by this activity, and resets state that screen may
   * have changed.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    App.getInstance().setActivity(this);
    App.getInstance().setContext(this);

    // Eliminiamo todo vestigio de datos temporales del Depth Inspection.
    clearCurrentDataTempDepthInspectionVehicle();

    // Regresamos la UI del menu de navegación a su estado original.
    menuNavigation.refresh();
  }

  /**
   * After the default back handling, finish() ends this activity.
   */
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }

  /**
   * Routes the toolbar's up arrow to the same path as the hardware back button; other menu items
   * fall through to the default handling.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /************************************* BEGIN - Permissions *********************************************/

  // Types Permissions requested

  /*** FUEL ***/
  @Override public void requestPermissionCreateFuelRecord()
  {
    // Create requests pass no extra argument; the second parameter is null.
    validateFuelRecordPermissions(Constants.fuelPermissionRequested.CREATE_FUEL_RECORD,null);
  }

  /*** CHECKLISTS ***/
  @Override public void requestPermissionCreateChecklist() { validateChecklistPermission(); }

  /*** Maintenance ***/
  @Override public void requestPermissionCreateIssueMaintenance()
  {
    validateIssueMaintenancePermission(Constants.maintenancePermissionRequested.CREATE_ISSUE_MAINTENANCE,null);
  }

  /*** TIRE ***/
  @Override public void requestPermissionCreateDepthInspectionTire()
  {
    // Both extra arguments are null for a create inspection request.
    validateTirePermission(Constants.tirePermissionRequested.CREATE_DEPTH_INSPECTION, null, null);
  }

 /*** ODOMETER ***/

  @Override public void requestPermissionCreateOdometerRecord()
  {
    // The request is tagged as coming from the fuel module, matching the responses below that go
    // to the oil fragment.
    validateCreateOdometerPermission(Constants.moduleRequestPermission.FUEL);
  }


  // CHECKLIST PERMISSIONS REQUESTED - RESPONSE
  /* Permission To create Checklist */
  @Override
  public void onUserHasPermissionToCreateChecklistEvaluationView(boolean haveAnyEquipment)
  {
    // Checklist answers are forwarded unchanged to the checklist fragment, which decides what to
    // show from the flag or message.
    detailVehicleOptionCheckListFragment.userHasPermissionToCreateChecklistEvaluation(haveAnyEquipment);
  }

  @Override
  public void onUserDontHasPermissionToCreateChecklistEvaluationView(String messageAlert)
  {
    detailVehicleOptionCheckListFragment.userDontHasPermissionToCreateChecklistEvaluation(messageAlert);
  }

  @Override
  public void onApiGetPermissionToCreateChecklistResponseErrorView(String messageAlert)
  {
    detailVehicleOptionCheckListFragment.onApiGetPermissionChecklistEvaluationResponseError(messageAlert);
  }

  // FUEL RECORD PERMISSIONS REQUESTED - RESPONSE
  /* Permission To create Fuel Record */
  @Override
  public void onUserHasPermissionToCreateFuelRecordView()
  {
    detailVehicleOptionOilFragment.userHasPermissionToCreateFuelRecord();
  }

  @Override
  public void onUserDontHasPermissionToCreateFuelRecordView(String messageAlert)
  {
    detailVehicleOptionOilFragment.userDontHasPermissionToCreateFuelRecord(messageAlert);
  }

  @Override
  public void onApiGetPermissionToFuelRecordResponseErrorView(String messageAlert)
  {
    detailVehicleOptionOilFragment.onApiGetPermissionCreateFuelRecordResponseError(messageAlert);
  }

  /**
   * Required by the response interface; modify and delete answers are not acted on in this
   * activity, so these bodies stay empty.
   */
  @Override public void onUserDontHasPermissionToModifyFuelRecordView(String messageAlert)
  {

  }

  @Override public void onUserDontHasPermissionToDeleteFuelRecordView(String messageAlert)
  {

  }

  // MAINTENANCE RECORD PERMISSIONS REQUESTED - RESPONSE
  // Permission - To Issue

  @Override public void onApiGetMaintenancePermissionResponseErrorView(String messageAlert)
  {
    detailVehicleOptionMaintenanceFragment.onApiGetMaintenancePermissionResponseErrorView(messageAlert);
  }

  @Override public void onUserHasPermissionToCreateIssueMaintenanceView()
  {
    detailVehicleOptionMaintenanceFragment.onUserHasPermissionToCreateIssueMaintenanceView();
  }

  @Override public void onUserDontHasPermissionToCreateIssueMaintenanceView(String messageAlert)
  {
    detailVehicleOptionMaintenanceFragment.onUserDontHasPermissionToCreateIssueMaintenanceView(messageAlert);
  }

  @Override public void onUserDontHasPermissionToModifyIssueMaintenanceView(String messageAlert)
  {

  }

  @Override public void onUserHasPermissionToModifyIssueMaintenanceView(String messageAlert)
  {

  }

  @Override public void onUserDontHasPermissionToDeleteIssueMaintenanceView(String messageAlert)
  {

  }

  @Override public void onUserHasPermissionToDeleteIssueMaintenanceView(String messageAlert)
  {

  }

  // DEPTH INSPECTION PERMISSIONS REQUESTED - RESPONSE
  // Permission - To Create Depth Inspection

  @Override public void onApiGetTirePermissionResponseErrorView(String messageAlert)
  {
    // Tire answers differ from the other modules: errors and denials are shown by the activity as
    // alerts, and only a granted create reaches the tire fragment.
    showExpandableAlert(messageAlert, R.drawable.alerter_ic_notifications, true);
  }

  @Override public void onUserHasPermissionToCreateDepthInspectionView()
  {
    detailVehicleOptionsTireFragment.onUserHasPermissionToCreateDepthInspectionView();
  }

  @Override public void onUserDontHasPermissionToCreateDepthInspectionView(String messageAlert)
  {
    // A denial uses the warning alert style, while a service error uses the expandable alert with
    // its boolean flag set to true.
    showExpandableAlertWarning(messageAlert, R.drawable.alerter_ic_notifications);
  }

  @Override public void onUserDontHasPermissionToModifyDepthInspectionView(String messageAlert)
  {

  }

  @Override public void onUserHasPermissionToModifyDepthInspectionView(String messageAlert,
                                                                       String genericMessageError)
  {

  }

  @Override public void onUserDontHasPermissionToDeleteDepthInspectionView(String messageAlert)
  {

  }

  @Override
  public void onUserHasPermissionToCreateOdometerRecordView()
  {
    // Odometer answers go to the oil fragment because the odometer request is made from the fuel
    // module.
    detailVehicleOptionOilFragment.onUserHasPermissionToCreateOdometerRecord();
  }

  @Override
  public void onUserDontHasPermissionToCreateOdometerRecordView()
  {
    detailVehicleOptionOilFragment.onUserDontHasPermissionToCreateOdometerRecord();
  }

  @Override
  public void onApiGetCreateOdometerPermissionResponseFailureView(String messageAlert)
  {
    // The failure message is not passed on; the oil fragment method is called without arguments.
    detailVehicleOptionOilFragment.onApiGetCreateOdometerPermissionResponseFailure();
  }

  /************************************* END - Permissions   *********************************************/




}
