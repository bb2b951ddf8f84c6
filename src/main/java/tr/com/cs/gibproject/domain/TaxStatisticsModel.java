/*
 * Keeps one link string in a private static field, reachable only through its getter and setter;
 * null until set.
 */
package tr.com.cs.gibproject.domain;

public class TaxStatisticsModel {

    private static String link;

    public static String getLink() {
        return link;
    }

    public static void setLink(String link) {
        TaxStatisticsModel.link = link;
    }

}
