/*
 * Keeps one banner item list in a private static field; setItemResult stores the reference and
 * getItemResult returns it, or null until set.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class BannerListModel {
    private static ArrayList<BannerItem> itemResult;
    public static ArrayList<BannerItem> getItemResult() {
        return itemResult;
    }
    public static void setItemResult(ArrayList<BannerItem> itemResult) {
        BannerListModel.itemResult = itemResult;
    }

}
