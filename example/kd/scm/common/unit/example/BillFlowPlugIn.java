/*
 * Runs one bill of the form named by the first argument through its toolbar life cycle. It opens
 * that form in ADDNEW status and clicks new to get a second page. On that page it runs submit,
 * audit, unaudit, unsubmit and delete, then prints what the page's model recorded. It then closes
 * the new page, releases the first one, and prints the error that a last submit on the closed page
 * raises.
 */
package kd.scm.common.unit.example;

import kd.bos.bill.OperationStatus;
import kd.bos.mvc.bill.BillModel;
import kd.bos.unittest.AbstractJUnitTestPlugIn;
import kd.scm.common.unit.util.UnitTestUtil;
import kd.scm.common.unit.util.ViewHelper;

/** A plug-in that plays the host's part and runs every job on a bill of the form given. */
public class BillFlowPlugIn extends AbstractJUnitTestPlugIn {
    private static final String APP_ID = "pur";

    public static void main(String[] args) {
        BillFlowPlugIn plugIn = new BillFlowPlugIn();
        // Without a first argument this fails with an index error before any page opens.
        plugIn.setView(ViewHelper.createBillView(args[0], OperationStatus.ADDNEW, null, null));
        String firstPageId = plugIn.getView().getPageId();
        System.out.println("opened " + args[0] + " on page " + firstPageId);

        String pageId = UnitTestUtil.getPageIdByAppId(APP_ID,
                "[{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"baradd\",\"new\"],\"postData\":[{},[]]}]",
                plugIn);
        System.out.println("new page: " + pageId);

        UnitTestUtil.editSubmit(APP_ID, pageId, plugIn);
        UnitTestUtil.editAudit(APP_ID, pageId, plugIn);
        UnitTestUtil.editUnAudit(APP_ID, pageId, plugIn);
        UnitTestUtil.editUnSubmit(APP_ID, pageId, plugIn);
        UnitTestUtil.editDelete(APP_ID, pageId, plugIn);
        // This read has to come before the close below, because the tests expect close to drop the
        // view, after which getView(pageId) gives null.
        System.out.println("operations run: " + ((BillModel) plugIn.getView(pageId).getModel()).getOperations());

        UnitTestUtil.close(APP_ID, pageId, plugIn);
        UnitTestUtil.release(APP_ID, firstPageId, plugIn);
        // pageId still holds the closed page's id. This submit is expected to throw an error
        // naming that page rather than return.
        try {
            UnitTestUtil.editSubmit(APP_ID, pageId, plugIn);
        } catch (RuntimeException e) {
            System.out.println("after close: " + e.getMessage());
        }
    }
}
