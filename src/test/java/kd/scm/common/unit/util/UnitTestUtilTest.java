/*
 * Checks the helpers that send batches of client requests to the app's form service and read page
 * ids back from the JSON answers. The requests are JSON arrays of toolbar clicks. Before each
 * test, openBill opens a fresh pur_order page in ADDNEW status and sets it as the plug-in's view,
 * so each test works on its own page id. Failures are expected as runtime exceptions whose message
 * holds "error" and the page id.
 */
package kd.scm.common.unit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.bill.BillModel;
import kd.bos.unittest.AbstractJUnitTestPlugIn;

public class UnitTestUtilTest {
    private static final String APP = "pur";
    /**
     * Each constant is a single itemClick on tbmain that carries the operation key as its second
     * argument. Tests wrap the constants in brackets to form a batch.
     */
    private static final String NEW = "{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"baradd\",\"new\"],\"postData\":[{},[]]}";
    private static final String SUBMIT = "{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"barsubmit\",\"submit\"],\"postData\":[{},[]]}";

    /**
     * The plug-in class is abstract, so an empty anonymous subclass is used. It holds the view
     * that the helpers act on.
     */
    private final AbstractJUnitTestPlugIn junit = new AbstractJUnitTestPlugIn() {
    };
    private String pageId;

    @Before
    public void openBill() {
        junit.setView(ViewHelper.createBillView("pur_order", OperationStatus.ADDNEW, null, null));
        pageId = junit.getView().getPageId();
    }

    /**
     * Passes only if call throws a RuntimeException whose message holds both "error" and pageId.
     * If call returns normally, fail() throws an AssertionError, which is not a RuntimeException,
     * so the catch lets it through and the test fails.
     */
    private static void assertThrowsNaming(String pageId, Runnable call) {
        try {
            call.run();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("error") && e.getMessage().contains(pageId));
        }
    }

    @Test
    public void invokeActionReturnsAnswerForPage() {
        String answer = UnitTestUtil.invokeActionForAppId(APP, pageId, "[" + SUBMIT + "]", junit);
        assertTrue(answer, answer.contains("\"pageId\":\"" + pageId + "\"") && answer.contains("submit"));
    }

    @Test
    public void getPageIdByAppIdFindsOpenedPage() {
        // Each new click is expected to open another page of the same form id. This holds whether
        // or not the current view is passed, so the two calls give two distinct page ids.
        String newPageId = UnitTestUtil.getPageIdByAppId(APP, "[" + NEW + "]", junit);
        assertNotEquals(pageId, newPageId);
        assertEquals("pur_order", junit.getView(newPageId).getFormShowParameter().getFormId());
        String otherPageId = UnitTestUtil.getPageIdByAppId(APP, junit.getView(), "[" + NEW + "]", junit);
        assertNotEquals(newPageId, otherPageId);
        assertNotNull(junit.getView(otherPageId));
    }

    @Test
    public void showFormPageWinsOverLastPageId() {
        // The batch is submit, new, submit. The ShowForm variant is expected to pick the page
        // opened by the middle click. The plain variant is expected to pick pageId, which the last
        // submit names.
        String batch = "[" + SUBMIT + "," + NEW + "," + SUBMIT + "]";
        String popup = UnitTestUtil.getPageIdByAppIdTypeShowForm(APP, pageId, batch, junit);
        assertNotEquals(pageId, popup);
        assertEquals("pur_order", junit.getView(popup).getFormShowParameter().getFormId());
        assertEquals(pageId, UnitTestUtil.getPageIdByAppId(APP, pageId, batch, junit));
    }

    @Test
    public void releasedPageIsGoneAndAnswersError() {
        // Release is expected to remove the view from the session. A later call on that page id
        // must then fail with the id in the message.
        UnitTestUtil.release(APP, pageId, junit);
        assertNull(SessionManager.getCurrent().getView(pageId));
        assertThrowsNaming(pageId, () -> UnitTestUtil.editSubmit(APP, pageId, junit));
    }

    @Test
    public void closedPageIsGoneAndAnswersError() {
        UnitTestUtil.close(APP, pageId, junit);
        assertNull(SessionManager.getCurrent().getView(pageId));
        // A second close on an already closed page is expected to throw.
        assertThrowsNaming(pageId, () -> UnitTestUtil.close(APP, pageId, junit));
    }

    @Test
    public void toolbarOperationsRunOnBillInOrder() {
        UnitTestUtil.editSubmit(APP, pageId, junit);
        UnitTestUtil.editAudit(APP, pageId, junit);
        UnitTestUtil.editUnAudit(APP, pageId, junit);
        UnitTestUtil.editUnSubmit(APP, pageId, junit);
        UnitTestUtil.editDelete(APP, pageId, junit);
        // The model is expected to record the operations in the order they were called.
        assertEquals(Arrays.asList("submit", "audit", "unaudit", "unsubmit", "delete"),
                ((BillModel) junit.getView().getModel()).getOperations());
        assertThrowsNaming("missing", () -> UnitTestUtil.editAudit(APP, "missing", junit));
    }

    @Test
    public void errorAnswerThrowsUnlessErrorcode001() {
        // An unknown page id throws. The page id errorcode_001 is the one case expected to come
        // back as an answer holding "error" rather than throw.
        assertThrowsNaming("nopage", () -> UnitTestUtil.invokeActionForAppId(APP, "nopage", "[" + SUBMIT + "]", junit));
        String answer = UnitTestUtil.invokeActionForAppId(APP, "errorcode_001", "[" + SUBMIT + "]", junit);
        assertTrue(answer, answer.contains("error"));
    }

    @Test
    public void getPageIdByActionResultRules() {
        // The last pageId found is expected to win, even when an earlier action is showForm. A
        // string and an empty map inside p are skipped, so this gives p2.
        assertEquals("p2", UnitTestUtil.getPageIdByActionResult(
                "[{\"a\":\"showForm\",\"p\":[{\"pageId\":\"p1\"}]},{\"a\":\"x\",\"p\":[\"s\",{\"pageId\":\"p2\"},{}]}]"));
        // When p holds a list of maps that each have a formId, the first map's pageId (p3) is
        // expected.
        assertEquals("p3", UnitTestUtil.getPageIdByActionResult(
                "[{\"a\":\"x\",\"p\":[[{\"formId\":\"f\",\"pageId\":\"p3\"},{\"formId\":\"f\",\"pageId\":\"p4\"}]]}]"));
        // If no action carries a pageId, the result is expected to be the empty string.
        assertEquals("", UnitTestUtil.getPageIdByActionResult("[{\"a\":\"x\",\"p\":[{\"formId\":\"f\"}]}]"));
    }
}
