/*
 * Defines the callbacks the presenter uses to drive the damage instructions screen: adding and
 * updating subzone rows, the title, scroll restoration, confirmation dialogs, the damage detail,
 * navigation and closing.
 */
package com.brivimex.inspector3.ui.damageinstructions

import android.view.View
import com.brivimex.inspector3.ui.base.MvpView

interface DamageInstructionsView : MvpView {

    fun addSubZone(
        subZoneId: Int,
        title: String,
        hasComment: Boolean,
        hasPicture: Boolean,
        description: String
    )

    /**
     * view defaults to null, so the presenter can update an existing row by its id alone.
     */
    fun showSubZone(
        subZoneId: Int,
        title: String,
        hasComment: Boolean,
        hasPictures: Boolean,
        description: String,
        view: View? = null
    )

    fun showTitle(title: String?)

    fun showSubZoneView(subZoneId: Int, position: Int)

    fun restoreScrollPosition(pos: Int)

    fun close()

    fun closeCancelled(position: String?)

    fun showNoSubzonesDialog()

    fun showNoInstructionsDialog()

    fun showDeleteDialog()

    fun showDamageDetail(damageName: String)

    fun showSelectDamageDetailDialog(contractId: Int)
}
