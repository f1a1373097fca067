// Stand-in for the apiutils library (not served by any registry): the system clipboard.
package com.selrinia.apiutils.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mia.commons.AppContext;

public class ClipboardHelper {

    private static ClipboardManager manager() {
        return (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getText() {
        ClipData clip = manager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(AppContext.getContext());
        return text == null ? null : text.toString();
    }

    public static void clear() {
        manager().clearPrimaryClip();
    }
}
