package tr.com.cs.gibproject.domain;

/*
 * Bu uygulamanın bir parçası olan UsefulModel, App içerisinde "Yararlı Linkler Menüsü" sayfasındaki Web sayfalarını,
 * genelde Linkleri String olarak saklamaktadır.
 */
public class UsefulModel {
    /**
     * Process-wide static. It is null until set, and the last setLink wins.
     */
    public static String link;

    public static String getLink() {
        return link;
    }

    public static void setLink(String link) {
        UsefulModel.link = link;
    }
}
