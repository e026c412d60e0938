/*
 * Thin wrappers over the view setters for image tints and backgrounds.
 */
package com.galdetia.doraemon.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ViewUtil {

    /**
     * ColorStateList.valueOf gives one colour for every state, unlike the per-state lists from
     * ColorUtil.
     */
    public static void setImageTint(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void setImageTintList(ImageView view, ColorStateList tint) {
        view.setImageTintList(tint);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
