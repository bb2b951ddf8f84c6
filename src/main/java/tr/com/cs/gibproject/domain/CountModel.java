package tr.com.cs.gibproject.domain;

/**
 * Shared counter. getItemResult and setItemResult read and write count, which starts at 0.
 */
public class CountModel {
    public static int count = 0;

    public static int getItemResult() {
        return count;
    }
    public static void setItemResult(int count) {
        CountModel.count = count;
    }
}
