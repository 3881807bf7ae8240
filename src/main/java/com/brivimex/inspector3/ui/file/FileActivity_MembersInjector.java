/*
 * Writes the supplied FilePresenter into the activity's filePresenter field, replacing any earlier
 * presenter.
 */
package com.brivimex.inspector3.ui.file;

public final class FileActivity_MembersInjector {
  public static void injectFilePresenter(FileActivity instance, FilePresenter filePresenter) {
    instance.filePresenter = filePresenter;
  }
}
