/*
 * Sets CameraActivity's cameraPresenter, filePresenter and fileUtil fields by direct assignment,
 * one static method per field. Those fields must therefore stay visible within this package and be
 * filled before the activity uses them.
 */
package com.brivimex.inspector3.ui.camera;

import com.brivimex.inspector3.ui.file.FilePresenter;
import com.brivimex.inspector3.utils.FileUtil;

public final class CameraActivity_MembersInjector {

    public static void injectCameraPresenter(CameraActivity cameraActivity, CameraPresenter cameraPresenter) {
        cameraActivity.cameraPresenter = cameraPresenter;
    }

    public static void injectFilePresenter(CameraActivity instance, FilePresenter filePresenter) {
        instance.filePresenter = filePresenter;
    }

    public static void injectFileUtil(CameraActivity cameraActivity, FileUtil fileUtil) {
        cameraActivity.fileUtil = fileUtil;
    }
}
