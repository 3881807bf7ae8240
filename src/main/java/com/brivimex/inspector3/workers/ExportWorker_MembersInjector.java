/*
 * Writes the export presenter straight into the exportPresenter field of an ExportWorker that is
 * already built.
 */
package com.brivimex.inspector3.workers;

import com.brivimex.inspector3.ui.export.ExportPresenter;

public final class ExportWorker_MembersInjector {
  public static void injectExportPresenter(ExportWorker instance, ExportPresenter exportPresenter) {
    instance.exportPresenter = exportPresenter;
  }
}
