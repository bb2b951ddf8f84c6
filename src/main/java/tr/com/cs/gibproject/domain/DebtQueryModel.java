/*
 * Keeps one shared DebtQueryResult list in a public static field; the accessors store and return
 * the same reference, which is null until set.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class DebtQueryModel {
    public static ArrayList<DebtQueryResult> itemResult;

    public static ArrayList<DebtQueryResult> getItemResult() {
        return itemResult;
    }

    public static void setItemResult(ArrayList<DebtQueryResult> itemResult) {
        DebtQueryModel.itemResult = itemResult;
    }



}
