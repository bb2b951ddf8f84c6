/*
 * Static shared slots for the FAQ list and for one SSSListeleResult, so one screen can store them
 * and another read them. Getters return null until the matching setter runs.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class SSSListeleModel {

    public static ArrayList<SSSListeleItem> itemResult;
    public static SSSListeleResult item;

    public static ArrayList<SSSListeleItem> getSSSListele() {
        return itemResult;
    }

    public static void setSSSListele(ArrayList<SSSListeleItem> itemResults) {
        itemResult = itemResults;
    }

    public static SSSListeleResult getSSSItem() {
        return item;
    }

    public static void setSSSListeleItem(SSSListeleResult itemResults) {
        item = itemResults;
    }
}
