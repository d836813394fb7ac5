/*
 * The app's own copy of a bottom-sheet dialog builder, written for this app from the calls its
 * screens make. It wraps Material's BottomSheetDialog.
 */
package com.bravarex.ipc.employeeapp.Utils.Dialogsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.bravarex.ipc.employeeapp.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet with an optional title, an optional message and an optional view of the caller's
 * (layout dialog_sheet). The setters return this, so a sheet is built in one chain and then shown.
 * The sheet opens fully expanded on a white background with square corners unless told otherwise.
 */
public class DialogSheet {

    private static final float CORNER_RADIUS_DP = 16f;

    private final Context context;
    private final BottomSheetDialog bottomSheetDialog;
    private final View sheetView;
    private final View sheetFrame;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout container;
    private final float cornerRadius;

    private View inflatedView;
    private boolean roundedCorners;
    private int backgroundColor = Color.WHITE;

    public DialogSheet(Context context) {
        this(context, false);
    }

    /**
     * newDialogStyle only changes the look: when true the title is centred, otherwise it starts
     * at the reading edge.
     */
    public DialogSheet(Context context, boolean newDialogStyle) {
        this.context = context;
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                context.getResources().getDisplayMetrics());

        bottomSheetDialog = new BottomSheetDialog(context);
        sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_sheet, null);
        titleView = sheetView.findViewById(R.id.dialog_sheet_title);
        messageView = sheetView.findViewById(R.id.dialog_sheet_message);
        container = sheetView.findViewById(R.id.dialog_sheet_container);
        if (newDialogStyle) {
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        bottomSheetDialog.setContentView(sheetView);

        // The frame that BottomSheetDialog puts around the content stays see-through whatever
        // background it is given, so only this sheet's own background, rounded or not, shows.
        // Its outline (and so its shadow) follows the same corners.
        sheetFrame = (View) sheetView.getParent();
        sheetFrame.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        sheetFrame.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = roundedCorners ? cornerRadius : 0f;
                // Extends below the view so that only the top corners are rounded.
                outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + radius), radius);
            }
        });
        updateBackground();
    }

    public DialogSheet setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogSheet setTitle(@StringRes int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    /**
     * Sets the title size in sp.
     */
    public DialogSheet setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public DialogSheet setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Inflates the layout into the sheet at once, so getInflatedView can be used before show.
     * Replaces any view set before.
     */
    public DialogSheet setView(@LayoutRes int layoutRes) {
        return setView(LayoutInflater.from(context).inflate(layoutRes, container, false));
    }

    /**
     * Puts the view into the sheet, taking it out of any parent it still has. Replaces any view
     * set before.
     */
    public DialogSheet setView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
        inflatedView = view;
        return this;
    }

    /**
     * The caller's view given to setView, or null when none was set.
     */
    public View getInflatedView() {
        return inflatedView;
    }

    /**
     * false keeps the sheet open on Back, on a touch outside it and on a drag down; only dismiss
     * closes it then.
     */
    public DialogSheet setCancelable(boolean cancelable) {
        bottomSheetDialog.setCancelable(cancelable);
        return this;
    }

    public DialogSheet setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
        updateBackground();
        return this;
    }

    public DialogSheet setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
        return this;
    }

    public DialogSheet setOnDismissListener(DialogInterface.OnDismissListener listener) {
        bottomSheetDialog.setOnDismissListener(listener);
        return this;
    }

    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    public void show() {
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.show();
    }

    public void dismiss() {
        bottomSheetDialog.dismiss();
    }

    private void updateBackground() {
        float radius = roundedCorners ? cornerRadius : 0f;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        sheetView.setBackground(background);
        sheetFrame.invalidateOutline();
    }
}
