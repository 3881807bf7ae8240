/*
 * Stores the given FilesPresenter straight into the activity's filesPresenter field, with no null
 * check.
 */
package com.brivimex.inspector3.ui.overview;

public final class FilesActivity_MembersInjector {
  public static void injectFilesPresenter(FilesActivity instance, FilesPresenter filesPresenter) {
    instance.filesPresenter = filesPresenter;
  }
}
