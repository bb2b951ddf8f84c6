package tr.com.cs.gibproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gibstub.GibServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import tr.com.cs.gibproject.activity.DashBoardActivity;

/** Runs the app as its launcher does, against the server replacement in stubs/server. */
public final class AppHarness {

    private static String server;

    /** The server replacement's calendar data, read once. */
    private static String calendar;

    private AppHarness() {
    }

    /** Starts the server replacement in this JVM once, unless gib.server names a running one. */
    public static synchronized void server() throws Exception {
        if (server == null) {
            server = System.getProperty("gib.server");
            if (server == null) {
                HttpServer s = GibServer.start(0, new File("stubs/server/data"));
                server = GibServer.address(s);
            }
        }
        System.setProperty("gib.server", server);
    }

    /** Online the app reaches the server; offline it sees no network and no server answers. */
    public static void online(boolean online) throws Exception {
        server();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        System.setProperty("gib.server", online ? server : "http://127.0.0.1:1");
    }

    /** The server data's calendar entries that end in the month of c, in the data's order, each {baslangic, bitis, konu}. */
    public static synchronized List<String[]> calendarEntries(Calendar c) {
        try {
            if (calendar == null) {
                calendar = Files.readString(new File("stubs/server/data/calendar.json").toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String month = String.format("%02d.%d", c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        Matcher m = Pattern.compile("\"baslangic\":\"([^\"]*)\",\"bitis\":\"(\\d\\d\\." + Pattern.quote(month)
                + ")\",\"konu\":\"([^\"]*)\"").matcher(calendar);
        List<String[]> entries = new ArrayList<>();
        while (m.find()) {
            entries.add(new String[] {m.group(1), m.group(2), m.group(3)});
        }
        return entries;
    }

    /** Starts the launcher activity of the manifest and returns the dashboard it opens. */
    public static DashBoardActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tr.com.cs.gibproject");
        Activity launcher = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        return (DashBoardActivity) next(launcher);
    }

    /** Waits for the activity that {@code from} starts, and starts it in turn. */
    public static Activity next(Activity from) {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks tile i of the dashboard's grid, as the user does, and starts the screen it opens. */
    public static Activity tile(DashBoardActivity dashboard, int i) {
        GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
        return next(dashboard);
    }

    /** Clicks group i of the dashboard's drawer, as the user does. */
    public static void drawer(DashBoardActivity dashboard, int i) {
        ExpandableListView list = (ExpandableListView) dashboard.findViewById(R.id.left_drawer1);
        list.performItemClick(list.getExpandableListAdapter().getGroupView(i, false, null, list), i, i);
    }

    /** Runs the main looper until the value is there (non-null and not false), for up to 20 s. */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of each dialog that is showing, latest last. */
    public static List<List<String>> dialogs() {
        List<List<String>> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(texts(dialog.getWindow().getDecorView()));
            }
        }
        return dialogs;
    }
}
