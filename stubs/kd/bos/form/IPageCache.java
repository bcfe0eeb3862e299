// Stand-in of the ERP platform for this library: a page's cache.
package kd.bos.form;

public interface IPageCache {
    void put(String key, String value);

    void saveChanges();
}
