/*
 * Writes the SyncPresenter straight into the syncPresenter field of a SyncWorker that is already
 * built.
 */
package com.brivimex.inspector3.workers;

import com.brivimex.inspector3.ui.sync.SyncPresenter;

public final class SyncWorker_MembersInjector {
  public static void injectSyncPresenter(SyncWorker instance, SyncPresenter syncPresenter) {
    instance.syncPresenter = syncPresenter;
  }
}
