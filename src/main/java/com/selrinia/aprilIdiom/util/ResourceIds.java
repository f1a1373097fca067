/*
 * Returns layout, view and icon resource ids from the R class of the com.selrinia.xiaomoIdiomFuli
 * package, so callers in this package can use them without importing that R class.
 */
package com.selrinia.aprilIdiom.util;

import com.selrinia.xiaomoIdiomFuli.R;

public class ResourceIds {

    public static int getMainLayout() {
        return R.layout.activity_main;
    }

    public static int getWebViewId() {
        return R.id.webview;
    }

    public static int getLoadingViewId() {
        return R.id.loadingView;
    }

    public static int getBottomBannerContainerId() {
        return R.id.bottom_banner_container;
    }

    public static int getTopBannerContainerId() {
        return R.id.top_banner_container;
    }

    public static int getBottom300BannerContainerId() {
        return R.id.bottom_300_banner_container;
    }

    public static int getAppIconResId() {
        return R.mipmap.ic_launcher;
    }
}
