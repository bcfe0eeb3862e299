// Stand-in of the ERP platform for this library: the statuses a bill page opens in.
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT, VIEW
}
