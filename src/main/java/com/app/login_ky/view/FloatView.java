/*
 * Builds a 48dp icon with a 10dp red oval in its top-end corner and handles touches itself rather
 * than through a click listener. dock and spread change only translation and alpha, so the layout
 * position FloatUtil set is untouched.
 */
package com.app.login_ky.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * The SDK float ball: an icon with a red dot for new customer-service messages. It sits at the
 * left edge of its parent (placed by FloatUtil), can be docked half behind that edge (dock) and
 * brought back out (spread); a touch spreads it and lifting the finger counts as a tap.
 */
public class FloatView extends FrameLayout {

    private final View redDot;
    private OnFloatBallClickListener listener;

    public FloatView(Context context) {
        super(context);
        int size = dp(48);
        ImageView icon = new ImageView(context);
        icon.setImageResource(ResourceUtils.getMipmapId("sky_float_normal"));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(size, size));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot = new View(context);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        addView(redDot, new LayoutParams(dp(10), dp(10), Gravity.TOP | Gravity.END));
        setClickable(true);
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.listener = listener;
    }

    public void setRedDotVisible(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Half of the ball slides behind the left edge and it turns translucent.
     */
    public void dock() {
        // Moves left by half the measured width: a ball 132 pixels wide moves 66 pixels. Before
        // the first layout the width is 0 and nothing moves.
        setTranslationX(-getWidth() / 2f);
        setAlpha(0.5f);
    }

    public void spread() {
        setTranslationX(0);
        setAlpha(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed. Down spreads the ball, and up always counts as a tap, even
        // after the finger moved. Moves do not drag the ball.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                spread();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // super runs the standard click handling, such as accessibility events and any
        // OnClickListener, before the ball's own listener.
        super.performClick();
        if (listener != null) {
            listener.onFloatBallClicked();
        }
        return true;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest whole pixel: at density 2.75, 48dp is 132
        // pixels and 10dp is 28 (27.5 rounded up).
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClicked();
    }
}
