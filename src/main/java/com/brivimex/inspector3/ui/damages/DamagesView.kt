/*
 * Declares what a damages screen must offer its presenter: choosing and listing body types,
 * switching between the interior and exterior maps, placing and removing damage points, showing
 * per-zone summaries, and opening the damage selection, instruction and price screens.
 * SelectDamagesDialog reports back through dialogDismissed when its host activity implements this
 * interface.
 */
package com.brivimex.inspector3.ui.damages

import com.brivimex.inspector3.data.model.BodyType
import com.brivimex.inspector3.data.model.ZoneDamageSummary
import com.brivimex.inspector3.ui.base.MvpView
import com.brivimex.inspector3.ui.custom.imagemap.ImageMapLayout
import com.polyak.iconswitch.IconSwitch

interface DamagesView : MvpView {

  fun selectBodyType(bodyType: String)

  fun closeMenu()

  /**
   * SelectDamagesDialog calls this on dismiss, passing its presenter's success flag and point id.
   */
  fun dialogDismissed(success: Boolean, pointId: Int)

  /**
   * The point id defaults to 0 when the caller gives none.
   */
  fun showSelectDamageDialog(pointId: Int? = 0)

  fun showRemovePointDialog()

  fun showBodyTypesSpinner(bodyTypes: List<BodyType>, selectedBodyType: String)

  fun hideBodyTypesSpinner()

  fun showSummary(summaries: List<ZoneDamageSummary>)

  fun hideSummary()

  fun showInteriorExteriorSwitch()

  /**
   * Exposes the interior/exterior switch's current checked side.
   */
  val interiorExterior: IconSwitch.Checked

  fun hideInteriorExteriorSwitch()

  fun bodyTypeSupported(bodyType: String): Boolean

  fun bodyTypeSupportedInterior(bodyType: String): Boolean

  fun selectBodyTypeAndMap(bodyType: String, interior: Boolean)

  fun loadInterior(bodyType: String, interior: Boolean)

  fun showCoordinates(pointId: Int?, coordinates: List<ImageMapLayout.Coordinates>, bodyType: String, interior: Boolean)

  fun removePoint(bodyType: String)

  fun removePoints()

  fun showDamagesInstructionsView(pointId: Int)

  fun showDamagesInstructionsView(pointId: Int, damageId: Int)

  fun showDamageInstructionView(pointId: Int?, damageTypeId: Int)

  fun showDamagePriceDialog(pointId: Int)

  fun showPricingAndFreePartMenu()
}
