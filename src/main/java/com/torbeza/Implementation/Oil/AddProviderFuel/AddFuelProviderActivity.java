/*
 * Lets the user search fuel providers by name and hands the chosen one back to the calling screen.
 * Typing more than two non-blank characters, or confirming a non-blank search, sends the trimmed
 * name to the presenter, which answers through the success, null, error, failure and no-network
 * callbacks. A successful answer builds a fresh adapter and shows the results panel; tapping a row
 * returns that provider under "providerToAdd" with RESULT_OK, while back returns RESULT_CANCELED.
 * Three panels (prompt, results, not found) have their visibility switched by these paths, and the
 * App singleton is pointed at this activity in onCreate and onResume.
 */
package com.torbeza.Implementation.Oil.AddProviderFuel;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IPresenterAddProviderFuel;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IViewAddProviderFuel;
import com.torbeza.Implementation.Oil.AddProviderFuel.Presenter.PresenterAddProviderFuel;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterFuelProvidersToAdd;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.List;

/**
 * Acts as the presenter's view, the search bar's action listener and the adapter's row-click
 * listener, so all of those callbacks land in this one class.
 */
public class AddFuelProviderActivity extends BaseActivity implements IViewAddProviderFuel, MaterialSearchBar.OnSearchActionListener, AdapterFuelProvidersToAdd.OnItemClickListener {

    private Toolbar toolbar;
    private IPresenterAddProviderFuel iPresenterAddProviderFuel;
    private RecyclerView recyclerView;
    private MaterialSearchBar materialSearchBar;
    private AdapterFuelProvidersToAdd adapterFuelProvidersToAdd;
    /**
     * Panels whose visibility is switched: the prompt to type a name, the list of results, and the
     * message that nothing matched.
     */
    private LinearLayout contentMessageAddNameToShowProviders,
            contentProvidersToAdd,contentProvidersDontWereFound;
    private TextView textViewDontVendordWereFoundByTheName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_provider_fuel);

        // Must run before the presenter is built, because the business logic reads App's context
        // for its network check and message strings.
        App.getInstance().setContext(AddFuelProviderActivity.this);
        App.getInstance().setActivity(AddFuelProviderActivity.this);

        toolbar = findViewById(R.id.toolbar_add_provider_fuel);
        materialSearchBar = findViewById(R.id.material_search_bar_view_get_providers);
        contentMessageAddNameToShowProviders = findViewById(R.id.content_message_add_name_provider_to_show_results);
        contentProvidersToAdd = findViewById(R.id.content_providers_to_add);
        contentProvidersDontWereFound = findViewById(R.id.content_message_dont_vendors_were_found);
        recyclerView = findViewById(R.id.recycler_view_providers_to_add);
        textViewDontVendordWereFoundByTheName = findViewById(R.id.text_view_dont_vendors_were_found_by_name);

        // The presenter gets this activity as its view and reports every search outcome back
        // through the IViewAddProviderFuel callbacks below.
        iPresenterAddProviderFuel = new PresenterAddProviderFuel(this);

        // Simulates a tap on the search bar before its appearance and listeners are set up.
        requestFocusEditTextSearchProvider();
        settingsToolbar();
        createMaterialSearchBar();
        addListeners();
    }


    private void requestFocusEditTextSearchProvider(){
        materialSearchBar.performClick();
    }

    protected void createMaterialSearchBar() {
        materialSearchBar.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        materialSearchBar.setSpeechMode(true);
        materialSearchBar.setRoundedSearchBarEnabled(false);
        materialSearchBar.setSearchIcon(R.drawable.ic_search_black_24dp);
        materialSearchBar.setArrowIcon(R.drawable.drawable_transparent);
    }


    protected void addListeners(){
        materialSearchBar.setOnSearchActionListener(AddFuelProviderActivity.this);

        // Simulates a tap on the bar for each key event; returning false leaves the event
        // unconsumed, so it still reaches the bar's input.
        materialSearchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                materialSearchBar.performClick();
                return false;
            }
        });

        materialSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length is checked after trimming but the untrimmed text is passed on, and
                // validateProviderToSearch trims it. For example, "  ab " trims to 2 characters
                // and shows the prompt, while "abc" starts a search.
                if(editable.toString().trim().length() > 2){
                    validateProviderToSearch(editable.toString());
                }else{
                    showContentMessageAddNameToShowProviders();
                    // Also hides the "not found" panel, so shortening the text after a failed
                    // search goes back to the plain prompt.
                    contentProvidersDontWereFound.setVisibility(View.GONE);
                }
            }
        });
    }



    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        // Unlike the text watcher, confirming searches for any non-blank text, so a one- or
        // two-character name can still be looked up this way.
        if(!materialSearchBar.getText().trim().isEmpty()){
            validateProviderToSearch(materialSearchBar.getText());
        }
    }

    @Override
    public void onButtonClicked(int buttonCode) {

    }

    /**
     * Blank input never reaches the presenter; it falls back to the prompt panel instead.
     */
    private void validateProviderToSearch(String providerToSearch){
        if(!providerToSearch.trim().isEmpty()){
            iPresenterAddProviderFuel.getProviderByName(providerToSearch.trim());
        }else{
            showContentMessageAddNameToShowProviders();
        }
    }


    private void showContentMessageAddNameToShowProviders(){
        contentMessageAddNameToShowProviders.setVisibility(View.VISIBLE);
        // Drops the recycler's child views at once, so old rows do not stay on screen while the
        // results panel is being hidden.
        recyclerView.removeAllViewsInLayout();
        removeContentProviders();
    }


    private void removeContentProviders(){
        // The adapter stays null until the first successful response, so before that there is no
        // results panel content to hide or clear.
        if(adapterFuelProvidersToAdd != null){
            contentProvidersToAdd.setVisibility(View.GONE);
            adapterFuelProvidersToAdd.clearData();
        }
    }

    private void hideContentMessageAddNameToShowProviders(){
        contentMessageAddNameToShowProviders.setVisibility(View.GONE);
        contentProvidersDontWereFound.setVisibility(View.GONE);
        showContentProviders();
    }


    private void showContentProviders(){
        contentProvidersToAdd.setVisibility(View.VISIBLE);
    }


    private void settingsToolbar(){
        toolbar.setTitle(getString(R.string.tittle_add_provider_fuel));
        toolbar.setTitleTextColor(ContextCompat.getColor(AddFuelProviderActivity.this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(AddFuelProviderActivity.this, R.color.colorPrimary));
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /**
     * Builds a new adapter for each successful response instead of updating the old one, and
     * starts the bottom-up layout animation once the adapter and layout manager are attached.
     */
    private void fillInformationFuelProviders(List<FuelProvider> listFuelProviders){
        hideContentMessageAddNameToShowProviders();
        adapterFuelProvidersToAdd = new AdapterFuelProvidersToAdd(listFuelProviders, this);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(AddFuelProviderActivity.this, R.anim.layout_animation_from_bottom));
        recyclerView.setAdapter(adapterFuelProvidersToAdd);
        recyclerView.setLayoutManager(new LinearLayoutManager(AddFuelProviderActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.scheduleLayoutAnimation();
    }


    @Override
    public void onBackPressed() {
        // Tells the caller that no provider was chosen before the activity closes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points App back at this activity when it returns to the foreground, so later searches
        // use its context.
        App.getInstance().setActivity(AddFuelProviderActivity.this);
        App.getInstance().setContext(AddFuelProviderActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow has an action, but true is returned for every menu item.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return true;
    }


    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        // Shows an alert and hides only the "not found" panel; the prompt and results panels keep
        // their current visibility.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
        contentProvidersDontWereFound.setVisibility(View.GONE);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseSuccess(List<FuelProvider> listFuelProviders) {
        fillInformationFuelProviders(listFuelProviders);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseNull(String message) {
        // Builds the message from the current search bar text, not from the message parameter,
        // which is ignored.
        textViewDontVendordWereFoundByTheName.setText(String.format(
                getString(R.string.message_fuel_vendors_not_found_by_name_s),
                materialSearchBar.getText()
        ));
        contentProvidersDontWereFound.setVisibility(View.VISIBLE);
        contentMessageAddNameToShowProviders.setVisibility(View.GONE);
        contentProvidersToAdd.setVisibility(View.GONE);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseError(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseFailure(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onItemClick(FuelProvider fuelProvider) {
        // putExtra with a FuelProvider only compiles if it is Serializable or Parcelable; the
        // caller reads it back under the key "providerToAdd".
        Intent intent = new Intent().putExtra("providerToAdd", fuelProvider);
        setResult(RESULT_OK, intent);
        finish();
    }
}
