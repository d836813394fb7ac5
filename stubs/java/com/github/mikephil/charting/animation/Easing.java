/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart draws what it is
 * given, plainly and without animation (a slice an entry, each slice's value, and the labels in a
 * legend).
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = input -> input < 0.5f
            ? 2 * input * input : 1 - (float) Math.pow(-2 * input + 2, 2) / 2;
}
