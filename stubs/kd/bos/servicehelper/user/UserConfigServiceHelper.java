// Stand-in of the ERP platform for this library: the stand-in host keeps no saved user
// settings, so none is found.
package kd.bos.servicehelper.user;

public class UserConfigServiceHelper {
    public static String getSetting(long userId, String key) {
        return null;
    }
}
