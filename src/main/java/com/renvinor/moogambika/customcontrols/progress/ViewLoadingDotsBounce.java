/*
 * Draws a centred horizontal row of DOT_COUNT round dots in the primary colour. Each dot gets its
 * own endlessly repeating animator that lifts it by one dot height and brings it back down. The
 * start delays are staggered, so the dots rise one after another in a wave. The animators run only
 * while the view is both attached to a window and visible: attaching or becoming visible starts
 * them, and detaching or any other visibility cancels them.
 */
package com.renvinor.moogambika.customcontrols.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renvinor.moogambika.R;

/**
 * Loading indicator: a row of dots that bounce one after the other while the view is shown.
 */
public class ViewLoadingDotsBounce extends LinearLayout {
    private static final int DOT_COUNT = 3;
    private static final int DOT_SIZE_DP = 8;
    private static final long BOUNCE_DURATION = 300;
    /**
     * One animator per dot, in the same order as the child views; all are filled in by the
     * constructor.
     */
    private ObjectAnimator[] animators = new ObjectAnimator[DOT_COUNT];

    public ViewLoadingDotsBounce(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, for example 8 dp at density 2.0 gives 16 px.
        int dotSize = Math.round(DOT_SIZE_DP * density);
        for (int i = 0; i < DOT_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            View dot = new View(context);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // The top margin leaves room for the bounce.
            params.setMargins(dotSize / 2, dotSize, dotSize / 2, 0);
            addView(dot, params);

            // The dot rises by exactly its own height, which the top margin of dotSize keeps
            // inside the view.
            ObjectAnimator bounce = ObjectAnimator.ofFloat(dot, "translationY", 0f, -dotSize);
            bounce.setDuration(BOUNCE_DURATION);
            // Staggers the dots over one bounce: dot i waits i * 300 / 3 ms, so the delays are 0,
            // 100 and 200 ms.
            bounce.setStartDelay(i * BOUNCE_DURATION / DOT_COUNT);
            bounce.setRepeatCount(ValueAnimator.INFINITE);
            // Reversing makes each repeat run back down, so the dot goes up and returns instead of
            // jumping back.
            bounce.setRepeatMode(ValueAnimator.REVERSE);
            animators[i] = bounce;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden stays still until setVisibility(VISIBLE) is called.
        if (getVisibility() == VISIBLE) {
            startBounce();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before the detach completes, so no animator keeps running for a view that is off
        // screen.
        stopBounce();
        super.onDetachedFromWindow();
    }

    /**
     * The dots bounce only while the view is visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible before attachment does not start the animators; onAttachedToWindow
        // starts them later.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startBounce();
        } else {
            stopBounce();
        }
    }

    private void startBounce() {
        for (ObjectAnimator bounce : animators) {
            // Skips animators that are already started, including any still waiting out their
            // delay, so their phase is not reset.
            if (!bounce.isStarted()) {
                bounce.start();
            }
        }
    }

    private void stopBounce() {
        for (ObjectAnimator bounce : animators) {
            bounce.cancel();
        }
    }
}
