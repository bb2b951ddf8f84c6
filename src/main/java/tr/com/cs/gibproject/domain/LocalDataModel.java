/*
 * Keeps one LocalDataResult in a public static field shared by all callers; getLocalData returns
 * null until setLocalData runs.
 */
package tr.com.cs.gibproject.domain;

public class LocalDataModel {
    public static LocalDataResult itemResult;

    public static void setLocalData(LocalDataResult itemResult) {
        LocalDataModel.itemResult = itemResult;
    }

    public static LocalDataResult getLocalData() {
        return itemResult;
    }
}
