/*
 * Shows the subzone cards of one damage point and passes every user action to
 * DamageInstructionsPresenter, which decides what the screen shows and when it closes. onCreate
 * sets up the layout, injects and attaches the presenter, reads the point and subzone ids from the
 * intent and any saved scroll position, then asks the presenter to load data. The presenter calls
 * back through DamageInstructionsView to add or update subzone rows, restore scrolling, show
 * dialogs and navigate. Back and the toolbar up button both go through checkInstructions instead
 * of finishing directly.
 */
package com.brivimex.inspector3.ui.damageinstructions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity
import com.brivimex.inspector3.ui.damages.SelectDamagesDialog
import com.brivimex.inspector3.utils.loadAsync
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible
import kotlinx.android.synthetic.main.activity_damage_instructions.*
import kotlinx.android.synthetic.main.item_subzone.view.*
import javax.inject.Inject

class DamageInstructionsActivity : BaseActivity(), DamageInstructionsView {

    /**
     * Kept in a field so the listener can remove itself after restoring the scroll once; it is set
     * back to null after it fires.
     */
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    @Inject
    lateinit var damageInstructionsPresenter: DamageInstructionsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_damage_instructions)
        setSupportActionBar(toolbar)

        // Must run before attachView and every later presenter use, because the presenter is
        // lateinit and reading it before injection throws.
        activityComponent.inject(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            showTitle("")
        }

        damageInstructionsPresenter.attachView(this)

        // The !! throws if the activity starts without extras. Both getStartIntent variants set
        // key_point_id, but only the three-argument one sets key_subzone_id, so the subzone id
        // defaults to 0.
        val pointId = intent.extras!!.getInt("key_point_id", 0)
        val damageZoneId = intent.extras!!.getInt("key_subzone_id", 0)
        // Null on a fresh start. After recreation it is the value stored by onSaveInstanceState,
        // and the last loadData argument tells the presenter which case applies.
        val scrollPos = savedInstanceState?.getInt("key_scroll_position")
        tvDamageDetail.setFade(true)
        addListeners()

        damageInstructionsPresenter.loadData(
            pointId,
            damageZoneId,
            scrollPos,
            savedInstanceState == null
        )
    }

    override fun addListeners() {
        llDamageDetail.setOnClickListener {
            damageInstructionsPresenter.editDamageDetailClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        damageInstructionsPresenter.resumed()
    }

    override fun onPause() {
        super.onPause()
        damageInstructionsPresenter.paused()
    }

    /**
     * super is not called, so back never finishes the activity directly; only close,
     * closeCancelled or a confirmed dialog that reaches deletePointAndClose can end it.
     */
    override fun onBackPressed() {
        damageInstructionsPresenter.checkInstructions()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.damage_ins_menu, menu)
        return true
    }

    /**
     * Returns true for every item, including unmatched ids, so the click is always reported as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                damageInstructionsPresenter.removePoint(false)
            }
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The vertical offset is written under the same key that onCreate reads back.
        outState.putInt("key_scroll_position", svScroll.scrollY)
        super.onSaveInstanceState(outState)
    }

    override fun showTitle(title: String?) {
        supportActionBar?.title = title
    }

    override fun addSubZone(
        subZoneId: Int,
        title: String,
        hasComment: Boolean,
        hasPicture: Boolean,
        description: String
    ) {
        // The block receives the inflated subzone view as it. The click listener reads the tag
        // when clicked, so it sees the id set below. That tag also lets showSubZone and
        // showSubZoneView find the card later.
        loadAsync(R.layout.item_subzone, llWrapper) {
            showSubZone(subZoneId, title, hasComment, hasPicture, description, it)
            it.setOnClickListener { subZone ->
                damageInstructionsPresenter.subZoneClicked(subZone.tag as Int)
            }
            // Gives each card a unique transition name, for example cvSubZone7, which
            // showSubZoneView uses as the shared element.
            ViewCompat.setTransitionName(it, "cvSubZone$subZoneId")
            it.tag = subZoneId
        }
    }

    override fun showSubZone(
        subZoneId: Int,
        title: String,
        hasComment: Boolean,
        hasPictures: Boolean,
        description: String,
        view: View?
    ) {
        // addSubZone passes the new view directly. A later presenter call uses the default null,
        // and the card is then found by its tag; if no card has that tag, nothing is updated.
        val subZone = view ?: llWrapper?.findViewWithTag<View>(subZoneId)

        subZone?.let { it ->
            it.tvTitle.text = title

            if (hasComment) {
                it.ivComment.setVisible()
            } else {
                it.ivComment.setGone()
            }

            if (hasPictures) {
                it.ivPictures.setVisible()
            } else {
                it.ivPictures.setGone()
            }

            // Alpha is set in both branches because the same card can be updated repeatedly. For
            // example, an empty description shows the placeholder text at 0.6 alpha, and a later
            // non-empty one must restore 1.
            if (description.isNotEmpty()) {
                it.tvDescription.text = description
                it.tvDescription.alpha = 1f
                it.tvTitle.alpha = 1f
            } else {
                it.tvDescription.text = getString(R.string.item_subzone_desc)
                it.tvDescription.alpha = 0.6f
                it.tvTitle.alpha = 0.6f
            }
        }
    }

    override fun restoreScrollPosition(pos: Int) {
        // Scrolling waits for the next global layout pass so the asynchronously added cards have
        // been measured. The scroll then runs once and the listener unregisters itself.
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            svScroll.scrollTo(0, pos)
            svScroll.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
            onGlobalLayoutListener = null
        }

        svScroll.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun showNoSubzonesDialog() {
        // Yes asks the presenter to delete the point and close; no only dismisses the dialog.
        MaterialDialog.Builder(this)
            .title(getString(R.string.damages_no_subzone_title))
            .content(getString(R.string.damages_no_subzone_content))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .onPositive { _, _ ->
                damageInstructionsPresenter.deletePointAndClose()
            }
            .show()
    }

    override fun showNoInstructionsDialog() {
        // Same yes and no behavior as the no-subzones dialog, with different text.
        MaterialDialog.Builder(this)
            .title(getString(R.string.damages_no_instruction_title))
            .content(getString(R.string.damages_no_instruction_content))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .onPositive { _, _ ->
                damageInstructionsPresenter.deletePointAndClose()
            }
            .show()
    }

    override fun showDeleteDialog() {
        // Reached from the delete menu item through the presenter; yes deletes the point and
        // closes.
        MaterialDialog.Builder(this)
            .title(getString(R.string.damages_delete_zone_title))
            .content(getString(R.string.damages_delete_zone_content))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .onPositive { _, _ ->
                damageInstructionsPresenter.deletePointAndClose()
            }
            .show()
    }

    override fun showDamageDetail(damageName: String) {
        tvDamageDetail.text = damageName
        cvDamageDetail.setVisible()
    }

    override fun showSelectDamageDetailDialog(contractId: Int) {
        val dialog = SelectDamagesDialog.newInstance(contractId)
        dialog.show(supportFragmentManager, "damageDetails")
    }

    override fun showSubZoneView(subZoneId: Int, position: Int) {
        // The card is found by the Int tag set in addSubZone, and its transition name drives the
        // shared-element animation into DamageInstructionActivity.
        val cardView: CardView = llWrapper.findViewWithTag(subZoneId)
        val subZoneTransitionName = ViewCompat.getTransitionName(cardView)!!
        val options = ActivityOptionsCompat
            .makeSceneTransitionAnimation(this, cardView, subZoneTransitionName)
        val intent = DamageInstructionActivity.getStartIntent(this, subZoneId, position)
        ContextCompat.startActivity(this, intent, options.toBundle())
    }

    override fun hideProgressDialog() {
        //ignore
    }

    override fun close() {
        finish()
    }

    override fun closeCancelled(position: String?) {
        // Returns RESULT_CANCELED to the caller, carrying the point position string under
        // key_point_position, and then finishes.
        val intent = Intent()
        intent.putExtra("key_point_position", position)

        setResult(Activity.RESULT_CANCELED, intent)
        close()
    }

    /**
     * Public so code outside this class can pass the chosen damage details to the presenter; null
     * is forwarded unchanged.
     */
    fun damageDetailSelected(details: DamageDetails?) {
        damageInstructionsPresenter.damageDetailChanged(details)
    }

    companion object {
        /**
         * Starts the screen without a subzone id, so onCreate reads that id as 0.
         */
        fun getStartIntent(
            context: Context,
            pointId: Int
        ) = Intent(context, DamageInstructionsActivity::class.java).apply {
            putExtra("key_point_id", pointId)
        }

        fun getStartIntent(
            context: Context,
            pointId: Int,
            subZoneId: Int
        ) = Intent(context, DamageInstructionsActivity::class.java).apply {
            putExtra("key_point_id", pointId)
            putExtra("key_subzone_id", subZoneId)
        }
    }
}
