/*
 * Static holder that lets one screen store the tax calendar list and another read it; it is null
 * until first set and is replaced whole on each set.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class TaxCalendarModel {

    public static ArrayList<TaxCalendarItem> itemResult;

    public static ArrayList<TaxCalendarItem> getTaxCalendarItem() {
        return itemResult;
    }

    public static void setTaxCalendarItem(ArrayList<TaxCalendarItem> itemResults) {
        itemResult = itemResults;
    }

}
