/*
 * Hosts the settings screen by placing a PreferenceFragment in the layout's root container and
 * acting as the view for SettingsPresenter. Location lists and the summary text flow from the
 * presenter through setLocationEntries and setDefaultLocationSummary into the fragment. When the
 * user picks another default location, the fragment calls onDefaultLocationChanged, and the
 * presenter rebuilds the summary. The presenter is attached and loaded in onCreate, told of resume
 * and pause, and detached in onDestroy.
 */
package com.brivimex.inspector3.ui.settings

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_settings.toolbar
import javax.inject.Inject

class SettingsActivity : BaseActivity(), SettingsView, PreferenceFragment.OnPreferenceInteractionListener {

    @Inject
    lateinit var settingsPresenter: SettingsPresenter

    lateinit var preferenceFragment: PreferenceFragment

    private var dialog: Dialog? = null

    companion object {
        fun getStartIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // This is assigned before loadData runs below, because the presenter's results are
        // forwarded straight to this lateinit field and would fail if it were still unset.
        preferenceFragment = PreferenceFragment()
        supportFragmentManager.beginTransaction().replace(R.id.root, preferenceFragment).commit()

        // Injection fills settingsPresenter, so it must run before attachView and loadData use it.
        activityComponent.inject(this)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.settings_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        settingsPresenter.attachView(this)
        settingsPresenter.loadData()
    }

    override fun onResume() {
        super.onResume()
        settingsPresenter.resumed()
    }

    override fun onPause() {
        super.onPause()
        settingsPresenter.paused()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        settingsPresenter.detachView()
    }

    override fun hideProgressDialog() {
    }

    override fun setLocationEntries(locationEntries: List<String>, locationEntryValues: List<String>) {
        preferenceFragment.setLocationEntries(locationEntries, locationEntryValues)
    }

    override fun setDefaultLocationSummary(defaultLocationName: String) {
        preferenceFragment.setSummary(defaultLocationName)
    }

    // Called by PreferenceFragment when the default location is changed
    override fun onDefaultLocationChanged(locationId: String) {
        settingsPresenter.loadDefaultLocationName(locationId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The superclass result is still returned after the home arrow is handled, so up behaves
        // like back without claiming the event.
        return super.onOptionsItemSelected(item)
    }

}
