/*
 * Looks up resource ids by name and type through Resources.getIdentifier, using the context held
 * in CommonPartyInit.mContext; each typed getter is a thin call into getId.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import com.app.commom_ky.CommonPartyInit;

/**
 * Resolves the SDK's resources by name in the app package; 0 when missing.
 */
public class ResourceUtils {

    private static int getId(String name, String type) {
        Context context = CommonPartyInit.mContext;
        // Until CommonPartyInit.mContext is set, every lookup gives 0.
        if (context == null || name == null) {
            return 0;
        }
        // The lookup uses the app's package, so the SDK's resources are found only once they are
        // merged into the app; an unknown name gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getMipmapId(String name) {
        return getId(name, "mipmap");
    }

    public static int getDimenId(String name) {
        return getId(name, "dimen");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }
}
