/*
 * Hosts the damage-marking screen: an image map of a vehicle body, a damage summary list, a
 * floating action menu, a body-type spinner and an interior/exterior switch. User events on these
 * widgets are forwarded to DamagesPresenter, and the presenter calls back through the DamagesView
 * overrides to redraw points, the summary, the map images and the dialogs. In onCreate the
 * presenter is injected and attached and data for the file id is loaded. Listeners are registered
 * and the summary is reloaded on every resume, and onDestroy detaches the presenter and unbinds
 * the adapter. Map images and support checks use drawables looked up by names built from a
 * body-type key.
 */
package com.brivimex.inspector3.ui.damages

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.BodyType
import com.brivimex.inspector3.data.model.ZoneDamageSummary
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.custom.imagemap.ImageMapLayout
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsActivity
import com.brivimex.inspector3.ui.damageprice.DamagePriceDialog
import com.brivimex.inspector3.utils.fadeInAnimation
import com.brivimex.inspector3.utils.fadeOutAnimation
import com.brivimex.inspector3.utils.getPositionFromMethod
import com.brivimex.inspector3.utils.isInvisibleOrGone
import com.brivimex.inspector3.utils.isVisible
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setInvisible
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.utils.toggle
import com.polyak.iconswitch.IconSwitch

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_damages.*

class DamagesActivity : BaseActivity(), DamagesView, DamageSummaryAdapter.DamagesSummaryActionListener {
    // Filled by activityComponent.inject in onCreate, so it must not be read before that call.
    @Inject
    lateinit var damagesPresenter: DamagesPresenter

    companion object {
        /**
         * The file id is stored under "key_file", which onCreate reads back with a default of 0.
         */
        fun getStartIntent(context: Context, fileId: Int): Intent {
            val intent = Intent(context, DamagesActivity::class.java)
            intent.putExtra("key_file", fileId)
            return intent
        }
    }

    // This adapter has no preferences; onCreate replaces it once the presenter, which supplies
    // preferencesUtil, has been injected.
    private var damageSummaryAdapter: DamageSummaryAdapter = DamageSummaryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_damages)
        setSupportActionBar(toolbar)
        // Injection has to come before attachView and the adapter construction below, since both
        // read damagesPresenter.
        activityComponent.inject(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.damages_title)

        damagesPresenter.attachView(this)
        damageSummaryAdapter = DamageSummaryAdapter(damagesPresenter.preferencesUtil)
        // Registers this activity as the summary action listener, so row clicks arrive in
        // onClickSubZone; unbind in onDestroy pairs with it.
        damageSummaryAdapter.bind(this)
        damageSummaryAdapter.setHasStableIds(true)
        rvDamagesSummary.layoutManager = LinearLayoutManager(this)
        rvDamagesSummary.isNestedScrollingEnabled = false
        rvDamagesSummary.setScrollContainer(false)
        rvDamagesSummary.adapter = damageSummaryAdapter

        // A missing extra gives 0, the same id the cancel paths below pass to loadData.
        val fileId = intent.getIntExtra("key_file", 0)
        damagesPresenter.loadData(fileId)

        famMenu.setClosedOnTouchOutside(true)
        // Starts the menu icon rotation from the menu's current rotation, so the first toggle
        // turns it by 180 degrees from there.
        changeFamAnimation(famMenu.rotation)
    }

    override fun onResume() {
        super.onResume()
        // Listeners are added here rather than in onCreate, so they are registered again after
        // every pause.
        damagesPresenter.resumed()
        addListeners()
        // The summary is reloaded on each resume for the current switch side, so changes made in
        // screens started from here show up on return.
        damagesPresenter.loadSummary(isInteriorExterior.checked)
    }

    override fun onPause() {
        super.onPause()
        damagesPresenter.paused()
    }

    override fun addListeners() {
        imlDamages?.let { imlDamages ->
            imlDamages.autoAddPoints = true
            // An area tap forwards the zone id, the two corner coordinates, the colour and the
            // islandClick flag unchanged.
            imlDamages.addOnAreaSelectListener { zoneId, x1, y1, x2, y2, color, islandClick ->
                damagesPresenter.zoneSelected(zoneId, x1, y1, x2, y2, color, islandClick)
            }
            imlDamages.addOnPointSelectListener {
                // The switch side is sent with the point so the presenter can tell interior points
                // from exterior ones.
                damagesPresenter.pointSelected(it, isInteriorExterior.checked)
            }
        }
        // Zooming in (it true) fades the summary list out over 400 ms and ends it GONE, and
        // zooming out fades it back in; the action bar and the menu button are toggled in both
        // directions.
        imlDamages.addOnZoomListener {
            supportActionBar?.toggle()
            famMenu.toggleMenuButton(true)
            if (it) {
                rvDamagesSummary.fadeOutAnimation(400, endVisibility = View.GONE)
            } else {
                rvDamagesSummary.fadeInAnimation(400)
            }
        }
        isInteriorExterior.setCheckedChangeListener { current ->
            damagesPresenter.interiorExteriorCheckChanged(current)
        }
        fabFreePartsSmall.setOnClickListener { damagesPresenter.freePartsSelected() }
        fabFreeParts.setOnClickListener { damagesPresenter.freePartsSelected() }
        fabDamagePrices.setOnClickListener { damagesPresenter.damagePricesSelected() }
        spBodyTypes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The tag holds a position selected programmatically, which is not reported back
                if (spBodyTypes.tag == null ||
                    (spBodyTypes.tag !is Int || spBodyTypes.tag != position)
                ) {
                    // Example: selectBodyType sets the tag to 3 and then selects 3, so the
                    // callback for position 3 is swallowed. A later user pick of 2 is reported
                    // with false, unlike the true sent from the remove-points dialog.
                    damagesPresenter.bodyTypeSelected(
                        spBodyTypes.adapter.getItem(position) as BodyType,
                        false
                    )
                }
                // Cleared after every callback, so only the one selection that follows a
                // programmatic setSelection is suppressed.
                spBodyTypes.tag = null
            }
        }
    }

    // Each run builds a 180-degree overshoot rotation lasting 300 ms. When it ends, the listener
    // removes itself and installs a new set starting at the end angle, so the turns go 0 to -180,
    // then -180 to -360, and so on.
    fun changeFamAnimation(currentAngle: Float) {
        val animatorSet = AnimatorSet()
        val anim = ObjectAnimator.ofFloat(
            famMenu.menuIconView, "rotation",
            currentAngle, currentAngle - 180
        )
        anim.duration = 300L
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                anim.removeListener(this)
                changeFamAnimation(currentAngle - 180)
            }
        })
        animatorSet.play(anim)
        animatorSet.interpolator = OvershootInterpolator(2f)
        famMenu.setIconToggleAnimatorSet(animatorSet)
    }

    override fun onDestroy() {
        super.onDestroy()
        damagesPresenter.detachView()
        damageSummaryAdapter.unbind()
    }

    override fun hideProgressDialog() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow behaves like back, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 125 is the request code used for DamageInstructionsActivity and 5218 the one used for
        // DamageInstructionActivity. A cancel from either clears the map points and reloads with
        // file id 0, and any other result goes to super.
        if ((requestCode == 125 && resultCode == Activity.RESULT_CANCELED) ||
            (requestCode == 5218 && resultCode == Activity.RESULT_CANCELED)
        ) {
            imlDamages.removePoints(true)
            damagesPresenter.loadData(0)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showCoordinates(
        couleurId: Int?,
        map: List<ImageMapLayout.Coordinates>,
        currentBodyType: String,
        exterior: Boolean
    ) {
        imlDamages.addPoints(couleurId, map, currentBodyType, exterior)
    }

    override fun showDamagesInstructionsView(typeDeDegatId: Int) {
        startActivityForResult(DamageInstructionsActivity.getStartIntent(this, typeDeDegatId), 125)
    }

    override fun showDamagesInstructionsView(typeDeDegatId: Int, degatId: Int) {
        startActivityForResult(
            DamageInstructionsActivity.getStartIntent(this, typeDeDegatId, degatId),
            125
        )
    }

    override fun showSelectDamageDialog(couleurId: Int?) {
        // A null colour id is sent to the dialog as 0.
        SelectDamagesDialog.newInstance(couleurId ?: 0)
            .show(supportFragmentManager, "damageDetails")
    }

    override fun removePoint(position: String) {
        imlDamages.removePoint(position)
    }

    override fun showSummary(zoneDamagesSummary: List<ZoneDamageSummary>) {
        damageSummaryAdapter.showZonesDamages(zoneDamagesSummary)
        // The fade runs only when the summary is hidden, so repeated updates only refresh the
        // list.
        if (csSummary.isInvisibleOrGone()) {
            csSummary.fadeInAnimation()
        }
    }

    override fun hideSummary() {
        // The fade-out runs only if the summary is currently visible.
        if (csSummary.isVisible()) {
            csSummary.fadeOutAnimation()
        }
    }

    override val interiorExterior: IconSwitch.Checked get() = isInteriorExterior.checked

    override fun onClickSubZone(zoneDamageSummary: ZoneDamageSummary) {
        damagesPresenter.summarySubZoneClicked(zoneDamageSummary)
    }

    override fun dialogDismissed(wasPositive: Boolean, couleurId: Int) {
        // A positive dismissal continues with the chosen colour. A negative one clears the points
        // and reloads with 0, as a cancelled instruction screen does.
        if (wasPositive) {
            damagesPresenter.damageDetailSelect(couleurId)
        } else {
            imlDamages.removePoints(true)
            damagesPresenter.loadData(0)
        }
    }

    override fun showDamageInstructionView(typeDeDegatId: Int?, zoneId: Int) {
        startActivityForResult(
            DamageInstructionActivity.getStartIntent(this, typeDeDegatId, zoneId),
            5218
        )
    }

    override fun showBodyTypesSpinner(bodyTypes: List<BodyType>, bodyType: String) {
        val adapter = ArrayAdapter<BodyType>(this, R.layout.spinner_item_white)
        adapter.addAll(bodyTypes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spBodyTypes.adapter = adapter
        // Routed through selectBodyType, so filling the spinner does not report the initial
        // selection back to the presenter.
        selectBodyType(bodyType)
    }

    override fun hideBodyTypesSpinner() {
        spBodyTypes.setGone()
    }

    override fun selectBodyType(bodyType: String) {
        // The tag must be set before setSelection, because the spinner's selection callback
        // compares the position it reports with this tag.
        spBodyTypes.tag = spBodyTypes.getPositionFromMethod("getKey", bodyType)
        spBodyTypes.setSelection(spBodyTypes.getPositionFromMethod("getKey", bodyType))
    }

    override fun selectBodyTypeAndMap(bodyType: String, animate: Boolean) {
        // The switch is moved to LEFT, the exterior side, only when it is shown; loadInterior
        // moves it to RIGHT.
        if (isInteriorExterior.isVisible()) {
            isInteriorExterior.checked = IconSwitch.Checked.LEFT
        }
        // animateSwitch is on only while the map and background are assigned and is reset to false
        // afterwards, so later changes do not animate unless asked to.
        imlDamages.animateSwitch = animate
        // For key k the hit map comes from drawable "exterior_k_map" and the background from
        // "exterior_k"; the cast needs the map resource to be a BitmapDrawable.
        imlDamages.map = (
            (
                ContextCompat.getDrawable(
                    this,
                    getDrawableIdByName("exterior_${bodyType}_map")
                ) as BitmapDrawable
                ).bitmap
        )
        imlDamages.imageBackground = getDrawableIdByName("exterior_${bodyType}")
        imlDamages.animateSwitch = false
        imlDamages.setVisible()
    }

    override fun loadInterior(bodyType: String, animate: Boolean) {
        if (isInteriorExterior.isVisible()) {
            isInteriorExterior.checked = IconSwitch.Checked.RIGHT
        }
        imlDamages.animateSwitch = animate
        // Only the background changes for the interior; the hit map bitmap set for the exterior is
        // left in place.
        imlDamages.imageBackground = getDrawableIdByName("interior_${bodyType}")
        imlDamages.animateSwitch = false
        imlDamages.setVisible()
    }

    override fun showRemovePointDialog() {
        MaterialDialog.Builder(this)
            .title(R.string.damages_switch_points_title)
            .content(R.string.damages_switch_points_content)
            .positiveText(R.string.yes)
            .negativeText(R.string.no)
            .onPositive { _, _ ->
                val bodyType = findViewById<Spinner>(R.id.spBodyTypes).selectedItem as BodyType
                // The current spinner item is resent with true, which marks the remove-points
                // confirmation, unlike the false used from the spinner listener.
                damagesPresenter.bodyTypeSelected(bodyType, true)
            }
            .onNegative { _, _ -> damagesPresenter.notRemovePointsClicked() }
            .cancelListener { _ -> damagesPresenter.notRemovePointsClicked() }
            .show()
    }

    override fun removePoints() {
        imlDamages.removePoints(true)
    }

    override fun hideInteriorExteriorSwitch() {
        this.isInteriorExterior.setGone()
    }

    override fun showInteriorExteriorSwitch() {
        this.isInteriorExterior.setVisible()
    }

    override fun bodyTypeSupported(key: String): Boolean {
        // A body type counts as supported only when both exterior drawables resolve to a non-zero
        // id; an id of 0 is treated as missing.
        return getDrawableIdByName("exterior_$key") != 0 &&
            getDrawableIdByName("exterior_${key}_map") != 0
    }

    override fun bodyTypeSupportedInterior(key: String): Boolean {
        // The interior needs both its map and its background drawable to resolve to non-zero ids.
        return getDrawableIdByName("interior_${key}_map") != 0 &&
            getDrawableIdByName("interior_${key}") != 0
    }

    override fun closeMenu() {
        famMenu.close(true)
    }

    override fun showPricingAndFreePartMenu() {
        famMenu.setVisible()
        // The menu is shown, but the large free-parts button is made invisible rather than gone,
        // so it keeps its layout space.
        fabFreeParts.setInvisible()
    }

    override fun showDamagePriceDialog(damagePrice: Int) {
        DamagePriceDialog.newInstance(damagePrice).show(supportFragmentManager, "test_tag")
    }

    fun pricesClosing() {
        // Not part of DamagesView. It reloads the summary for the current switch side, as onResume
        // does.
        damagesPresenter.loadSummary(isInteriorExterior.checked)
    }
}
