/*
 * Screen for picking an associated task by name for a maintenance issue. Each edit of the search
 * bar text either shows a prompt (blank text) or asks the presenter to look up tasks by that text.
 * The presenter's answers come back through the view callbacks, which fill the list or show an
 * alert. Tapping a listed task returns it to the calling screen as a result and closes this one,
 * while back returns a cancelled result.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IPresenterAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IViewAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Presenter.PresenterAddAssociatedTaskIssueMaintenance;
import com.torbeza.Models.Maintenance.Task;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterAssociatedTaskToAddIssueMaintenance;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.List;

public class AddAssociatedTaskIssueMaintenanceActivity extends BaseActivity implements MaterialSearchBar.OnSearchActionListener,IViewAddAssociatedTaskIssueMaintenance, AdapterAssociatedTaskToAddIssueMaintenance.OnItemClickListener {

    /**
     * Components
     */
    private MaterialSearchBar materialSearchBar;
    private RecyclerView recyclerView;
    private LinearLayout contentMessageAddNameAssociatedTaskToShowResults;
    private LinearLayout contentAssociatedTaskToAdd;

    /**
     * Interfaces
     */
    private IPresenterAddAssociatedTaskIssueMaintenance iPresenterAddAssociatedtaskIssueMaintenance;

    private TextView textViewDescriptionSearch;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_associated_task);
        /**
         *
         * Set reference Context and reference Activity in container object
         */
        App.getInstance().setContext(this);
        // The business logic reads this shared context to check connectivity and to load message
        // strings, so it must point at this activity before the presenter is used.
        App.getInstance().setActivity(this);


        /**
         * Init Componets
         */
        textViewDescriptionSearch = (TextView) findViewById(R.id.text_view_description_type_search);
        contentAssociatedTaskToAdd = (LinearLayout) findViewById(R.id.content_responsibles_staff_to_add);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_staff_to_add);
        contentMessageAddNameAssociatedTaskToShowResults = (LinearLayout) findViewById(R.id.content_message_add_staff_name_to_show_results);
        materialSearchBar = (MaterialSearchBar) findViewById(R.id.material_search_bar_view_get_staff);

        // The presenter is created after the views are found and before the listeners are
        // attached, so any text change already has a presenter to call.
        iPresenterAddAssociatedtaskIssueMaintenance = new PresenterAddAssociatedTaskIssueMaintenance(this);

        /**
         * Create Material Search Bar
         */
        createMaterialSearchBar();
        configureTextDescriptionSearch();
        requestFocusEditTextResponsible();
        addListeners();
    }


    private void configureTextDescriptionSearch() {
        textViewDescriptionSearch.setText(getString(R.string.meessage_add_name_associated_task_to_show_results));
    }


    private void requestFocusEditTextResponsible() {
        // Clicking the search bar in code opens it as soon as the screen starts, so the user can
        // type without tapping it first.
        materialSearchBar.performClick();
    }

    private void createMaterialSearchBar() {
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        materialSearchBar.setLayoutParams(params);
        materialSearchBar.setSpeechMode(true);
        materialSearchBar.setRoundedSearchBarEnabled(false);
        materialSearchBar.setSearchIcon(R.drawable.ic_search_black_24dp);
        materialSearchBar.setArrowIcon(R.drawable.drawable_transparent);
    }

    private void addListeners() {

        materialSearchBar.setOnSearchActionListener(this);

        materialSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: for "  " the prompt is shown and no lookup
                // is made, while " pump" is sent untrimmed, so the presenter receives the leading
                // space.
                if(s.toString().trim().isEmpty())
                {
                    showContentMessageAddNameToShowResponsibles();
                }
                else
                {
                    // A lookup is requested on every non-blank edit, so typing "abc" can trigger
                    // three requests, one each for "a", "ab" and "abc".
                    iPresenterAddAssociatedtaskIssueMaintenance.getAssociatedTaskByName(s.toString());
                }
            }
        });
    }

    /**
     * The search bar's action callbacks do nothing; lookups are driven only by the text watcher.
     */
    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {

    }

    @Override
    public void onButtonClicked(int buttonCode) {

    }

    private void showContentMessageAddNameToShowResponsibles() {
        contentAssociatedTaskToAdd.setVisibility(View.GONE);
        contentMessageAddNameAssociatedTaskToShowResults.setVisibility(View.VISIBLE);
    }

    private void fillInformationResponsiblesIssueMaintenance(List<Task> tasks) {
        // Shows the results area again, so a result that arrives after the prompt was shown
        // replaces the prompt.
        hideContentMessageAddNameToShowResponsibles();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);
        // A new adapter is built for every result list, which replaces the previous results
        // instead of merging with them; taps on items come back to this activity through
        // onItemClick.
        recyclerView.setAdapter(new AdapterAssociatedTaskToAddIssueMaintenance(tasks,this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The bottom-up layout animation is scheduled after the adapter and layout manager are
        // set, so it plays over the new rows.
        recyclerView.scheduleLayoutAnimation();
    }

    private void hideContentMessageAddNameToShowResponsibles() {
        contentAssociatedTaskToAdd.setVisibility(View.VISIBLE);
        contentMessageAddNameAssociatedTaskToShowResults.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar home button is handled, by acting like back; true is returned for every
        // item, so every selection is reported as consumed.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         *
         * Set reference context and reference activity in container object
         */
        App.getInstance().setContext(this);
        // Set again on resume because another screen may have replaced the shared references while
        // this one was in the background.
        App.getInstance().setActivity(this);
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller that no task was chosen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }


    /**
     * Implments Interface Implementation of View
     */

    @Override
    public void onDeviceDontHaveNetworkConnection(final String message) {
        showExpandableAlert(message,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(String message) {
        showExpandableAlert(message,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(List<Task> tasks) {
        fillInformationResponsiblesIssueMaintenance(tasks);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(String message) {
        showExpandableAlert(message,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(String message) {
        // An empty answer from the service is shown with the warning style, not the error alert
        // used by the other failure callbacks.
        showExpandableAlertWarning(message,R.drawable.alerter_ic_notifications);
    }

    @Override
    public void onItemClick(Task task) {
        hideInputManager();
        // The caller reads the chosen task from the "task" extra; RESULT_OK tells a pick apart
        // from the cancelled result set on back.
        setResult(RESULT_OK,new Intent().putExtra("task",task));
        this.finish();
    }
}
