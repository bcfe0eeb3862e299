// Stand-in of the ERP platform for this library: the data behind a view.
package kd.bos.form;

public interface IDataModel {
    void createNewData();
}
