/*
 * Covers the map screen opened from the dashboard's map button. It checks which offices get
 * markers for a faked last known location, the marker info window, the detail screen, the list
 * mode with its letter index, search filtering, and the copy of the offices stored in DatabaseMap
 * with its age rules online and offline. The open helper holds back the background fetch until the
 * screen has idled for a second, then runs it on a new thread and waits for the camera. The locate
 * helper sets the location that the manager reports, and storeAged rewrites the stored copy's time
 * so it looks older.
 */
package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseMap;
import tr.com.cs.gibproject.domain.LocationItem;
import tr.com.cs.gibproject.domain.LocationModel;
import tr.com.cs.gibproject.domain.MapDatabaseResult;

/** J17: the tax office map, its detail and its list mode, from the dashboard's map button. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * The text of the last dialog when no location is known; the dialog shows it together with its
     * button label.
     */
    private static final String NOTICE = "Bu özellik mevcut konumunuzu kullanır.Lütfen Ayarlar'dan konum servisini açın.";

    @Test
    public void mapShowsTheNearbyOfficesWithDetailAndListsAllOffices() throws Exception {
        AppHarness.online(true);
        // A point in central Ankara, so the four offices in range get markers, in list order.
        locate(39.92, 32.85);
        MapActivity map = open(AppHarness.launch());

        assertEquals(List.of("Kavaklıdere Vergi Dairesi", "Yenimahalle Vergi Dairesi", "Keçiören Vergi Dairesi",
                "Etimesgut Vergi Dairesi"), titles(map.googleMap));
        // The camera centres on the user's latitude, not on an office.
        assertEquals(39.92, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        Marker marker = map.googleMap.getMarkers().get(0);
        assertEquals(List.of("Ankara-Çankaya", "Kavaklıdere Vergi Dairesi"), AppHarness.texts(map.googleMap.clickMarker(marker)));
        // An office listed later on the same latitude leaves the marker's own office in its window.
        LocationItem twin = new LocationItem("Ankara", "Mamak", "Mamak Vergi Dairesi");
        twin.setEnlem("39.9065");
        twin.setBoylam("32.9271");
        LocationModel.getItemResult().add(twin);
        assertEquals(List.of("Ankara-Çankaya", "Kavaklıdere Vergi Dairesi"), AppHarness.texts(map.googleMap.clickMarker(marker)));
        // Removing the twin restores the shared list, so the later list-mode checks still see 23
        // offices.
        LocationModel.getItemResult().remove(twin);
        map.googleMap.clickInfoWindow(marker);
        MapActivityDetail detail = (MapActivityDetail) AppHarness.next(map);
        // In the detail, province and district are joined with two spaces around the dash, unlike
        // the marker window's "Ankara-Çankaya".
        assertEquals(List.of("Kavaklıdere Vergi Dairesi", "Ankara  -  Çankaya", "Atatürk Bulvarı No:148 Kavaklıdere", "Yol Tarifi"),
                AppHarness.texts(detail.findViewById(android.R.id.content)));
        assertEquals(15, detail.googleMap.getCameraPosition().zoom, 0);
        assertEquals(List.of("Ankara-Çankaya", "Kavaklıdere Vergi Dairesi"),
                AppHarness.texts(detail.googleMap.clickMarker(detail.googleMap.getMarkers().get(0))));

        map.findViewById(R.id.buttonSearchList).performClick();
        ListView list = (ListView) map.findViewById(R.id.listViewMap);
        // List mode shows every stored office (23 here), not only those near the location.
        assertEquals(23, list.getAdapter().getCount());
        assertEquals(List.of("Adana  -  Seyhan", "Seyhan Vergi Dairesi"), AppHarness.texts(list.getAdapter().getView(0, null, list)));
        ViewGroup index = (ViewGroup) map.findViewById(R.id.side_index);
        // The side index has one entry per initial letter of the listed provinces. Entry 5 is İ,
        // whose first row is position 11, the first İstanbul office.
        assertEquals(List.of("A", "B", "D", "E", "G", "İ", "K", "S", "T", "V"), AppHarness.texts(index));
        index.getChildAt(5).performClick();
        assertEquals(11, list.getSelectedItemPosition());
        assertEquals("İstanbul", ((LocationItem) list.getSelectedItem()).getIl());
        // Tapping the selected row opens the detail for that office.
        shadowOf(list).performItemClick(11);
        assertEquals("Sultanahmet Vergi Dairesi", ((MapActivityDetail) AppHarness.next(map)).textViewVergiDairesi.getText().toString());
    }

    @Test
    public void markersKeepToThirtyKilometresAndTheStoredCopyServesFiveMinutes() throws Exception {
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();
        DatabaseMap db = new DatabaseMap(dashboard);
        locate(39.95, 32.50);
        // From this point west of Ankara, only two offices fall within the 30 km range.
        assertEquals(List.of("Yenimahalle Vergi Dairesi", "Etimesgut Vergi Dairesi"), titles(open(dashboard).googleMap));
        // The stored copy's time records when the offices were fetched, and it must not change
        // while the copy is younger than five minutes.
        String fetched = db.getAllContacts().getTime();

        locate(41.03, 29.0);
        assertEquals(List.of("Sultanahmet Vergi Dairesi", "Kadıköy Vergi Dairesi", "Beşiktaş Vergi Dairesi",
                "Mecidiyeköy Vergi Dairesi", "Üsküdar Vergi Dairesi"), titles(open(dashboard).googleMap));
        // An unchanged stored time shows that the second open made no new fetch, even though its
        // markers differ.
        assertEquals(fetched, db.getAllContacts().getTime());

        // 301000 ms is five minutes and one second, just past the limit, so the next open fetches
        // again and replaces the time.
        MapDatabaseResult old = storeAged(db, 301000);
        open(dashboard);
        AppHarness.waitFor(() -> !old.getTime().equals(db.getAllContacts().getTime()));
    }

    @Test
    public void withoutLocationTheNoticeShowsAndTheCameraShowsTheCountry() throws Exception {
        AppHarness.online(true);
        // No locate call is made here, so the location manager has no last known position.
        MapActivity map = open(AppHarness.launch());

        assertTrue(map.googleMap.getMarkers().isEmpty());
        // Without a position, the camera falls back to 39, 35 at zoom 5, which shows the whole
        // country.
        assertEquals(39, map.googleMap.getCameraPosition().target.latitude, 0);
        assertEquals(35, map.googleMap.getCameraPosition().target.longitude, 0);
        assertEquals(5, map.googleMap.getCameraPosition().zoom, 0);
        List<List<String>> dialogs = AppHarness.dialogs();
        assertEquals(List.of(NOTICE, "Tamam"), dialogs.get(dialogs.size() - 1));

        // The detail needs no position of the user: it centres on the office.
        map.findViewById(R.id.buttonSearchList).performClick();
        shadowOf((ListView) map.findViewById(R.id.listViewMap)).performItemClick(0);
        MapActivityDetail detail = (MapActivityDetail) AppHarness.next(map);
        // 36.9914 is the latitude of the first listed office, Seyhan in Adana, so the detail
        // centres on the office rather than on the user.
        assertEquals(36.9914, detail.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(15, detail.googleMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void offlineTheStoredCopyIsUsedWhateverItsAge() throws Exception {
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();
        DatabaseMap db = new DatabaseMap(dashboard);
        open(dashboard);
        // An hour-old copy would be fetched again online, but offline it must still be used.
        storeAged(db, 3600000);
        AppHarness.online(false);
        locate(38.43, 27.14);
        List<String> titles = titles(open(dashboard).googleMap);
        // Offline, onCreate draws the map after loadData has drawn it, so each office has two markers.
        assertEquals(List.of("Konak Vergi Dairesi", "Bornova Vergi Dairesi", "Karşıyaka Vergi Dairesi"),
                new ArrayList<>(new LinkedHashSet<>(titles)));

        // With no stored copy and no connection, there is nothing to draw or list, and search has
        // no adapter to filter.
        db.deleteContact();
        MapActivity map = open(dashboard);
        assertTrue(map.googleMap.getMarkers().isEmpty());
        map.findViewById(R.id.buttonSearchList).performClick();
        assertNull(((ListView) map.findViewById(R.id.listViewMap)).getAdapter());
        map.searchView.setQuery("ank", false);
        assertNull(((ListView) map.findViewById(R.id.listViewMap)).getAdapter());
    }

    @Test
    public void listSearchFiltersByProvinceDistrictOrOffice() throws Exception {
        AppHarness.online(true);
        MapActivity map = open(AppHarness.launch());
        map.findViewById(R.id.buttonSearchList).performClick();
        map.toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        ListView list = (ListView) map.findViewById(R.id.listViewMap);

        assertEquals(List.of("Kavaklıdere Vergi Dairesi", "Yenimahalle Vergi Dairesi", "Keçiören Vergi Dairesi",
                "Etimesgut Vergi Dairesi"), filter(map, list, "ankara", 4));
        // "kad" matches both Kadıköy and İlkadım, so the match can be anywhere in the name, not
        // only at its start.
        assertEquals(List.of("Kadıköy Vergi Dairesi", "İlkadım Vergi Dairesi"), filter(map, list, "kad", 2));
        assertEquals(List.of(), filter(map, list, "zzqx", 0));
        // An empty query brings back all 23 offices.
        filter(map, list, "", 23);
        assertEquals(List.of("Mecidiyeköy Vergi Dairesi"), filter(map, list, "mecidiye", 1));
        // Position 0 of the filtered list is the single match, so the detail is Mecidiyeköy's.
        shadowOf(list).performItemClick(0);
        MapActivityDetail detail = (MapActivityDetail) AppHarness.next(map);
        assertEquals("İstanbul  -  Şişli", detail.textViewIl.getText().toString());
    }

    private static void locate(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Registers the location under whichever enabled provider getBestProvider reports, so a
        // lookup of the best provider finds it.
        shadowOf(manager).setLastKnownLocation(manager.getBestProvider(new Criteria(), true), location);
    }

    /** Taps the dashboard's map button and waits until the map's camera is set. */
    private static MapActivity open(DashBoardActivity dashboard) {
        // The fetch runs once the screen shows with its menu, as on a device, where the network
        // is slower than the first frame.
        List<Runnable> fetches = new ArrayList<>();
        // Each AsyncTask the map screen submits from here on is captured in the list instead of
        // being run.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        dashboard.findViewById(R.id.button4).performClick();
        MapActivity map = (MapActivity) AppHarness.next(dashboard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each held fetch gets its own thread, so the fetches run alongside the main looper while
        // waitFor polls.
        fetches.forEach(fetch -> new Thread(fetch).start());
        // The camera position stays null until the map has been positioned, which marks the end of
        // opening.
        AppHarness.waitFor(() -> map.googleMap.getCameraPosition());
        return map;
    }

    private static MapDatabaseResult storeAged(DatabaseMap db, long age) {
        MapDatabaseResult stored = db.getAllContacts();
        db.deleteContact();
        // Rewriting the copy with a time that is age ms in the past makes it look fetched that
        // long ago. The same object is returned so the caller can compare its time later.
        stored.setTime(Long.toString(System.currentTimeMillis() - age));
        db.addContact(stored);
        return stored;
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Types text into the search box and gives the offices listed once there are that many rows. */
    private static List<String> filter(MapActivity map, ListView list, String text, int rows) {
        map.searchView.setQuery(text, false);
        return AppHarness.waitFor(() -> {
            List<String> offices = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                offices.add(((LocationItem) list.getAdapter().getItem(i)).getVergiDairesi());
            }
            // Returning null until the row count matches gives the filter, which runs after the
            // query is set, time to finish before the names are read.
            return offices.size() == rows ? offices : null;
        });
    }
}
