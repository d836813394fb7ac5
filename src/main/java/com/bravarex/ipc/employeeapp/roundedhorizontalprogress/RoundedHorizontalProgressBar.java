package com.bravarex.ipc.employeeapp.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's own horizontal progress bar (0 to 100), which moves to a new value over a given time.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Moves the bar from one value to another in durationMillis. */
    public void animateProgress(int durationMillis, int from, int to) {
        ObjectAnimator.ofInt(this, "progress", from, to).setDuration(durationMillis).start();
    }
}
