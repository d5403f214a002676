/*
 * Small UI and input helpers: an email format check and an immersive full-screen switch.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.view.View;

import java.util.regex.Pattern;

public class ToolUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Sticky immersive full screen (system bars hidden until swiped in).
     */
    public static void fullScreen(Activity activity) {
        // Setting these flags replaces any earlier system UI flags on the decor view; the LAYOUT
        // flags let content draw under the bars.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
