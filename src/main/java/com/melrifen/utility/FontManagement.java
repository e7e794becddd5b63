package com.melrifen.utility;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Khmer font shipped in the assets, loaded once and shared.
 */
public class FontManagement {
    private static Typeface khmerTypeFace = null;

    public static Typeface getKhmerTypeFace(Context context) {
        if (khmerTypeFace == null) {
            khmerTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/KhmerOS.ttf");
        }

        return khmerTypeFace;
    }
}
