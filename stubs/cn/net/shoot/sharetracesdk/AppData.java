// Stand-in for the ShareTrace attribution SDK (not served by any registry): the install parameters.
package cn.net.shoot.sharetracesdk;

public class AppData {

    public String paramsData;
}
