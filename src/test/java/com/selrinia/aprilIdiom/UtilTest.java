/*
 * Covers smaller helpers: Prefs defaults and setters, BaseActivity's four status-bar styles,
 * MainActivity's full-screen and keyboard handling, ThrowableUtils' trace order and HtmlUtils' tag
 * stripping.
 */
package com.selrinia.aprilIdiom;

import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.aprilIdiom.util.HtmlUtils;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.StatusBarUtils;
import com.selrinia.aprilIdiom.util.ThrowableUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplay;

public class UtilTest extends AppTestBase {

    @Test
    public void settingsKeepNonEmptyValuesElseDefaults() {
        // Cleared again so the host set by AppTestBase gives way to the built-in default.
        Prefs.getPreferences().edit().clear().commit();
        assertEquals("", Prefs.getQqGroupAccount());
        assertEquals("https://api.app.example/", Prefs.getBaseApiHost());
        assertTrue(Prefs.getGameUrl().startsWith("https://cdn.app.example/"));
        assertFalse(Prefs.isDebugEnabled());

        Prefs.setQqGroupAccount("1");
        Prefs.setQqGroupAccountJoin("2");
        Prefs.setSharedUrl("https://s/");
        Prefs.setGameUrl("https://g/");
        // An empty game URL is ignored and the earlier value stays.
        Prefs.setGameUrl("");
        // Expected to switch isDebugEnabled on, as asserted below.
        Prefs.putBoolean("", true);
        assertEquals("1", Prefs.getQqGroupAccount());
        assertEquals("2", Prefs.getQqGroupAccountJoin());
        assertEquals("https://s/", Prefs.getSharedUrl());
        assertEquals("https://g/", Prefs.getGameUrl());
        assertTrue(Prefs.isDebugEnabled());
    }

    public static class StyledActivity extends BaseActivity {
        /**
         * Static because BaseActivity.onCreate reads the style while the activity is being
         * created, before a test could set an instance field.
         */
        static int style;

        @Override
        public int getStatusBarStyle() {
            return style;
        }
    }

    @Test
    public void statusBarStyles() {
        // Expected decor flags by style index: 0 light status bar, 1 layout stable, 2 full-screen
        // layout with light bar, 3 full-screen layout with stable.
        int[] flags = {SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, SYSTEM_UI_FLAG_LAYOUT_STABLE,
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE};
        // Styles 0 and 1 use the light colour, 2 and 3 a transparent bar.
        int[] colours = {StatusBarUtils.STATUS_BAR_LIGHT_COLOR, StatusBarUtils.STATUS_BAR_LIGHT_COLOR,
                Color.TRANSPARENT, Color.TRANSPARENT};
        for (int style = 0; style < 4; style++) {
            StyledActivity.style = style;
            // create() alone is enough, since the styling happens in onCreate.
            Window window = Robolectric.buildActivity(StyledActivity.class).create().get().getWindow();
            assertEquals(flags[style], window.getDecorView().getSystemUiVisibility());
            assertEquals(colours[style], window.getStatusBarColor());
        }
    }

    @Test
    public void fullScreenContentFollowsTheKeyboard() throws Exception {
        Window window = launch().getWindow();
        // Masks out the other flags to check the immersive sticky bit alone.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        int original = content.getHeight();
        int root = content.getRootView().getHeight();
        // Looks up the platform's status_bar_height dimension.
        int statusBar = content.getResources().getDimensionPixelSize(
                content.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Halving the display simulates the keyboard; with a root of 800 px and a 24 px status bar
        // the content should become 424 px tall.
        display.setHeight(root / 2);
        // Fires the layout listener MainActivity's full-screen setup is expected to install.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(root / 2 + statusBar, content.getLayoutParams().height);
        // Restoring the display height brings back the height measured before the keyboard.
        display.setHeight(root);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(original, content.getLayoutParams().height);
    }

    @Test
    public void helpers() {
        Exception inner = new IllegalStateException("inner");
        Exception outer = new RuntimeException("outer", inner);
        String trace = ThrowableUtils.getStackTraceString(outer);
        // The trace is expected to start with the root cause and list the wrapping exception after
        // Caused by.
        assertTrue(trace.startsWith(inner.toString()));
        assertTrue(trace.contains(" Caused by: " + outer));

        assertEquals("bold", HtmlUtils.fromHtml("<b>bold</b>").toString());
    }
}
