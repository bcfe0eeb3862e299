// Stand-in of the ERP platform for this library: a page's view; it has no client to update.
package kd.bos.mvc;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;

public class FormView implements IFormView {
    private final FormShowParameter showParameter;
    private final IDataModel model;

    public FormView(FormShowParameter showParameter, IDataModel model) {
        this.showParameter = showParameter;
        this.model = model;
    }

    public String getPageId() {
        return showParameter.getPageId();
    }

    public FormShowParameter getFormShowParameter() {
        return showParameter;
    }

    public void cacheFormShowParameter() {
        IPageCache cache = SessionManager.getCurrent().getPageCache(getPageId());
        cache.put(FormShowParameter.class.getSimpleName(), showParameter.toString());
        cache.saveChanges();
    }

    public IDataModel getModel() {
        return model;
    }

    public void updateView() {
    }
}
