/*
 * Static holder shared across callers for the handbook list, a link string and two separately kept
 * entries, each read and replaced through its own accessor pair. All four fields are public and
 * start as null, so code may also use them directly.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

/**
 * Shared handbook state. getLink and setLink read and write link, not the list. The
 * list is reached through getHandbooksAndBrouchuresList.
 */
public class HandbooksAndBrouchuresModel {
    public static String link;
    public static ArrayList<HandbooksAndBrouchuresResult> itemResult;
    /**
     * The two entry fields are independent; setting one leaves the other unchanged.
     */
    public static HandbooksAndBrouchuresResult handbooksAndBrouchuresItemDownload;
    public static HandbooksAndBrouchuresResult handbooksAndBrouchuresItemDownload1;

    public static HandbooksAndBrouchuresResult getHandbooksAndBrouchuresItemDownload() {
        return handbooksAndBrouchuresItemDownload;
    }

    public static void setHandbooksAndBrouchuresItemDownload(HandbooksAndBrouchuresResult handbooksAndBrouchuresItemDownload) {
        HandbooksAndBrouchuresModel.handbooksAndBrouchuresItemDownload = handbooksAndBrouchuresItemDownload;
    }

    public static ArrayList<HandbooksAndBrouchuresResult> getHandbooksAndBrouchuresList() {
        return itemResult;
    }
    /**
     * Stores the given list reference, so later changes to that list are seen by every reader of
     * this holder.
     */
    public static void setHandbooksAndBrouchuresList(ArrayList<HandbooksAndBrouchuresResult> itemResult) {
        HandbooksAndBrouchuresModel.itemResult = itemResult;
    }

    public static HandbooksAndBrouchuresResult getHandbooksAndBrouchuresItemDownload1() {
        return handbooksAndBrouchuresItemDownload1;
    }

    public static void setHandbooksAndBrouchuresItemDownload1(HandbooksAndBrouchuresResult handbooksAndBrouchuresItemDownload1) {
        HandbooksAndBrouchuresModel.handbooksAndBrouchuresItemDownload1 = handbooksAndBrouchuresItemDownload1;
    }

    public static String getLink() {
        return link;
    }
    public static void setLink(String link) {
        HandbooksAndBrouchuresModel.link = link;
    }
}
