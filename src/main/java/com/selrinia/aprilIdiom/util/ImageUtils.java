/*
 * Turns a data:image URL into a picture in the shared image collection: saveDataImage checks the
 * prefix, splits MIME type and base64 payload, inserts a MediaStore row and writes the bytes to
 * it; handleDataImage adds a toast when that succeeds.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.selrinia.xiaomoIdiomFuli.R;

import java.io.OutputStream;

public class ImageUtils {

    /** 保存 data:image 图片到相册，并提示保存位置 */
    public static void handleDataImage(Activity activity, String dataUrl) {
        Uri uri = saveDataImage(activity, dataUrl);
        // No toast on failure; saveDataImage has already logged the reason or rejected the URL.
        if (uri != null) {
            ToastUtils.showToast(activity, activity.getString(R.string.image_saved, Environment.DIRECTORY_PICTURES));
        }
    }

    /**
     * 解码 data:image/png;base64,... 并存为图片
     *
     * @return 图片的 content: Uri，失败时为 null
     */
    public static Uri saveDataImage(Context context, String dataUrl) {
        int comma = dataUrl.indexOf(',');
        int semicolon = dataUrl.indexOf(';');
        // Rejects non-image data URLs and those whose semicolon is missing or comes after the
        // comma, as in data:image/png,x;y.
        if (!dataUrl.startsWith("data:image/") || comma < 0 || semicolon < 0 || semicolon > comma) {
            return null;
        }
        // For data:image/png;base64,... the semicolon is at index 14, giving image/png;
        // substring(6) below then gives the extension png.
        String mimeType = dataUrl.substring(5, semicolon);
        try {
            byte[] bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME,
                    "img_" + TimeUtils.currentTimeMillis() + "." + mimeType.substring(6));
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // RELATIVE_PATH exists from Android Q; older versions use the collection's default
            // location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                out.write(bytes);
            }
            return uri;
        } catch (Exception e) {
            LogUtils.log("saveDataImage:" + ThrowableUtils.getStackTraceString(e));
            return null;
        }
    }
}
