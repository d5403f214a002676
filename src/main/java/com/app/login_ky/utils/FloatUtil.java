/*
 * Keeps one FloatView for the process and moves it into the content frame of whichever activity
 * showFloatView receives, rebuilding it when the activity changes. A main-thread Handler schedules
 * dockTask after each spread, and removeBall cancels that task before detaching, so a removed ball
 * is not docked later. Taps go first to the listener stored by the two-argument showFloatView,
 * then to the user centre.
 */
package com.app.login_ky.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.view.FloatView;

/**
 * Shows one float ball (FloatView) over the content of the activity it is given. The ball is not
 * shown while no one is signed in or over activities registered in FloatNoDisplayUtil; it shows a
 * red dot while there is a new customer-service message, docks half behind its edge after a few
 * idle seconds and opens the user centre when tapped.
 */
public class FloatUtil {

    /**
     * Idle time before docking: a spread at time t docks at t plus 3 seconds, unless another
     * spread or a removal cancels it first.
     */
    private static final long DOCK_DELAY_MS = 3000;
    private static FloatUtil instance;

    /**
     * Bound to the main looper, so dockTask touches the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dockTask = new Runnable() {
        @Override
        public void run() {
            if (floatView != null) {
                floatView.dock();
            }
        }
    };
    private FloatView floatView;
    private FloatView.OnFloatBallClickListener clickListener;

    private FloatUtil() {
    }

    public static FloatUtil getInstance() {
        if (instance == null) {
            instance = new FloatUtil();
        }
        return instance;
    }

    /**
     * Shows the ball over context (an Activity) and remembers listener, which hears every tap.
     */
    public void showFloatView(Context context, FloatView.OnFloatBallClickListener listener) {
        clickListener = listener;
        showFloatView(context);
    }

    /**
     * Shows the ball again (or refreshes its red dot) with the listener given last.
     */
    public void showFloatView(Context context) {
        // Outside an activity, or before a login, nothing happens, and a ball already shown stays
        // as it is.
        if (!(context instanceof Activity) || !CommonPartyInit.isLoginSuccess) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || FloatNoDisplayUtil.getInstance().isNoDisplayActivity(activity)) {
            hideFloatView(context);
            return;
        }
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // A view belongs to the activity it was built with, so a ball from another activity is
        // detached and replaced.
        if (floatView == null || floatView.getContext() != activity) {
            removeBall();
            floatView = new FloatView(activity);
            floatView.setOnFloatBallClickListener(new FloatView.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClicked() {
                    if (clickListener != null) {
                        clickListener.onFloatBallClicked();
                    }
                    LaunchUtils.getInstance().startUserCenter();
                }
            });
        }
        // Adding needs a ball without a parent, so it is first removed from any other frame.
        if (floatView.getParent() != content) {
            removeBall();
            content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            final FloatView view = floatView;
            // Posted because the parent height is known only after layout; with a content frame
            // 1080 pixels tall, the ball lands at y 360.
            view.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        view.setY(parent.getHeight() / 3f);
                    }
                }
            });
        }
        // Each call also refreshes the red dot from the stored message flag and restarts the dock
        // timer.
        floatView.setVisibility(View.VISIBLE);
        floatView.setRedDotVisible(UserInfoOperateUtil.isHasNewMsg());
        spreadFloatView();
    }

    /**
     * Takes the ball away, wherever it is shown (one ball at a time).
     */
    public void hideFloatView(Context context) {
        // context is unused; the single ball is removed from whatever frame holds it.
        removeBall();
    }

    /**
     * Brings a docked ball back out; it docks again after a few idle seconds.
     */
    public void spreadFloatView() {
        handler.removeCallbacks(dockTask);
        // A detached ball is neither spread nor scheduled, so no dock task stays pending for it.
        if (floatView != null && floatView.getParent() != null) {
            floatView.spread();
            handler.postDelayed(dockTask, DOCK_DELAY_MS);
        }
    }

    private void removeBall() {
        handler.removeCallbacks(dockTask);
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }
}
