/*
 * Launches the app under Robolectric and prints, without asserting anything, what the dashboard
 * ends up showing: its tiles, drawer groups, banners, banner pages and dialogs. The gib.offline
 * property sets the connection state that AppHarness.online receives. When online, printing waits
 * until the banner list has a result or more than one dialog is open.
 */
package tr.com.cs.gibproject;

import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.com.cs.gibproject.activity.DashBoardActivity;
import tr.com.cs.gibproject.domain.BannerItem;
import tr.com.cs.gibproject.domain.BannerListModel;

/**
 * Starts the app in its host: the manifest's launcher, then the dashboard it opens, and prints
 * what the dashboard shows. Run with: mvn -q test -Dtest=StartApp [-Dgib.server=http://127.0.0.1:8089]
 * [-Dgib.offline=true]. Without gib.server the server replacement is started in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        boolean offline = Boolean.getBoolean("gib.offline");
        AppHarness.online(!offline);
        DashBoardActivity dashboard = AppHarness.launch();
        if (!offline) {
            // Stops waiting on either a banner result or a second dialog, so a run whose fetch
            // ends without banners still reaches the printing.
            AppHarness.waitFor(() -> BannerListModel.getItemResult() != null || AppHarness.dialogs().size() > 1);
        }
        System.out.println("Server: " + System.getProperty("gib.server") + (offline ? " (offline)" : ""));
        System.out.println("Screen: " + dashboard.getClass().getSimpleName());
        System.out.println("Tiles: " + AppHarness.texts(dashboard.findViewById(R.id.gridview)));
        ExpandableListView drawer = (ExpandableListView) dashboard.findViewById(R.id.left_drawer1);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            // Groups are joined as index=group and separated by commas, for example 0=first,
            // 1=second.
            entries.append(i == 0 ? "" : ", ").append(i).append('=').append(drawer.getExpandableListAdapter().getGroup(i));
        }
        System.out.println("Drawer: " + entries);
        // Offline, or when the wait ended on a dialog, the result can still be null, so the banner
        // lines are skipped.
        if (BannerListModel.getItemResult() != null) {
            for (BannerItem banner : BannerListModel.getItemResult()) {
                System.out.println("Banner: " + banner.getKonu() + " | " + banner.getTarih());
            }
        }
        System.out.println("Banner pages on screen: " + AppHarness.texts(dashboard.findViewById(R.id.pager)));
        for (java.util.List<String> dialog : AppHarness.dialogs()) {
            System.out.println("Dialog: " + dialog);
        }
    }
}
