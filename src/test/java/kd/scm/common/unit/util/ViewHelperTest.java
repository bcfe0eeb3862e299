/*
 * Checks that ViewHelper.createBillView opens a bill page in the current session and registers the
 * view under its page id. The page's show parameter is expected to carry the form id, status and
 * custom parameters that were passed in. Only a positive pk loads a bill; any other pk gives new,
 * empty data. Home page and main console forms are also registered as the main page of their root
 * page.
 */
package kd.scm.common.unit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.form.IFormView;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.bill.BillModel;

public class ViewHelperTest {

    private static Map<String, Object> data(IFormView view) {
        return ((BillModel) view.getModel()).getData();
    }

    @Test
    public void createBillViewOpensViewInSession() {
        IFormView view = ViewHelper.createBillView("pur_order", OperationStatus.ADDNEW, null,
                Collections.<String, Object>singletonMap("supplier", "S-1"));

        assertSame(view, SessionManager.getCurrent().getView(view.getPageId()));
        BillShowParameter showParameter = (BillShowParameter) view.getFormShowParameter();
        assertEquals("pur_order", showParameter.getFormId());
        assertEquals(OperationStatus.ADDNEW, showParameter.getStatus());
        // The map passed as the fourth argument is expected to reappear as custom parameters on
        // the show parameter.
        assertEquals("S-1", showParameter.getCustomParam("supplier"));
        assertTrue(data(view).isEmpty());
    }

    @Test
    public void positivePkLoadsBillOtherwiseNewData() {
        // Null, zero and negative pks are all expected to give empty new data.
        for (Long pk : new Long[] { null, 0L, -5L }) {
            assertTrue(data(ViewHelper.createBillView("pur_order", OperationStatus.ADDNEW, pk, null)).isEmpty());
        }
        IFormView loaded = ViewHelper.createBillView("pur_order", OperationStatus.EDIT, 42L, null);
        // A loaded bill is expected to carry its pk as "id", so pk 42 gives an id of 42.
        assertEquals(42L, data(loaded).get("id"));
    }

    @Test
    public void homePageAndMainConsoleRegisterAsMainPage() {
        SessionManager session = SessionManager.getCurrent();
        // The padded, upper-case console id is expected to count as the main console, just as
        // home_page does. A null status is accepted for these forms.
        for (String formId : new String[] { "home_page", " PC_MAIN_CONSOLE " }) {
            IFormView view = ViewHelper.createBillView(formId, null, null, null);
            String rootPageId = view.getFormShowParameter().getRootPageId();
            assertEquals(view.getPageId(), session.getMainPageId(rootPageId));
        }
        IFormView bill = ViewHelper.createBillView("pur_order", null, null, null);
        // An ordinary bill form is expected not to register as the main page of its root.
        assertNull(session.getMainPageId(bill.getFormShowParameter().getRootPageId()));
    }
}
