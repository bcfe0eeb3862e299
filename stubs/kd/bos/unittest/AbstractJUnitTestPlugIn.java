// Stand-in of the ERP platform for this library: a unit-test plug-in; the host sets its view.
package kd.bos.unittest;

import kd.bos.form.IFormView;
import kd.bos.mvc.SessionManager;

public abstract class AbstractJUnitTestPlugIn {
    private IFormView view;

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public IFormView getView(String pageId) {
        return SessionManager.getCurrent().getView(pageId);
    }

    // The page's bill data is already in its model, so loading it into the view updates the view.
    public void loadData(String pageId) {
        getView(pageId).updateView();
    }
}
