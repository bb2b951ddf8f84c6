/*
 * Shared static store for two id strings; newId starts as null, while bannerNewId starts as empty
 * text, so getBannerNewId returns "" rather than null before any set.
 */
package tr.com.cs.gibproject.domain;

public class GcmModel {
    public static String newId;
    public static String bannerNewId = "";

    public static String getBannerNewId() {
        return bannerNewId;
    }

    public static String getNewId() {
        return newId;
    }
    public static void setNewId(String newId) {
        GcmModel.newId = newId;
    }

    public static void setBannerNewId(String bannerNewId) {
        GcmModel.bannerNewId = bannerNewId;
    }
}
