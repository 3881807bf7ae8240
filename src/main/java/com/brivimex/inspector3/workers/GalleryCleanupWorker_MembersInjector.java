/*
 * Writes PictureUtils straight into the pictureUtils field of a GalleryCleanupWorker that is
 * already built.
 */
package com.brivimex.inspector3.workers;

import com.brivimex.inspector3.utils.PictureUtils;

public final class GalleryCleanupWorker_MembersInjector {
  public static void injectPictureUtils(GalleryCleanupWorker instance, PictureUtils pictureUtils) {
    instance.pictureUtils = pictureUtils;
  }
}
