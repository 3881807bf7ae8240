/*
 * View contract for the search-order screen, exposing only close.
 */
package com.brivimex.inspector3.ui.searchOrder

import com.brivimex.inspector3.ui.base.MvpView

interface SearchOrderView : MvpView {

    fun close()
}
