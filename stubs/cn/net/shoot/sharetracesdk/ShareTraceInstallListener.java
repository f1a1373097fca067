// Stand-in for the ShareTrace attribution SDK (not served by any registry).
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {

    void onInstall(AppData appData);

    void onError(int code, String msg);
}
