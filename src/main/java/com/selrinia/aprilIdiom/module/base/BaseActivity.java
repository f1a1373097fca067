/*
 * Base activity whose onCreate hands itself to StatusBarUtils for styling; subclasses change the
 * outcome by overriding getStatusBarStyle, default 0, and getStatusBarNormalColor, default the
 * light colour.
 */
package com.selrinia.aprilIdiom.module.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.ColorInt;

import com.selrinia.aprilIdiom.util.StatusBarUtils;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this);
    }

    /** 0 浅色底深色字，1 普通，2、3 透明状态栏 */
    public int getStatusBarStyle() {
        return 0;
    }

    @ColorInt
    public int getStatusBarNormalColor() {
        return StatusBarUtils.STATUS_BAR_LIGHT_COLOR;
    }
}
