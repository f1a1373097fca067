/*
 * Finds the id of the user who invited this install and stores it under "shareUserId" in
 * SharedPrefStore. fetchInviteId checks restricted mode, then an id already stored, then invite
 * text on the clipboard, and finally a server request, stopping at the first one that settles the
 * value. A clipboard or server hit is also reported as a tracking event. initInstallTrace
 * separately asks the ShareTrace SDK for install parameters and overwrites the stored id when they
 * carry one.
 */
package com.selrinia.aprilIdiom.util;

import android.text.TextUtils;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.selrinia.apiutils.util.AppLogger;
import com.selrinia.apiutils.util.ClipboardHelper;
import com.selrinia.apiutils.util.SharedPrefStore;
import com.selrinia.aprilIdiom.analytics.event.EventTracker;
import com.selrinia.aprilIdiom.dto.GetInviteIdDTO;
import com.selrinia.aprilIdiom.network.RequestCallback;
import com.selrinia.aprilIdiom.network.logReport.TrackTypeEnum;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.mode.AppMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTraceUtils {

    /**
     * Returns whatever either path stored; the server path stores an empty string when it finds no
     * invite.
     */
    public static String getShareUserId() {
        return SharedPrefStore.getInstance().getString("shareUserId");
    }

    public static void fetchInviteId() {
        if (AppMode.isRestricted()) {
            return;
        }
        // Any non-empty stored id ends the lookup, so the clipboard and server are consulted only
        // until one of them yields an id.
        if (!TextUtils.isEmpty(SharedPrefStore.getInstance().getString("shareUserId"))) {
            // 历史缓存的值不去请求
            return;
        }

        // 剪切板判断
        boolean isEnable = false;

        String id = ClipboardHelper.getText();

        if (!TextUtils.isEmpty(id)) {
            // Only clipboard text starting with inviteId is a candidate; any other text falls
            // through to the server request.
            if (id.startsWith("inviteId")) {
                isEnable = true;
            }
        }

        if (isEnable) {
            String[] splits = id.split("=");
            // Example: "inviteId=123" splits into two parts and stores "123", while "inviteId=1=2"
            // splits into three parts and goes to the server instead.
            if (splits.length == 2) {
                isEnable = true;
            } else {
                isEnable = false;
            }

            if (isEnable) {
                // The clipboard is cleared only after a valid invite text is found there.
                ClipboardHelper.clear();
                String inviteId = splits[1];
                SharedPrefStore.getInstance().putString("shareUserId", inviteId);
                trackShareTrace("clip", inviteId);
                id = inviteId;
            }
        }
        AppLogger.log("ShareTraceUtils", "" + id + ";isEnable:" + isEnable);
        if (!isEnable) {
            // 没有命中剪切板数据
            IdiomCommonApi.getInviteId(new RequestCallback<GetInviteIdDTO>() {
                @Override
                public void onRequestSuccess(GetInviteIdDTO result) throws JSONException {
                    String inviteId = null;
                    // A null result or a data value of -1 stores an empty string, which leaves the
                    // check above open, so a later call asks again.
                    if (result != null && result.data != -1) {
                        inviteId = String.valueOf(result.data);
                        SharedPrefStore.getInstance().putString("shareUserId", inviteId);
                        trackShareTrace("http", inviteId);
                    } else {
                        SharedPrefStore.getInstance().putString("shareUserId", "");
                        inviteId = null;
                    }
                    AppLogger.log("ShareTraceUtils", "" + inviteId);
                }
            });
        }
    }

    /**
     * 获取分享渠道参数，并将邀请码存储到sp中
     */
    public static void initInstallTrace() {
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                try {
                    String paramsData = appData.paramsData;
                    AppLogger.log("ShareTraceUtils", "sdk params:" + paramsData);
                    if (!StringUtils.isEmpty(paramsData)) {
                        // Example: after "#/" is removed, "shareTraceAppKey=k&id=42" yields "42".
                        // Text ending in "=" gives a start index equal to the length, and text
                        // without "=" gives a start index of 0; neither stores anything.
                        if (paramsData.startsWith("shareTraceAppKey")) {
                            String fix = paramsData.replace("#/", "");
                            int startIndex = fix.lastIndexOf("=") + 1;

                            if (startIndex > 0 && startIndex < fix.length()) {
                                String inviteId = fix.substring(startIndex);
                                SharedPrefStore.getInstance().putString("shareUserId", inviteId);
                                AppLogger.log("ShareTraceUtils", "sdk new inviteId:" + inviteId);
                            }
                        } else {
                            // 旧格式：参数即邀请码
                            SharedPrefStore.getInstance().putString("shareUserId", paramsData);
                            AppLogger.log("ShareTraceUtils", "sdk old inviteId:" + paramsData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                AppLogger.logError("ShareTraceUtils", "Get install trace info error. code=" + code + ",msg=" + msg);
            }
        });
    }

    /**
     * Sends a checkTraceShare event whose data names the source ("clip" or "http") and the invite
     * id.
     */
    private static void trackShareTrace(String isFrom, String inviteId) {
        JSONObject data = new JSONObject();
        try {
            data.put("isFrom", isFrom);
            data.put("inviteId", inviteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(TrackTypeEnum.checkTraceShare.getOrigin(), data);
    }

}
