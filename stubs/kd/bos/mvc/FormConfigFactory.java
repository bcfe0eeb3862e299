// Stand-in of the ERP platform for this library: opens a page's view in the current session.
// Every page it opens is a bill page.
package kd.bos.mvc;

import kd.bos.form.FormShowParameter;
import kd.bos.mvc.bill.BillModel;

public class FormConfigFactory {
    public static void createConfig(FormShowParameter showParameter) {
        SessionManager.getCurrent().putView(new FormView(showParameter, new BillModel()));
    }
}
