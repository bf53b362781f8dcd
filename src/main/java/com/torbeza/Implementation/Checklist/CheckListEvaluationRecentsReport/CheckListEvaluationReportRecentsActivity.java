/*
 * Lists the recent checklist evaluation reports of one vehicle, taken from the launching intent,
 * and lets the user narrow or search them. The presenter does the fetching and answers through the
 * onApi and error callbacks, which hide the progress dialog and, on success, store the full list
 * and rebuild the RecyclerView adapter. Typed text filters that stored list locally, while a
 * confirmed search or an entered newline asks the presenter for reports by number. Network-status
 * callbacks show a lasting snackbar while offline and reload the list on reconnect. Tapping a row
 * opens the screen whose class the adapter passes, carrying the report and the vehicle.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.CheckListAddImageReportActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IPresenterCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IViewCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Presenter.PresenterCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.Checklist.SendReportToMail.CheckListSendReportToMailActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.CheckListEvaluationSignatureAcitivity;
import com.torbeza.Implementation.Checklist.VoidCheckList.VoidCheckListActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterCheckListEvaluationReportRecents;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

public class CheckListEvaluationReportRecentsActivity extends BaseActivity
        implements IViewCheckListEvaluationReportRecents,
        AdapterCheckListEvaluationReportRecents.OnItemClickListener,
        MaterialSearchBar.OnSearchActionListener,
        IListenerStatusNetworkConnectionBroadcastReceiver {


    private Toolbar toolbar;

    /**
     * Holds only the indefinite offline snackbar, so hideSnackBarMessageConnectionNetwork never
     * dismisses the empty-result snackbar, which is a local variable.
     */
    private Snackbar snackbar;

    /**
     * Read from the "vehicle" intent extra in onCreate; its code keys every presenter request, so
     * it must be set before any load or search runs.
     */
    private Vehicle vehicle;

    /**
     * Full list from the last successful load; filter always narrows from this, never from what
     * the adapter currently shows.
     */
    private List<CheckListEvaluationReportRecent> checkListEvaluationReportRecents;

    private RecyclerView recyclerViewCheckListEvaluationReportRecents;

    /**
     * Replaced by a new instance on every fill; filter builds its own separate instance and does
     * not touch this one.
     */
    private AdapterCheckListEvaluationReportRecents adapterCheckListEvaluationReportRecents;

    private SlidingUpPanelLayout.PanelSlideListener panelListener;

    private SlidingUpPanelLayout mSlidingPaneLayout;

    private TextView textViewCodeVehicleDetailSwipe;

    private IPresenterCheckListEvaluationReportRecents iPresenterCheckListEvaluationReportRecents;

    private ProgressDialog progressDialog;

    private MaterialSearchBar materialSearchBarFilterReportRecents;

    private LinearLayout contentSearchViewAppBarRecentsReport;




    /**
     * Views are looked up before addListeners and the settings calls that use them, and getVehicle
     * runs before fillDetailWindowSwipe reads the vehicle. No list load starts here; loads are
     * requested from onDeviceHasNetworkConnection, hideSearchViewAppBar and filter on blank text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checklist_evaluation_recents_report);

        App.getInstance().setActivity(this);

        App.getInstance().setContext(this);

        // Makes this activity the target of the network-status callbacks
        // onDeviceHasNetworkConnection and onDeviceDontHasNetworkConnection.
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);

        iPresenterCheckListEvaluationReportRecents =
                new PresenterCheckListEvaluationReportRecents(this);

        toolbar = findViewById(R.id.toolbar_check_list_evaluation_report_recents);

        recyclerViewCheckListEvaluationReportRecents =
                (RecyclerView) findViewById(R.id.recycler_view_checklist_evaluation_report_recents);

        mSlidingPaneLayout =
                (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        textViewCodeVehicleDetailSwipe = (TextView) findViewById(R.id.text_view_code_vehicle_window_swipe);

        materialSearchBarFilterReportRecents =
                findViewById(R.id.material_searchBar_view_filter_report_recents);

        contentSearchViewAppBarRecentsReport =
                findViewById(R.id.content_search_view_app_bar_recents_report);

        addListeners();

        settingsSlidingPaneUpLayout();

        settingsToolbar();

        getVehicle();

        fillDetailWindowSwipe();
    }

    private void addListeners() {

        materialSearchBarFilterReportRecents.setOnSearchActionListener(this);

        // Every key event on the bar clicks it to keep it open; returning false lets the key still
        // reach its normal handling.
        materialSearchBarFilterReportRecents.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                materialSearchBarFilterReportRecents.performClick();

                return false;
            }
        });

        materialSearchBarFilterReportRecents.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {

                // A newline, as Enter inserts, sends the whole untrimmed text to the presenter as
                // a number search, without the progress dialog that onSearchConfirmed shows. Other
                // non-empty text filters locally on its trimmed form, so " 12 " filters on "12"
                // and "   " reaches filter as "" and reloads the list. Empty text, as setText("")
                // in hideSearchViewAppBar gives, does nothing.
                if (editable.toString().contains("\n")){

                    iPresenterCheckListEvaluationReportRecents.getCheckListEvaluationReportRecentsByNumber(vehicle.getCode(),

                            editable.toString(), CheckListEvaluationReportRecentsActivity.this);

                }
                else if (!editable.toString().equals(""))
                {

                    filter(editable.toString().trim());
                }
            }
        });
    }

    /**
     * Narrows the stored full list through the filter method of a throwaway adapter, then shows
     * the result.
     */
    private void filter(String filter) {


        if (filter.equals("") || filter.isEmpty())
        {
            getCheckListEvaluationReportRecents();
            return;
        }

        // With no stored list, or with zero or one report, the call returns and the rows stay as
        // they are; for example, typing while a single report is shown changes nothing.
        if (checkListEvaluationReportRecents == null
                || checkListEvaluationReportRecents.size() == 0
                || checkListEvaluationReportRecents.size() == 1)
        {
            return;
        }

        if (checkListEvaluationReportRecents.size() > 0)
        {
            List<CheckListEvaluationReportRecent> checkListEvaluationReportRecentsFiltered =

                    new AdapterCheckListEvaluationReportRecents(checkListEvaluationReportRecents, this).filter(filter);

            // This replaces the adapter with one holding only the filtered items. The next filter
            // call starts again from the full list, not from that narrower adapter.
            fillInformationCheckListEvaluatonReportRecents(checkListEvaluationReportRecentsFiltered);
        }
    }

    private void settingsSlidingPaneUpLayout() {

        panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged
                    (View panel,

                     SlidingUpPanelLayout.PanelState previousState,

                     SlidingUpPanelLayout.PanelState newState)
            {
                if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED) {

                    System.out.println("");
                } else if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED ) {

                    System.out.println("");
                }
            }
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }
        };

        // A transparent covered-fade color keeps the content under the sliding panel from being
        // dimmed as the panel expands.
        mSlidingPaneLayout.setCoveredFadeColor(getResources().getColor(android.R.color.transparent));
    }

    private void getVehicle() {

        // Requires the launching intent to carry extras with a Vehicle under the "vehicle" key.
        vehicle = (Vehicle) getIntent().getExtras().get("vehicle");
    }

    private void getCheckListEvaluationReportRecents() {

        // Loads the vehicle's reports, sized by listTopSize(), only when the vehicle has a code;
        // the dialog shown afterwards stays up until a presenter callback hides it.
        if (vehicle.getCode()!=null)
        {
            iPresenterCheckListEvaluationReportRecents.
                    getCheckListEvaluationReportRecents(vehicle.getCode(), listTopSize());

            buildProgressDialog();
        }
    }

    private void buildProgressDialog() {

        // Dismisses any earlier dialog first, because the field is overwritten and the old dialog
        // could otherwise no longer be hidden.
        hideProgressDialog();

        progressDialog = DialogManager.
                createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);

        progressDialog.show();
    }

    public void hideProgressDialog() {

        // A no-op when no dialog was built yet or it has already closed, and skipped while the
        // activity is finishing.
        if (progressDialog!=null && progressDialog.isShowing() && !this.isFinishing())
        {
            progressDialog.dismiss();
        }
    }

    private void settingsToolbar() {

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        toolbar.setTitle(getString(R.string.tittle_recents));

        toolbar.inflateMenu(R.menu.menu_report_recent);

        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        setSupportActionBar(toolbar);

        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar()
                    .setHomeAsUpIndicator(

                            getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }

    }

    private void fillDetailWindowSwipe() {

        if (vehicle!=null)
        {
            textViewCodeVehicleDetailSwipe.setText(vehicle.getCode());
        }
    }

    private void fillInformationCheckListEvaluatonReportRecents(List<CheckListEvaluationReportRecent> checkListEvaluationReportRecentsTemp) {

        // A null result returns early and leaves the current adapter and rows on screen. An empty
        // one, which only a filter gives, replaces the rows with none.
        if (checkListEvaluationReportRecentsTemp ==null)
        {
            return;
        }

        LayoutAnimationController layoutAnimationController =

                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);

        recyclerViewCheckListEvaluationReportRecents
                .setLayoutAnimation(layoutAnimationController);

        // A new adapter is built on every fill rather than updating the old one, and the layout
        // animation is rescheduled so the rows animate in from the bottom each time.
        adapterCheckListEvaluationReportRecents =

                new AdapterCheckListEvaluationReportRecents(checkListEvaluationReportRecentsTemp, this);

        recyclerViewCheckListEvaluationReportRecents.setAdapter(adapterCheckListEvaluationReportRecents);

        recyclerViewCheckListEvaluationReportRecents.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewCheckListEvaluationReportRecents.setHasFixedSize(true);

        recyclerViewCheckListEvaluationReportRecents.setNestedScrollingEnabled(false);

        recyclerViewCheckListEvaluationReportRecents.setVisibility(View.VISIBLE);

        recyclerViewCheckListEvaluationReportRecents.scheduleLayoutAnimation();
    }

    private void finishDelay() {

        // Delay in milliseconds for postDelayed: the screen closes about 4.2 seconds after the
        // alert or snackbar shown just before this call.
        int seconds1 = 4210;

        Handler handler = new Handler();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                finish();
            }
        };

        handler.postDelayed(runnable, seconds1);
    }

    private void startActivityRequest(CheckListEvaluationReportRecent checkListEvaluationReportRecent,

                                      Class activity)
    {

        // Every target screen gets the same two extras, the chosen report under
        // "checkListEvaluationReportRecent" and the vehicle under "vehicle".
        startActivity(

                new Intent(this,

                        activity)

                        .putExtra("checkListEvaluationReportRecent", checkListEvaluationReportRecent)

                        .putExtra("vehicle", vehicle)
        );

    }

    /**
     * Starts a screen only when the adapter's class is one of the five checked here; any other
     * class opens nothing. The last three checks have no return, but a class equals at most one of
     * them, so at most one screen starts.
     */
    private void validateRequestClass(CheckListEvaluationReportRecent checkListEvaluationReportRecent,

                                      Class requestClass) {

        if (requestClass == CheckListEvaluationSignatureAcitivity.class)
        {
            startActivityRequest(checkListEvaluationReportRecent, requestClass);

            return;
        }

        if (requestClass == CheckListEvaluationReportActivity.class)
        {
            startActivityRequest(checkListEvaluationReportRecent, requestClass);

            return;
        }

        if (requestClass == CheckListSendReportToMailActivity.class)
        {
            startActivityRequest(checkListEvaluationReportRecent, requestClass);
        }

        if (requestClass == CheckListAddImageReportActivity.class)
        {
            startActivityRequest(checkListEvaluationReportRecent, requestClass);
        }

        if (requestClass == VoidCheckListActivity.class)
        {
            startActivityRequest(checkListEvaluationReportRecent, requestClass);
        }

    }

    private void showSnackBarMessageConnectionNetwork() {

        // Indefinite length, so it stays until onDeviceHasNetworkConnection dismisses it.
        snackbar = Snackbar.make(getWindow().getDecorView()

                        .getRootView(),

                getString(R.string.message_error_connection_network),

                Snackbar.LENGTH_INDEFINITE);

        snackbar.show();
    }

    private void hideSnackBarMessageConnectionNetwork() {

        if (snackbar!=null && snackbar.isShown())
        {
            snackbar.dismiss();
        }
    }

    /**
     * Swaps the toolbar for the search bar container and clicks the bar to open it for typing.
     */
    private void showSearchViewAppBar() {

        contentSearchViewAppBarRecentsReport.setVisibility(View.VISIBLE);

        toolbar.setVisibility(View.GONE);

        materialSearchBarFilterReportRecents
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        materialSearchBarFilterReportRecents.performClick();
    }

    private void callServiceGetReportRecentByNumber(String number) {

        iPresenterCheckListEvaluationReportRecents.getCheckListEvaluationReportRecentsByNumber(vehicle.getCode(),

                number,

                this);
    }

    private void hideSearchViewAppBar() {

        // Reloads the full list, which also drops any local filter, before clearing the text; the
        // empty text that follows is ignored by afterTextChanged.
        getCheckListEvaluationReportRecents();

        materialSearchBarFilterReportRecents.setText("");

        contentSearchViewAppBarRecentsReport.setVisibility(View.GONE);

        toolbar.setVisibility(View.VISIBLE);

        hideInputManager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_report_recent, menu);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the registration from onCreate with App so it points at this activity again each
        // time it returns to the foreground.
        App.getInstance().setContext(this);

        App.getInstance().setActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Returns true for every item, handled or not; the search item goes through
        // onSearchStateChanged(true), the same path the search bar uses.
        switch (menuItem.getItemId())
        {
            case R.id.menu_item_search_view_app_bar:

                onSearchStateChanged(true);

                break;

            case android.R.id.home:

                onBackPressed();

                break;

            case R.id.menu_item_view_home_vehicles:

                startActivity((new Intent(this, HomeActivity.class)));

                break;

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentsResponseSuccess(List<CheckListEvaluationReportRecent> checkListEvaluationReportRecentsTemp) {

        hideProgressDialog();

        // Stores the result as the new full list that filter narrows from, then shows it; a null
        // list is stored too, after which filter does nothing while the old rows stay shown.
        this.checkListEvaluationReportRecents = checkListEvaluationReportRecentsTemp;

        fillInformationCheckListEvaluatonReportRecents(checkListEvaluationReportRecentsTemp);
    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentsResposeFailure(String message) {

        hideProgressDialog();

        // A failed load shows the alert and then closes the screen through finishDelay.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);

        finishDelay();
    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentsResponseNull() {

        hideProgressDialog();

        // No reports exist for the vehicle, so a long snackbar is shown and the screen then closes
        // through finishDelay.
        Snackbar snackbar =

                Snackbar.make(
                        getWindow().getDecorView().getRootView(),

                        getString(R.string.message_checklist_reportt_recents_empty),

                        Snackbar.LENGTH_LONG)

                        .setActionTextColor(getResources().getColor(R.color.dark_gray));

        snackbar.show();

        finishDelay();


    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentByNumberResponseNull() {

        hideProgressDialog();

        // Unlike an empty full load, an empty number search keeps the screen open with its current
        // rows.
        showExpandableAlert
                (
                        getString(R.string.message_report_recents_null_by_code),

                        R.drawable.alerter_ic_notifications, true
                );
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {

        hideProgressDialog();

        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onReportRecentNumberIsInvalid(String message) {


        hideProgressDialog();

        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);

    }

    @Override
    public void onItemClick(CheckListEvaluationReportRecent checkListEvaluationReportRecents,

                            Class requestClass) {

        // The adapter passes both the row's report and the class of the screen to open; the
        // routing happens in validateRequestClass.
        validateRequestClass(checkListEvaluationReportRecents, requestClass);
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

        if (enabled)
        {
            showSearchViewAppBar();
        }
        else
        {
            hideSearchViewAppBar();
        }
    }

    @Override
    public void onSearchConfirmed(CharSequence charSequence) {

        // The dialog is shown before the call and hidden by whichever presenter callback answers;
        // the query is trimmed, unlike the newline path in afterTextChanged.
        buildProgressDialog();

        callServiceGetReportRecentByNumber(charSequence.toString().trim());
    }

    @Override
    public void onButtonClicked(int i) {

        // Any button on the bar reopens the bar by clicking it.
        materialSearchBarFilterReportRecents.performClick();
    }

    @Override
    public void onDeviceHasNetworkConnection() {

        // Each reconnect dismisses the offline snackbar and reloads the full list, which resets
        // any local filter.
        hideSnackBarMessageConnectionNetwork();

        getCheckListEvaluationReportRecents();
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {

        showSnackBarMessageConnectionNetwork();
    }
}
