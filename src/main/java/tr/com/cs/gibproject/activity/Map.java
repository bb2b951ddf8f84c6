/*
 * Holds one Context in a static field and returns whatever was last set, or null before any set.
 */
package tr.com.cs.gibproject.activity;

import android.content.Context;

public class Map {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context1) {
        context = context1;
    }
}
