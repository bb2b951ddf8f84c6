/*
 * Shared static holder for the frequently asked question item list and a kategoriId string, both
 * public, both null until set, and read or written through static accessors or directly.
 */
package tr.com.cs.gibproject.domain;

import java.util.ArrayList;

public class FrequentlyAskedQuestionModel {
    public static ArrayList<FrequentlyAskedQuestionItem> itemResult;
    public static String kategoriId;

    public static String getKategoriId() {
        return kategoriId;
    }

    public static void setKategoriId(String kategoriId) {
        FrequentlyAskedQuestionModel.kategoriId = kategoriId;
    }

    public static ArrayList<FrequentlyAskedQuestionItem> getFrequentlyAskedQuestion() {
        return itemResult;
    }
    public static void setFrequentlyAskedQuestion(ArrayList<FrequentlyAskedQuestionItem> itemResult) {
        FrequentlyAskedQuestionModel.itemResult = itemResult;
    }


}
