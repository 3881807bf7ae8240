/*
 * Contract the damage-details presenter uses to fill the list and to close the selection dialog.
 */
package com.brivimex.inspector3.ui.damages

import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.ui.base.MvpView

interface SelectDamagesView : MvpView {

  fun close()

  fun showDamageDetails(damageDetails: List<DamageDetails>)
}
