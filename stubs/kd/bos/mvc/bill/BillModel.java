// Stand-in of the ERP platform for this library: a bill's model. The bill's data is a map: new
// data is empty, a loaded bill carries its pk as "id". The operations run on it are kept in order.
package kd.bos.mvc.bill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.IDataModel;

public class BillModel implements IDataModel {
    private Object pkValue;
    private Map<String, Object> data;
    private final List<String> operations = new ArrayList<>();

    public void setPKValue(Object pkValue) {
        this.pkValue = pkValue;
    }

    public void load(Object pkValue) {
        data = new HashMap<>();
        data.put("id", pkValue);
    }

    public void createNewData() {
        data = new HashMap<>();
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void invokeOperation(String operationKey) {
        operations.add(operationKey);
    }

    public List<String> getOperations() {
        return operations;
    }
}
