package com.bravarex.ipc.employeeapp.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that shows its content when expanded and hides it when collapsed, growing to the
 * content's height or shrinking away from it in a short animation. It starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    private static final long DURATION = 300;

    /** How much of the content shows: 0 collapsed, 1 expanded. */
    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** True from expand() on, while it grows as well, until collapse(). */
    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        animateTo(true);
    }

    public void collapse() {
        animateTo(false);
    }

    private void animateTo(boolean expand) {
        expanded = expand;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(expansion, expand ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            expansion = (float) animation.getAnimatedValue();
            setVisibility(expansion == 0f ? GONE : VISIBLE);
            requestLayout();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
