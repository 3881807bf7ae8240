/*
 * Stores the given PictureStepPresenter directly into the fragment's pictureStepPresenter field,
 * overwriting any value it held before.
 */
package com.brivimex.inspector3.ui.pictureround;

public final class PictureStepFragment_MembersInjector {
  public static void injectPictureStepPresenter(PictureStepFragment instance,
      PictureStepPresenter pictureStepPresenter) {
    instance.pictureStepPresenter = pictureStepPresenter;
  }
}
