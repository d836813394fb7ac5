/*
 * Plain stand-in for TriStateToggleButton of the tristatetogglebutton library (it.beppi), which no
 * registry serves here. The students' attendance rows only look it up as a view; nothing is
 * called on it.
 */
package it.beppi.tristatetogglebutton_library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that layouts can name; it draws nothing.
 */
public class TriStateToggleButton extends View {

    public TriStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
