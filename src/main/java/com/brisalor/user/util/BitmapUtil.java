/*
 * Bitmap helpers: matrix scaling of an existing bitmap and building one from base64 text; each
 * returns null for null input.
 */
package com.brisalor.user.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

public class BitmapUtil {

    public static Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // sx 0.5 and sy 0.5 turn 200×100 into 100×50; filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Null when the text is not a base64 image ("data:...;base64," prefix allowed).
     */
    public static Bitmap base64toBitmap(String base64) {
        try {
            // Text after the first comma is kept, so "data:image/png;base64,<payload>" yields just
            // the payload.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
