package com.bravarex.ipc.employeeapp.swipeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A placeholder for a swipeable selector: the dashboard declares a field of this type but never
 * uses it, so it is an empty container.
 */
public class SwipeSelector extends FrameLayout {

    public SwipeSelector(Context context) {
        super(context);
    }

    public SwipeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
