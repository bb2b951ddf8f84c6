package tr.com.cs.gibproject.domain;

/**
 * Shared counter. getCount and setCount read and write count, which starts at 0.
 */
public class CountModel {
    public static int count = 0;

    public static int getCount() {
        return count;
    }
    public static void setCount(int count) {
        CountModel.count = count;
    }
}
