/*
 * Static shared state for the news screens: the selected title and detail, the news list, and a
 * text flag named newsFromDashboard. The flag is a String that starts as "false", so readers
 * compare it as text with equals rather than as a boolean.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class NewsModel {

    public static String baslik;
    public static String detay;
    /**
     * Only this field has a starting value; the title, detail and list stay null until their
     * setters run.
     */
    public static String newsFromDashboard = "false";

    public static ArrayList<NewsItem> itemResult;

    public static String getBaslik() {
        return baslik;
    }

    public static void setBaslik(String baslik) {
        NewsModel.baslik = baslik;
    }

    public static String getDetay() {
        return detay;
    }

    public static String getNewsFromDashboard() {
        return newsFromDashboard;
    }

    public static void setNewsFromDashboard(String newsFromDashboard) {
        NewsModel.newsFromDashboard = newsFromDashboard;
    }

    public static ArrayList<NewsItem> getNews() {
        return itemResult;
    }

    public static void setNews(ArrayList<NewsItem> newsItems) {
        itemResult = newsItems;
    }

    public static void setDetay(String detay) {
        NewsModel.detay = detay;
    }

}
