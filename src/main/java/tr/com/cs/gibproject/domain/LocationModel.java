/*
 * Holds location data in static fields so separate screens can share it without passing objects:
 * one list of all items, one list of search matches and one selected item. Each setter replaces
 * the reference it is given, and each getter returns null until its setter has run.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class LocationModel {

    public static ArrayList<LocationItem> itemResult;
    public static ArrayList<LocationItem> searchItem;

    public static LocationItem locationItem;

    public static void setLocationList(ArrayList<LocationItem> model) {
        itemResult = model;
    }

    public static ArrayList<LocationItem> getItemResult() {
        return itemResult;
    }

    public static void setLocationSearchList(ArrayList<LocationItem> model) {
        searchItem = model;
    }

    public static ArrayList<LocationItem> getLocationSearchList() {
        return searchItem;
    }

    public static void setLocationItem(LocationItem model) {
        locationItem = model;
    }

    public static LocationItem getLocationItem() {
        return locationItem;
    }

}
