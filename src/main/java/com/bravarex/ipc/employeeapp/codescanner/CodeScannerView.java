/*
 * The app's own copy of a code-scanner widget's view, written from the QR attendance screen's
 * calls.
 */
package com.bravarex.ipc.employeeapp.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Shows the camera's preview for a CodeScanner, on a surface that fills the view.
 */
public class CodeScannerView extends FrameLayout {

    final SurfaceView previewSurface;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewSurface = new SurfaceView(context);
        addView(previewSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
