package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWebView;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.R;

/** J6 (tile 1, tax legislation page) and J8 (tile 3, tax payment login page). */
@RunWith(RobolectricTestRunner.class)
public class WebTilesTest {

    @Test
    public void legislationPageWithTheHeaderOfTheRotation() throws Exception {
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();
        Activity page = AppHarness.tile(dashboard, 1);
        assertEquals("https://www.gib.gov.tr/gibmevzuat", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE), header(page));

        // Started upside down (rotation 2) the full header shows, in landscape (rotation 1) the short
        // one; turned to portrait and back it follows.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        Intent intent = new Intent(dashboard, TaxRegulationsActivity.class);
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE),
                header(Robolectric.buildActivity(TaxRegulationsActivity.class, intent).setup().get()));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        ActivityController<TaxRegulationsActivity> turned = Robolectric.buildActivity(TaxRegulationsActivity.class, intent).setup();
        assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), header(turned.get()));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        RuntimeEnvironment.setQualifiers("port");
        turned.configurationChange();
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE), header(turned.get()));
        RuntimeEnvironment.setQualifiers("land");
        turned.configurationChange();
        assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), header(turned.get()));
    }

    /** Visibility of the full toolbar, its image and the short toolbar. */
    private static List<Integer> header(Activity page) {
        return List.of(page.findViewById(R.id.tool_bar).getVisibility(), page.findViewById(R.id.imageView).getVisibility(),
                page.findViewById(R.id.toolbarshort).getVisibility());
    }

    @Test
    public void paymentLoginPageAndBackWalksItsHistory() throws Exception {
        AppHarness.online(true);
        Activity pay = AppHarness.tile(AppHarness.launch(), 3);
        WebView web = (WebView) pay.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://intvrg.gib.gov.tr/mobillogin.html", shadow.getLastLoadedUrl());

        // A link on the page opens in the same view; back returns to the login page, then leaves.
        // The host's WebView keeps no history of its own: each page it is given is entered here.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://intvrg.gib.gov.tr/mtvodeme.html"));
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        assertEquals("https://intvrg.gib.gov.tr/mtvodeme.html", web.getUrl());
        pay.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("https://intvrg.gib.gov.tr/mobillogin.html", web.getUrl());
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
    }
}
