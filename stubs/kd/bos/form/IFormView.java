// Stand-in of the ERP platform for this library: a page's view.
package kd.bos.form;

public interface IFormView {
    String getPageId();

    FormShowParameter getFormShowParameter();

    void cacheFormShowParameter();

    IDataModel getModel();

    void updateView();
}
