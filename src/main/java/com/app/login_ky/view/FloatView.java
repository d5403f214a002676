package com.app.login_ky.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * The SDK float ball: an icon with a red dot for new customer-service messages. It can be dragged,
 * settles against the nearer side edge when released, and can be docked half behind that edge
 * (dock) and brought back out (spread). Placed by FloatUtil at the top-left corner of its parent
 * and moved with setX/setY.
 */
public class FloatView extends FrameLayout {

    private final View redDot;
    private final int touchSlop;
    private OnFloatBallClickListener listener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean onLeft = true;

    public FloatView(Context context) {
        super(context);
        int size = dp(48);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

    public boolean isOnLeft() {
        return onLeft;
    }

    /**
     * Moves the ball to the given side of its parent at height y (kept inside the parent).
     */
    public void place(boolean left, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        onLeft = left;
        if (parent == null || parent.getWidth() == 0) {
            setY(Math.max(0, y));
            return;
        }
        setX(left ? 0 : parent.getWidth() - getWidth());
        setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
    }

    /**
     * Half of the ball slides behind its side edge and it turns translucent.
     */
    public void dock() {
        setTranslationX(onLeft ? -getWidth() / 2f : getWidth() / 2f);
        setAlpha(0.5f);
    }

    public void spread() {
        setTranslationX(0);
        setAlpha(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                spread();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setX(downX + dx);
                    setY(downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    ViewGroup parent = (ViewGroup) getParent();
                    boolean left = parent == null || getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    place(left, getY());
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onFloatBallClicked();
        }
        return true;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClicked();
    }
}
