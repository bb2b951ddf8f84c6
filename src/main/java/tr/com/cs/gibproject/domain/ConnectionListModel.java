/*
 * Shared static holder for a ConnectionListResult list, a baslik string and a link string, each
 * stored and read through its own static accessor pair.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class ConnectionListModel {
    /**
     * All three fields are public and start as null, so code can read or write them directly
     * without the accessors.
     */
    public static ArrayList<ConnectionListResult> itemResult;
    public static String baslik;
    public static String link;

    public static String getBaslik() {
        return baslik;
    }

    public static void setBaslik(String baslik) {
        ConnectionListModel.baslik = baslik;
    }

    public static ArrayList<ConnectionListResult> getConnectionResult() {
        return itemResult;
    }

    public static void setConnectionResult(ArrayList<ConnectionListResult> itemResult) {
        ConnectionListModel.itemResult = itemResult;
    }

    public static String getConnectionLink() {
        return link;
    }

    public static void setConnectionLink(String link) {
        ConnectionListModel.link = link;
    }

}
