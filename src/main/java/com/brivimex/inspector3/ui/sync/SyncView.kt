/*
 * Contract for a sync screen's view: closing itself and receiving upload progress.
 */
package com.brivimex.inspector3.ui.sync

import com.brivimex.inspector3.ui.base.MvpView

interface SyncView: MvpView {
    fun close()
    fun sendBroadcast(uploadProgress: Int)
}
