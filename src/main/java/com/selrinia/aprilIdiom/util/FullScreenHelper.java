/*
 * Puts an activity into immersive full screen and resizes its content view while the soft keyboard
 * is open. setFullScreen stores the activity in a static field, keeps the screen on and builds a
 * helper, which hooks a global layout listener on the content view. On each layout pass the
 * window's visible height is compared with the root view's height. A gap larger than a quarter of
 * the root is taken as an open keyboard, so the content is shrunk to the visible area; otherwise
 * the first measured height is restored and the status bar flags are reapplied.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FullScreenHelper {
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int previousVisibleHeight;
    private int statusBarHeight;
    private int originalHeight;
    /**
     * Lets the first layout callback record the unshrunk content height before any resizing
     * happens.
     */
    private boolean firstLayout = true;
    /**
     * Static switch read by applyStatusBarFlags; when false, the system UI flags are left
     * untouched.
     */
    static boolean enabled = true;

    private FullScreenHelper(Activity activity) {
        // Looks up the platform's status_bar_height dimension, which is added back when the
        // content is shrunk on KitKat and later.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        // The first child of android.R.id.content is the view the activity set as its content, so
        // that is the view being resized.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });

        // Holds the LayoutParams object whose height adjustContentHeight changes before it
        // requests layout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Reads the static activity, which is why setFullScreen assigns it before calling this
        // constructor.
        applyStatusBarFlags();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private static Activity activity;

    /**
     * 设置全屏，并在键盘弹出时调整内容高度
     */
    public static void setFullScreen(Activity mainActivity) {
        activity = mainActivity;
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new FullScreenHelper(activity);
    }


    public static void applyStatusBarFlags() {
        if (!enabled) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        }
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // previousVisibleHeight starts at 0, so the first pass always runs; later passes do
        // nothing while the visible height is unchanged.
        if (visibleHeight != previousVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;

            // Example: a root of 2000 and a visible height of 1100 give a gap of 900, which is
            // above 2000 / 4 = 500. With a 60 px status bar, the content becomes 2000 - 900 + 60 =
            // 1160 on KitKat and later.
            if (heightDifference > (rootViewHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = rootViewHeight - heightDifference + statusBarHeight;
                } else {
                    contentLayoutParams.height = rootViewHeight - heightDifference;
                }

            } else {
                contentLayoutParams.height = originalHeight;
                applyStatusBarFlags();
            }

            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }
}
