// Stand-in of the ERP platform for this library: the one current request's user, account and
// language.
package kd.bos.context;

import java.util.Locale;

public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();

    public static RequestContext get() {
        return CURRENT;
    }

    public String getUserId() {
        return "1";
    }

    public String getAccountId() {
        return "1";
    }

    public Locale getLang() {
        return Locale.getDefault();
    }
}
