package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables, vector ones included, in a way that works on every supported Android version.
 */
public class VectorDrawableUtils {

    private VectorDrawableUtils() {
    }

    /**
     * Returns the drawable with the given id, or null when it cannot be loaded.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
