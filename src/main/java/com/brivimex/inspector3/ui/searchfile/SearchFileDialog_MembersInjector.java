/*
 * Sets the dialog's searchFilePresenter field directly, replacing any earlier value, with no null
 * check.
 */
package com.brivimex.inspector3.ui.searchfile;

public final class SearchFileDialog_MembersInjector {
  public static void injectSearchFilePresenter(SearchFileDialog instance,
      SearchFilePresenter searchFilePresenter) {
    instance.searchFilePresenter = searchFilePresenter;
  }
}
