/*
 * Declares the calls a presenter makes on the damage price screen. It offers a list of pricings to
 * choose from, fills or clears each cost and wage field, and shows or hides a reset control for
 * each field. Amounts arrive as Long values and their percentages as Strings.
 */
package com.brivimex.inspector3.ui.damageprice

import com.brivimex.inspector3.data.model.Pricing
import com.brivimex.inspector3.ui.base.MvpView

/**
 * Interface for sending data to and from the view
 */
interface DamagePriceView: MvpView {

    /**
     * Dialog to select a pricing
     */
    fun showSelectPricingDialog(pricings: List<Pricing>)

    fun clearAntiRust()

    fun clearEnvironment()

    fun clearPaintProduct()

    fun clearWorkRate()

    fun clearPaintRate()

    fun clearSmallMaterial()

    fun clearHourWage()

    fun clearHourWagePaint()

    /**
     * The amount comes as a whole Long, and its percentage comes through a separate call,
     * showAntiRustPerc.
     */
    fun showAntiRust(rustInhibitors: Long)

    fun showAntiRustPerc(perc: String)

    fun showEnvironment(environmental: Long)

    fun showEnvironmentPerc(perc: String)

    fun showPaintProduct(paintProducts: Long)

    fun showWorkRate(rate: Long)

    fun showPaintRate(rate: Long)

    fun showPaintProductPerc(perc: String)

    fun showSmallMaterial(small: Long)

    fun showSmallMaterialPerc(perc: String)

    fun showHourWage(rate: Long)

    fun showHourWagePaint(paint: Long)

    fun hideAntiRustReset()

    fun showAntiRustReset()

    fun hideEnvironmentReset()

    fun showEnvironmentReset()

    fun hidePaintProductsReset()

    fun showPaintProductsReset()

    fun hideSmallMaterialsReset()

    fun showSmallMaterialsReset()

    fun hideHourWageReset()

    fun showHourWageReset()

    fun hideHourWagePaintReset()

    fun showHourWagePaintReset()

    /**
     * Unlike the reset pairs, the visibility calls take a Boolean flag in addition to their name.
     */
    fun hidePriceListView(hide: Boolean)

    fun showPriceListView(show: Boolean)

    fun hideHourWageView(hide: Boolean)

    fun showHourWageView(show: Boolean)

    fun showView(show: Boolean)

    fun selectIndex(id: Int)

    /**
     * Gets the chosen price list by its name, while showNoPriceListSelected covers the case where
     * none is chosen.
     */
    fun priceListSelected(name: String)

    fun showNoPriceListSelected()

    fun close()
}
