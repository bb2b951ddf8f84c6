/*
 * Keeps, in static fields shared by the whole process, the last loaded useful-information list and
 * the single item chosen for download, so separate screens can hand these over without passing
 * them along.
 */
package tr.com.cs.gibproject.domain;

import java.util.List;

/*
 * Bu uygulamanın bir parçası olan UsefulInformationListModel, App içerisinde "Faydalı Bilgiler Menüsü" sayfasının
 * elemanlarının tutulduğu sınıf olarak kullanılmaktadır.
 */

public class UsefulInformationListModel {
    /**
     * Null until setUsefulInformationList is first called. The setter stores the caller's list
     * reference directly.
     */
    public static List<UsefulInformationResult> itemResult;
    public static UsefulInformationResult usefulInformationItemDownload;

    public static List<UsefulInformationResult> getUsefulInformationListModel() {
        return itemResult;
    }

    public static void setUsefulInformationList(List<UsefulInformationResult> itemResult) {
        UsefulInformationListModel.itemResult = itemResult;
    }

    public static UsefulInformationResult getUsefulInformationItemDownload() {
        return usefulInformationItemDownload;
    }

    public static void setUsefulInformationItemDownload(UsefulInformationResult usefulInformationItemDownload) {
        UsefulInformationListModel.usefulInformationItemDownload = usefulInformationItemDownload;
    }


}
