/*
 * Sets an activity's status bar color and icon style from the style number and normal color that
 * the BaseActivity reports. Below Lollipop nothing changes, and before Marshmallow the bar is
 * simply black. From Marshmallow, styles 2 and 3 get a transparent bar drawn under the layout,
 * while other styles use the normal color.
 */
package com.selrinia.aprilIdiom.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.mia.commons.res.ResUtils;
import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.xiaomoIdiomFuli.R;

public class StatusBarUtils {

    /**
     * Resolved once from resources when the class is first initialised.
     */
    public static final int STATUS_BAR_LIGHT_COLOR = ResUtils.getColor(R.color.statusBarLight);

    public static void setStatusBarStyle(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = activity.getWindow();
        // The light status bar flag exists only from Marshmallow, so earlier releases get just a
        // black bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.BLACK);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int statusBarStyle = activity.getStatusBarStyle();
            int statusBarNormalColor = activity.getStatusBarNormalColor();
            setStatusBarColor(window, statusBarStyle, statusBarNormalColor);
            setLightStatusBarFlags(window, statusBarStyle);
        }
    }

    private static void setStatusBarColor(Window window, int style, @ColorInt int normalColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // 样式 2、3 使用透明状态栏
        window.setStatusBarColor(style == 2 || style == 3 ? Color.TRANSPARENT : normalColor);
    }

    public static void setLightStatusBarFlags(Window window, int style) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // 设置statusBar字体主题
        int visibility = 0;

        // Style 0 gives dark icons, 1 keeps a stable layout, 2 draws under the bar with dark
        // icons, and 3 draws under it with stable insets. Any other value sets 0, which clears all
        // these flags.
        switch (style) {
            case 0:
                visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                break;
            case 1:
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                break;
            case 2:
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                break;
            case 3:
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                break;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }
}
