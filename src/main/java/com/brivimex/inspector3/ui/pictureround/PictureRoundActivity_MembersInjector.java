/*
 * Stores the given PictureRoundPresenter directly into the activity's pictureRoundPresenter field,
 * overwriting any value it held before.
 */
package com.brivimex.inspector3.ui.pictureround;

public final class PictureRoundActivity_MembersInjector {
  public static void injectPictureRoundPresenter(PictureRoundActivity instance,
      PictureRoundPresenter pictureRoundPresenter) {
    instance.pictureRoundPresenter = pictureRoundPresenter;
  }
}
