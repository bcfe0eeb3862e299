// Stand-in of the ERP platform for this library: the app's form service. It runs a page's client
// requests on that page's view and answers the client actions they produced, as JSON text.
package kd.bos.mvc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IFormView;
import kd.bos.mvc.bill.BillModel;

public class FormService {
    public static String batchInvokeAction(String pageId, String params) {
        SessionManager session = SessionManager.getCurrent();
        IFormView view = session.getView(pageId);
        if (view == null) {
            return error(pageId, "no page");
        }
        List<Map<String, Object>> actions = new ArrayList<>();
        for (Object item : SerializationUtils.fromJsonString(params, List.class)) {
            Map<?, ?> request = (Map<?, ?>) item;
            Object methodName = request.get("methodName");
            if ("release".equals(methodName)) {
                session.removeView(pageId);
            } else if ("itemClick".equals(methodName)) {
                String operationKey = (String) ((List<?>) request.get("args")).get(1);
                if ("new".equals(operationKey)) {
                    BillShowParameter showParameter = new BillShowParameter();
                    showParameter.setFormId(view.getFormShowParameter().getFormId());
                    showParameter.setStatus(OperationStatus.ADDNEW);
                    FormConfigFactory.createConfig(showParameter);
                    session.getView(showParameter.getPageId()).getModel().createNewData();
                    actions.add(action("showForm", "formId", showParameter.getFormId(), showParameter.getPageId()));
                } else if ("close".equals(operationKey)) {
                    session.removeView(pageId);
                    actions.add(action("closeWindow", null, null, pageId));
                } else {
                    ((BillModel) view.getModel()).invokeOperation(operationKey);
                    actions.add(action("operation", "operation", operationKey, pageId));
                }
            } else {
                return error(pageId, "no method " + methodName + " on page");
            }
        }
        return SerializationUtils.toJsonString(actions);
    }

    private static Map<String, Object> action(String name, String key, String value, String pageId) {
        Map<String, Object> p = new LinkedHashMap<>();
        if (key != null) {
            p.put(key, value);
        }
        p.put("pageId", pageId);
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("a", name);
        action.put("p", Collections.singletonList(p));
        return action;
    }

    private static String error(String pageId, String message) {
        return SerializationUtils.toJsonString(
                Collections.singletonList(action("showMessage", "error", message + " " + pageId, pageId)));
    }
}
