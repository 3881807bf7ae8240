/*
 * Stores the given PicturePresenter directly into the activity's picturePresenter field, with no
 * null check.
 */
package com.brivimex.inspector3.ui.picture;

public final class PictureViewActivity_MembersInjector {
  public static void injectPicturePresenter(PictureViewActivity instance,
      PicturePresenter picturePresenter) {
    instance.picturePresenter = picturePresenter;
  }
}
