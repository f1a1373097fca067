// Plain stand-in for the ShareTrace attribution service (not served by any registry; no service
// here): it answers onError unless a test's own call has set the install parameters.
package cn.net.shoot.sharetracesdk;

public class ShareTrace {

    private static String installParams;

    public static void setInstallParams(String params) {
        installParams = params;
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        if (installParams == null) {
            listener.onError(-1, "no attribution service");
            return;
        }
        AppData appData = new AppData();
        appData.paramsData = installParams;
        listener.onInstall(appData);
    }
}
