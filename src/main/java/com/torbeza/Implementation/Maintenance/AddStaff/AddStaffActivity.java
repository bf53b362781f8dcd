/*
 * Screen for picking a staff member by name and returning the choice to the activity that started
 * it. Each text change in the search bar either resets the screen to its prompt, when the text is
 * blank, or passes the text to getStaffByName; the View callbacks then fill the list or show an
 * alert. Tapping a row returns that staff member as a result and closes the screen, while back and
 * the home button return a cancelled result.
 */
package com.torbeza.Implementation.Maintenance.AddStaff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseRequestInformationUser;
import com.torbeza.Models.Staff;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterStaff;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.HashMap;
import java.util.List;

public class AddStaffActivity extends BaseActivity implements MaterialSearchBar.OnSearchActionListener, AdapterStaff.OnItemClickListener, IListenerResponseRequestInformationUser {

    private LinearLayout contentStaffsToAdd;
    private LinearLayout contentMessageAddNameStaffToShowResults;
    private LinearLayout contentMessageStaffsDontWereFound;
    private MaterialSearchBar materialSearchBar;
    private RecyclerView recyclerView;
    private AdapterStaff adapterStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        // The app-wide singleton points at this activity for context lookups such as string
        // resources; onResume sets it again so it is correct after returning from another screen.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        implementListenerRequestInformationFromCurrentUser(this);
        contentStaffsToAdd = findViewById(R.id.content_responsibles_staff_to_add);
        recyclerView = findViewById(R.id.recycler_view_staff_to_add);
        contentMessageAddNameStaffToShowResults = findViewById(R.id.content_message_add_staff_name_to_show_results);
        contentMessageStaffsDontWereFound = findViewById(R.id.content_message_staff_dont_were_found);
        materialSearchBar = findViewById(R.id.material_search_bar_view_get_staff);
        createMaterialSearchBar();
        requestFocusEditTextStaff();
        addListeners();

    }

    private void requestFocusEditTextStaff() {
        // Simulates a tap on the search bar so it opens as soon as the screen appears.
        materialSearchBar.performClick();
    }

    private void createMaterialSearchBar() {
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        materialSearchBar.setLayoutParams(layoutParams);
        materialSearchBar.setSpeechMode(true);
        materialSearchBar.setRoundedSearchBarEnabled(false);
        materialSearchBar.setSearchIcon(R.drawable.ic_search_black_24dp);
        // A transparent arrow icon keeps the arrow slot without drawing anything visible.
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
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty and resets the screen; other text goes on
                // untrimmed, so "ana " and "ana" each start their own lookup, one per edit.
                if (editable.toString().trim().isEmpty()) {
                    showContentMessageAddNameToShowResponsibles();
                } else {
                    getStaffByName(editable.toString());
                }

            }
        });
    }

    private void showContentMessageAddNameToShowResponsibles() {
        contentMessageAddNameStaffToShowResults.setVisibility(View.VISIBLE);
        // The no-results message is hidden too, so only the prompt shows.
        contentMessageStaffsDontWereFound.setVisibility(View.GONE);
        removeContentDrivers();
    }

    /**
     * adapterStaff stays null until the first results arrive, so the check avoids clearing a list
     * that was never built.
     */
    private void removeContentDrivers() {
        contentStaffsToAdd.setVisibility(View.GONE);
        if (adapterStaff != null) {
            adapterStaff.clearData();
        }
    }

    /**
     * A new adapter replaces the old one on every result set, and scheduleLayoutAnimation replays
     * the bottom-up animation for the new rows.
     */
    private void fillInformationStaff(List<Staff> staffs) {
        hideContentMessageAddNameToShowResponsibles();
        adapterStaff = new AdapterStaff(staffs, this);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom));
        recyclerView.setAdapter(adapterStaff);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.scheduleLayoutAnimation();
    }

    private void hideContentMessageAddNameToShowResponsibles() {
        contentStaffsToAdd.setVisibility(View.VISIBLE);
        contentMessageAddNameStaffToShowResults.setVisibility(View.GONE);
    }


    @Override
    public void onSearchStateChanged(boolean b) {

    }

    @Override
    public void onSearchConfirmed(CharSequence charSequence) {

    }

    @Override
    public void onButtonClicked(int i) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed so it too returns a cancelled result;
        // returning true for any item marks it handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED lets the caller tell that no staff member was chosen.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDeviceDontHaveNetworkConnection(String noHayEmpleadosConElNombre) {
        showExpandableAlert(noHayEmpleadosConElNombre, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onItemClick(Staff staff) {
        // The keyboard is hidden before finishing; the chosen staff member travels back under the
        // "staffSelected" extra with RESULT_OK, which the caller must read by that key.
        hideInputManager();
        setResult(Activity.RESULT_OK, new Intent().putExtra("staffSelected", staff));
        finish();
    }

    @Override
    public void onApiGetStaffByNameResponseSuccessView(List<Staff> staff) {
        fillInformationStaff(staff);
    }

    @Override
    public void onApiGetStaffByNameResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetStaffByNameResponseErrorView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetStaffByNameResponseSuccessNullView(String message) {
        // The SuccessNull case uses the warning alert, while errors, failures and no-network use
        // showExpandableAlert.
        showExpandableAlertWarning(message, R.drawable.alerter_ic_notifications);
    }

    @Override
    public void responseStaffNameAndStaffIdFromCurrentUserView(HashMap<String, String> currentStaffNameAndStaffId) {

    }
}
