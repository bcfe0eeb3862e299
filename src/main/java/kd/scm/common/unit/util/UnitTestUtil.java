/*
 * Drives form pages on a remote app service during unit tests by sending JSON action batches
 * through DispatchServiceHelper and reading page ids out of the JSON the service returns. Every
 * public call goes through invokeActionForAppId, which throws when the reply text contains "error"
 * without also containing "errorcode_001". The getPageId variants first run the action and then
 * hand the reply to a parser that walks the "p" lists and falls back to a regex. The toolbar
 * helpers send fixed itemClick batches for the page id they are given.
 */
package kd.scm.common.unit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.unittest.AbstractJUnitTestPlugIn;

public class UnitTestUtil {

	private static final Log log = LogFactory.getLog(UnitTestUtil.class);

	/**
	 * 根据appID来获取页面
	 *
	 * @param appId
	 * @param view
	 * @param params
	 *            点保存的时候需要输入的参数[{"key":"tbmain","methodName":"itemClick","args":["baradd",
	 *            "submit"],"postData":[{},[]]}]
	 * @param junit
	 * @return
	 */
	private static IFormView getViewByAppId(String appId, IFormView view, String params,
			AbstractJUnitTestPlugIn junit) {
		// Opens the target page from the current view's page, then loads its data and fetches its
		// view from the test plug-in.
		String pageId = getPageIdByAppId(appId, view.getPageId(), params, junit);
		junit.loadData(pageId);
		return junit.getView(pageId);
	}

	/***
	 *
	 * @discription 根据appId调用方法获取前端返回信息
	 * @param appId
	 * @param currentPageId
	 * @param params
	 * @param junit
	 * @return
	 */
	public static String invokeActionForAppId(String appId, String currentPageId, String params,
			AbstractJUnitTestPlugIn junit) {
		// The empty-string concatenation turns the service result into text, so a null result
		// becomes the string "null". That text is then checked for errors.
		return checkInfo("" + DispatchServiceHelper.invokeBOSService(appId, "FormService", "batchInvokeAction",
				new Object[] { currentPageId, params }));
	}

	/**
	 * Convenience overload that takes the current page id from the given view.
	 */
	public static String getPageIdByAppId(String appId, IFormView view, String params, AbstractJUnitTestPlugIn junit) {
		return getPageIdByAppId(appId, view.getPageId(), params, junit);
	}

	/**
	 * Convenience overload that takes the current page id from the test plug-in's own view.
	 */
	public static String getPageIdByAppId(String appId, String params, AbstractJUnitTestPlugIn junit) {
		return getPageIdByAppId(appId, junit.getView().getPageId(), params, junit);
	}

	/**
	 * 根据appId，调用action方法，最后获取到返回到前端的参数Id值
	 * 
	 * @param appId
	 * @param currentPageId
	 * @param params
	 * @param junit
	 * @return
	 */
	public static String getPageIdByAppId(String appId, String currentPageId, String params,
			AbstractJUnitTestPlugIn junit) {
		// Any error in the reply has already been turned into an exception here, before parsing
		// starts.
		String callBackArg = invokeActionForAppId(appId, currentPageId, params, junit);
		log.info(callBackArg);
		return getPageIdByActionResult(callBackArg);
	}

	/**
	 * 根据调用action方法返回的前端参数，获取存在的pageId
	 * 
	 * @param actionResult
	 * @return
	 */
	public static String getPageIdByActionResult(String actionResult) {
		// Stays empty when neither the structured walk nor the regex finds an id.
		String pageId = "";
		List<Map<Object, ArrayList<Object>>> results = (List<Map<Object, ArrayList<Object>>>) SerializationUtils
				.fromJsonString(actionResult, List.class);
		// Each action is a map whose "p" list may hold maps. Every map with a "pageId" overwrites
		// the result, so the last one found wins. For example,
		// [{"p":[{"pageId":"a"}]},{"p":[{"pageId":"b"}]}] yields "b".
		for (Map<Object, ArrayList<Object>> action : results) {
			ArrayList<Object> result = action.get("p");
			for (Object o : result) {
				if (o instanceof Map) {
					Map<String, String> map = (Map<String, String>) o;
					String pageIdStr = map.get("pageId");
					if (pageIdStr != null) {
						pageId = pageIdStr;
					}
				}
			}
		}
		// The fallback scans the raw text. The lazy group stops at the first closing quote, and
		// only the first match is used.
		if (StringUtils.isBlank(pageId)) {
			Pattern p = Pattern.compile(",\"pageId\":\"(.+?)\"");
			Matcher m = p.matcher(actionResult);
			if (m.find()) {
				pageId = m.group(1);
			}
		}
		return pageId;
	}

	/**
	 * 获取采购web端类型为showForm的弹出窗
	 * 
	 * @param appId
	 * @param currentPageId
	 * @param params
	 * @param junit
	 * @return
	 */
	public static String getPageIdByAppIdTypeShowForm(String appId, String currentPageId, String params,
			AbstractJUnitTestPlugIn junit) {
		// Same parsing as getPageIdByActionResult, but the structured walk only accepts ids from
		// actions whose "a" value is "showForm".
		String pageId = "";
		String callBackArg = invokeActionForAppId(appId, currentPageId, params, junit);
		log.info(callBackArg);
		List<Map<Object, ArrayList<Object>>> results = (List<Map<Object, ArrayList<Object>>>) SerializationUtils
				.fromJsonString(callBackArg, List.class);
		for (int i = 0; i < results.size(); i++) {
			ArrayList<Object> result = results.get(i).get("p");
			Object type = results.get(i).get("a");
			for (int j = 0; j < result.size(); j++) {
				if (result.get(j) instanceof Map) {
					Map<String, String> map = (Map<String, String>) result.get(j);
					String pageIdStr = map.get("pageId");
					// type.toString() requires every action to carry an "a" entry.
					if (pageIdStr != null && "showForm".equals(type.toString())) {
						pageId = pageIdStr;
					}
				}
			}
		}
		// The regex fallback ignores the action type, so it can return a page id from any action.
		if (StringUtils.isBlank(pageId)) {
			Pattern p = Pattern.compile(",\"pageId\":\"(.+?)\"");
			Matcher m = p.matcher(callBackArg);
			if (m.find()) {
				pageId = m.group(1);
			}
		}
		return pageId;
	}

	/**
	 * 查看调用方法返回提示信息是否含有错误
	 *
	 * @param info
	 * @return
	 */
	private static String checkInfo(String info) {
		// Both checks are plain substring tests, so "error" anywhere in the text, including inside
		// a field name, triggers the exception.
		if (info.contains("error") && !info.contains("errorcode_001")) {
			throw new RuntimeException(info);
		}
		return info;
	}

	/**
	 *
	 * @discription 释放界面
	 * @param appId
	 * @param pageId
	 * @param junit
	 */
	public static void release(String appId, String pageId, AbstractJUnitTestPlugIn junit) {
		// Sends a release call with an empty key. This is unlike the toolbar helpers below, which
		// all target "tbmain".
		invokeActionForAppId(appId, pageId, "[{\"key\":\"\",\"methodName\":\"release\",\"args\":[{}],\"postData\":[]}]",
				junit);
	}

	/**
	 * 
	 * @discription 关闭界面
	 * @param appId
	 * @param pageId
	 * @param junit
	 */
	public static void close(String appId, String pageId, AbstractJUnitTestPlugIn junit) {
		// Clicks the close item on the "tbmain" toolbar of the given page.
		invokeActionForAppId(appId, pageId,
				"[{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"bar_close\",\"close\"],\"postData\":[{},[]]}]",
				junit);
	}

	/**
	 * 
	 * @discription 提交
	 * @param appId
	 * @param pageId
	 * @param junit
	 */
	public static void editSubmit(String appId, String pageId, AbstractJUnitTestPlugIn junit) {
		// Each edit helper sends one itemClick on "tbmain" with the bar item key and the operation
		// name. Replies are only checked for errors and are otherwise discarded.
		invokeActionForAppId(appId, pageId,
				"[{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"barsubmit\",\"submit\"],\"postData\":[{},[]]}]",
				junit);
	}

	/**
	 * 
	 * @discription 审批
	 * @param appId
	 * @param pageId
	 * @param junit
	 */
	public static void editAudit(String appId, String pageId, AbstractJUnitTestPlugIn junit) {
		// Same pattern, using the audit item.
		invokeActionForAppId(appId, pageId,
				"[{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"baraudit\",\"audit\"],\"postData\":[{},[]]}]",
				junit);
	}

	/**
	 * 
	 * @discription 反审批
	 * @param appId
	 * @param pageId
	 * @param junit
	 */
	public static void editUnAudit(String appId, String pageId, AbstractJUnitTestPlugIn junit) {
		// Same pattern, using the unaudit item.
		invokeActionForAppId(appId, pageId,
				"[{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"barunaudit\",\"unaudit\"],\"postData\":[{},[]]}]",
				junit);
	}

	/**
	 * 
	 * @discription 撤销提交
	 * @param appId
	 * @param pageId
	 * @param junit
	 */
	public static void editUnSubmit(String appId, String pageId, AbstractJUnitTestPlugIn junit) {
		// Same pattern, using the unsubmit item.
		invokeActionForAppId(appId, pageId,
				"[{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"barunsubmit\",\"unsubmit\"],\"postData\":[{},[]]}]",
				junit);
	}

	/**
	 * 
	 * @discription 删除
	 * @param appId
	 * @param pageId
	 * @param junit
	 */
	public static void editDelete(String appId, String pageId, AbstractJUnitTestPlugIn junit) {
		// Same pattern, using the delete item.
		invokeActionForAppId(appId, pageId,
				"[{\"key\":\"tbmain\",\"methodName\":\"itemClick\",\"args\":[\"bardelete\",\"delete\"],\"postData\":[{},[]]}]",
				junit);
	}
}
