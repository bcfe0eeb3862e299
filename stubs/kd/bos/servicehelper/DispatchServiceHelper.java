// Stand-in of the ERP platform for this library: one host serves every app id, and its only
// service is the form service's batchInvokeAction.
package kd.bos.servicehelper;

import kd.bos.mvc.FormService;

public class DispatchServiceHelper {
    public static Object invokeBOSService(String appId, String serviceName, String methodName, Object... params) {
        if ("FormService".equals(serviceName) && "batchInvokeAction".equals(methodName)) {
            return FormService.batchInvokeAction((String) params[0], (String) params[1]);
        }
        throw new UnsupportedOperationException("no service " + serviceName + "." + methodName);
    }
}
