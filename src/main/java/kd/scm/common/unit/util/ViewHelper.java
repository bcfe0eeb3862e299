/*
 * Builds a bill form view inside the current session without a client round trip. createBillView
 * first builds the client config and registers the page id in the session page cache and the root
 * page cache. It then asks FormConfigFactory to create the config and fetches the resulting view
 * from SessionManager. Finally it applies custom parameters, loads the bill by primary key or
 * starts new data, and refreshes the view.
 */
package kd.scm.common.unit.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeCacheHAPolicy;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.trace.EntityTraceSpan;
import kd.bos.dataentity.trace.EntityTracer;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.cache.CacheKeyUtil;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.mvc.FormConfigFactory;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.bill.BillModel;
import kd.bos.mvc.cache.RootPageCache;
import kd.bos.servicehelper.user.UserConfigServiceHelper;

public class ViewHelper {
    public static final String DEFAULT_LIST = "bos_list";

    /**
     * Returns null when the session holds no view for the new page id; in that case none of the
     * parameter, loading or refresh steps run.
     */
    public static IFormView createBillView(String formNumber, OperationStatus status, Long pkValue, Map<String, Object> customParams) {
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId(formNumber);
        try (EntityTraceSpan span = EntityTracer.create("span_type_name", "createConfigInCurrentAppService")) {
            Boolean noLoadSetting = (Boolean)showParameter.getCustomParam("_noloadsetting_");
            Map<String, Object> setting;
            // The "_noloadsetting_" flag swaps the user's stored setting for an empty map.
            if (noLoadSetting != null && noLoadSetting) {
                setting = new HashMap<>();
            } else {
                setting = getSetting(showParameter);
            }

            Map<String, Object> ret = showParameter.createClientConfig(setting);
            // The page cache is fetched by the new page id, and the serialized show parameter is
            // written to it below.
            IPageCache cache = SessionManager.getCurrent().getPageCache(showParameter.getPageId());
            // The "pc_main_console" and "home_page" forms are also recorded as the main page of
            // their root page.
            if ("pc_main_console".equalsIgnoreCase(showParameter.getFormId().trim()) || "home_page".equalsIgnoreCase(showParameter.getFormId().trim())) {
                SessionManager.getCurrent().putMainPageId(showParameter.getRootPageId(), showParameter.getPageId());
            }

            // A timer listener is registered only when listening is on and this page is not itself
            // the root page.
            if (showParameter.isListentimerElapsed() && !showParameter.getPageId().equals(showParameter.getRootPageId())) {
                addTimerElapsedListener(showParameter.getRootPageId(), showParameter.getPageId());
            }

            RootPageCache.addPageId(showParameter.getRootPageId(), showParameter.getPageId());
            showParameter.setCacheExpireTime(System.currentTimeMillis());
            cache.put(FormShowParameter.class.getSimpleName(), showParameter.toString());
            cache.saveChanges();
            Object previewLang = showParameter.getCustomParam("formConfigShowLang");
            ret.put("lang", previewLang == null ? RequestContext.get().getLang().toString() : previewLang.toString());
        }

        // The status is set after the page-cache write above, just before the parameter is passed
        // to createConfig.
        if (status != null) {
            showParameter.setStatus(status);
        }

        FormConfigFactory.createConfig(showParameter);
        IFormView formView = SessionManager.getCurrent().getView(showParameter.getPageId());
        if (formView != null) {
            // The show parameter is re-cached only when custom parameters were supplied, so that
            // the cached copy includes them.
            if (customParams != null) {
                Iterator<Map.Entry<String, Object>> iterator = customParams.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Object> mapEntry = iterator.next();
                    formView.getFormShowParameter().setCustomParam(mapEntry.getKey(), mapEntry.getValue());
                }

                formView.cacheFormShowParameter();
            }

            // A positive key loads that existing bill. A null, zero or negative key creates new
            // data instead. For example, 0L creates new data.
            if (pkValue != null && pkValue > 0L) {
                ((BillModel) formView.getModel()).setPKValue(pkValue);
                ((BillModel) formView.getModel()).load(pkValue);
            } else {
                formView.getModel().createNewData();
            }

            formView.updateView();
        }

        return formView;
    }

    private static Map<String, Object> getSetting(BillShowParameter showParameter) {
        // The user id is parsed as a long, so a non-numeric id throws NumberFormatException. A
        // blank stored setting yields null rather than an empty map.
        String setting = UserConfigServiceHelper.getSetting(Long.parseLong(RequestContext.get().getUserId()), showParameter.getSettingKey());
        return StringUtils.isBlank(setting) ? null : SerializationUtils.fromJsonString(setting, Map.class);
    }

    private static void addTimerElapsedListener(String rootPageId, String pageId) {
        DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("form-cache", new DistributeCacheHAPolicy(true, true));
        // Stores pageId with value "1" under a key built from the account id, ".TimerElapsed" and
        // the root page id.
        cache.put(CacheKeyUtil.getAcctId() + ".TimerElapsed" + rootPageId, pageId, "1");
    }
}
