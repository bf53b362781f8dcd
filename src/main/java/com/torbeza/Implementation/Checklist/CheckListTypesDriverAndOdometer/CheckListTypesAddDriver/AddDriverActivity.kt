/*
 * Lets the user search drivers by name and hand the chosen one back to the calling screen. Each
 * edit in the search bar goes to the presenter's getDriverByName, and the presenter replies
 * through the IViewChecklistAddDriver callbacks. Those callbacks switch between three areas: a
 * prompt to type a name, a not-found message, and the driver list. Tapping a driver returns
 * RESULT_OK with it under the "driverToAdd" extra, while back returns result 0. onCreate must
 * build the presenter before addListeners, because the text watcher dereferences it with !!.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.torbeza.App.App
import com.torbeza.Base.BaseActivity.BaseActivity
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IPresenterChecklistAddDriver
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IViewChecklistAddDriver
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Presenter.PresenterChecklistAddDriver
import com.torbeza.Implementation.HomeVehicles.HomeActivity
import com.torbeza.Models.DriverAndOdometer.DriverToAdd
import com.torbeza.R
import com.torbeza.Utils.Adapters.AdapterDriversToAdd
import com.mancj.materialsearchbar.MaterialSearchBar

import kotlinx.android.synthetic.main.activity_check_list_add_driver.*

class AddDriverActivity : BaseActivity(),
                          PopupMenu.OnMenuItemClickListener,
                          IViewChecklistAddDriver,
                          MaterialSearchBar.OnSearchActionListener, AdapterDriversToAdd.OnItemClickListener{

    // Found in onCreate before settingsToolbar runs; settingsToolbar reaches it only through safe
    // calls.
    private var toolbar: Toolbar? = null
    // Must be assigned before addListeners, since afterTextChanged calls it with !! and would
    // throw if it were still null.
    private var iPresenterChecklistAddDriver: IPresenterChecklistAddDriver? = null
    // Stays null until the first non-null search result; removeContentDrivers clears it with ?.,
    // so clearing before any result does nothing.
    private var driversAdapter: AdapterDriversToAdd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_list_add_driver)

        App.getInstance().setContext(this)
        App.getInstance().setActivity(this)

        toolbar = findViewById(R.id.toolbar_check_list_types_add_driver)

        // Created ahead of addListeners so the text watcher always finds a presenter.
        iPresenterChecklistAddDriver = PresenterChecklistAddDriver(this, this)

        requestFocusEditTextSearchDriver()

        createMaterialSearchBar()
        settingsToolbar()
        addListeners()
    }

    protected fun settingsToolbar(){
        setSupportActionBar(toolbar)
        supportActionBar

        toolbar?.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        toolbar?.title = getString(R.string.tittle_add_driver)
        toolbar?.inflateMenu(R.menu.menu_add_driver)
        toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        toolbar?.overflowIcon = ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite)
        // Set again after the toolbar is styled, so the action bar uses the titled, coloured
        // toolbar with its menu.
        setSupportActionBar(toolbar)

        // Guards the !! calls below in case no action bar was attached.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrowbackiconwhite))
        }
    }

    protected fun addListeners(){
        material_searchBar_view_get_drivers.setOnSearchActionListener(this)
        // Any key press clicks the bar; returning false leaves the key event unconsumed, so the
        // bar still handles it normally.
        material_searchBar_view_get_drivers.setOnKeyListener(object: View.OnKeyListener{
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                material_searchBar_view_get_drivers.performClick()
                return false
            }
        })
        material_searchBar_view_get_drivers.addTextChangeListener(object: TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                editable.toString()
                // Whitespace-only input such as "   " trims to empty, so it shows the prompt and
                // clears the list without a query. Other text is sent untrimmed: " Ana" goes out
                // with its leading space.
                if(editable.toString().trim().isEmpty()){
                    showContentMessageAddNameToShowDrivers()
                }else{
                    iPresenterChecklistAddDriver!!.getDriverByName(editable.toString())
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    protected fun createMaterialSearchBar(){
        material_searchBar_view_get_drivers.layoutParams = AppBarLayout.LayoutParams(
                AppBarLayout.LayoutParams.MATCH_PARENT,AppBarLayout.LayoutParams.WRAP_CONTENT)
        material_searchBar_view_get_drivers.setSpeechMode(true)
        material_searchBar_view_get_drivers.setRoundedSearchBarEnabled(false)
        material_searchBar_view_get_drivers.setSearchIcon(R.drawable.ic_search_black_24dp)
        material_searchBar_view_get_drivers.setArrowIcon(R.drawable.drawable_transparent)
    }

    private fun requestFocusEditTextSearchDriver(){
        material_searchBar_view_get_drivers.performClick()
    }

    private fun homeView(){
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    protected fun fillInformationDrivers(drivers: List<DriverToAdd>?){
        if(drivers != null){
            // Each result builds a new layout manager and adapter over a mutable copy of the list,
            // replacing the previous results. A null list leaves the screen as it was.
            recycler_view_drivers_to_add.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            driversAdapter = AdapterDriversToAdd(drivers.toMutableList(), this, this)
            recycler_view_drivers_to_add.adapter = driversAdapter

            showContentDrivers()
        }
    }

    private fun showContentMessageAddNameToShowDrivers(){
        // Hides and empties the list first, so old results don't stay behind the prompt.
        removeContentDrivers()
        content_message_add_name_driver_to_show_results.visibility = View.VISIBLE
        content_message_driver_dont_were_found.visibility = View.GONE
    }

    private fun removeContentDrivers() {
        content_drivers_to_add.visibility = View.GONE
        driversAdapter?.clearData()
    }

    private fun showContentDrivers() {
        content_drivers_to_add.visibility = View.VISIBLE
        content_message_add_name_driver_to_show_results.visibility = View.GONE
        content_message_driver_dont_were_found.visibility = View.GONE
    }

    // Consumes popup menu clicks without acting on them.
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    // Both handled items still fall through to the superclass and return its value.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_item_view_home_vehicles ->{
                homeView()
            }
            android.R.id.home ->{
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_driver, menu)
        return true
    }

    /**
     * onBackPressed Hardware
     */
    override fun onBackPressed() {
        // 0 is the value of Activity.RESULT_CANCELED, so the caller sees a cancelled pick, unlike
        // onItemClick's RESULT_OK.
        setResult(0)
        finish()
        super.onBackPressed()
    }

    override fun onDeviceDontHaveNetworkConnection(error: String) {
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true)
    }

    // An empty name resets the screen to the prompt and also shows the error as an alert.
    override fun onFieldNameDriverEmpty(error: String) {
        showContentMessageAddNameToShowDrivers()
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true)
    }

    override fun onApiGetDriverByNameResponseSuccess(drivers: List<DriverToAdd>?) {
        // The container is made visible even when drivers is null. In that case
        // fillInformationDrivers does nothing, so the message areas keep whatever visibility they
        // had.
        content_drivers_to_add.visibility = View.VISIBLE
        fillInformationDrivers(drivers)
    }

    override fun onApiGetDriverByNameResponseError(error: String) {
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true)
    }

    override fun onApiGetDriverByNameResponseNull(messageDriversNull: String) {
        // The not-found text is built from the format string and the search bar's current text,
        // not from messageDriversNull.
        text_view_dont_drivers_were_found_by_name.text =
                String.format(getString(R.string.message_drivers_not_found_by_name_s), material_searchBar_view_get_drivers.text)

        content_message_driver_dont_were_found.visibility = View.VISIBLE
        content_message_add_name_driver_to_show_results.visibility = View.GONE
        removeContentDrivers()
    }

    override fun onSearchStateChanged(enabled: Boolean) {

    }

    // Confirming only hides the keyboard, because searching already happens on every text change.
    override fun onSearchConfirmed(text: CharSequence?) {
        hideInputManager()
    }

    override fun onButtonClicked(buttonCode: Int) {

    }

    // Returns the tapped driver to the caller under the "driverToAdd" key, which the caller must
    // read with the same key.
    override fun onItemClick(item: DriverToAdd) {
        setResult(Activity.RESULT_OK, Intent().putExtra("driverToAdd", item))
        finish()
    }
}
