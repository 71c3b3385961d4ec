/*
 * Opens the PictureSelector camera or gallery for images, with results returned to the activity
 * through that library; the camera check only reports whether the permission is held.
 */
package com.brisalor.user.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

/**
 * Camera and album pick after the permission answer.
 */
public class PictureFileHelp {

    /**
     * Returns true when CAMERA is already granted.
     */
    public static boolean shouldGetPermissionCamera(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void takePhoto(Activity activity, String fileName) {
        PictureSelector.create(activity).openCamera(SelectMimeType.ofImage());
    }

    public static void selectPicture(Activity activity) {
        // The gallery is given GlideEngine to load its thumbnails; the camera path sets no engine.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine());
    }
}
