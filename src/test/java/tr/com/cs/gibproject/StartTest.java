/*
 * Checks the path from the launcher to the dashboard in both connection states. Online, it checks
 * the stored local data, six tiles, the first banner page and the title of the first dialog.
 * Offline, it checks for an empty pager and a connection warning as the first dialog.
 */
package tr.com.cs.gibproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.com.cs.gibproject.activity.DashBoardActivity;
import tr.com.cs.gibproject.domain.LocalDataModel;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheDashboardWithTheServersBanners() throws Exception {
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();

        assertEquals("3.2.0", LocalDataModel.getLocalData().getMobilversion());
        assertEquals(6, AppHarness.texts(dashboard.findViewById(R.id.gridview)).size());
        // Returning null while the pager is empty keeps the wait going, because pages appear only
        // once the banner fetch has returned.
        List<String> pages = AppHarness.waitFor(() -> {
            List<String> texts = AppHarness.texts(dashboard.findViewById(R.id.pager));
            return texts.isEmpty() ? null : texts;
        });
        assertEquals("2027 Yılı Vergi Rehberi yayımlandı", pages.get(0));
        assertEquals("Önemli Bilgi", AppHarness.dialogs().get(0).get(0));
    }

    @Test
    public void offlineTheDashboardWarnsAboutTheConnection() throws Exception {
        AppHarness.online(false);
        DashBoardActivity dashboard = AppHarness.launch();

        assertTrue(AppHarness.texts(dashboard.findViewById(R.id.pager)).isEmpty());
        assertEquals("Lütfen İnternet Bağlantınızı Kontrol Ediniz", AppHarness.dialogs().get(0).get(0));
    }
}
