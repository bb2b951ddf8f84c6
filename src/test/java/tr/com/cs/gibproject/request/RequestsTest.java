/*
 * Calls request classes directly against the server replacement, with no screen involved. Each
 * test checks either the data a successful result carries or the failure and message a result
 * gives once the app is offline or the gib.server system property points at an unreachable or
 * refusing address. Tests that change gib.server put the old value back before they end, in a
 * finally block where an assertion could fail first. GibServer keeps the registrations it receives
 * across calls, so the registration test clears them first.
 */
package tr.com.cs.gibproject.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.Supplier;

import gibstub.GibServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.common.DatabaseFAAA;
import tr.com.cs.gibproject.common.DatabaseMap;
import tr.com.cs.gibproject.common.DatabaseUsefulInformation;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.SSSListeleResult;

/** The request calls that no screen makes, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Before
    public void server() throws Exception {
        // Runs before every test, so each one starts against the server replacement however an
        // earlier test left the online state or gib.server.
        AppHarness.server();
    }

    @Test
    public void sssListeleGivesTheQuestionsOfTheAskedCategory() {
        // Categories "1" and "3" each give their own first question. Category "99" still succeeds
        // but with an empty list, so an unknown category counts as no questions, not as a failure.
        List<SSSListeleResult> one = questions(RequestFactoryProducer.getFactory().sssListeleRequest().sssListeleRequest("1"));
        List<SSSListeleResult> three = questions(RequestFactoryProducer.getFactory().sssListeleRequest().sssListeleRequest("3"));
        assertEquals("Motorlu taşıtlar vergisi ne zaman ödenir?", one.get(0).getSoru());
        assertEquals("KDV beyannamesi hangi tarihe kadar verilir?", three.get(0).getSoru());
        assertTrue(questions(RequestFactoryProducer.getFactory().sssListeleRequest().sssListeleRequest("99")).isEmpty());

        // A null category has to fail and carry a non-empty message rather than give a list.
        NativeResult missing = RequestFactoryProducer.getFactory().sssListeleRequest().sssListeleRequest(null);
        assertFalse(missing.isSuccess());
        assertTrue(missing.getMsg().length() > 0);
    }

    @SuppressWarnings("unchecked")
    private static List<SSSListeleResult> questions(NativeResult result) {
        assertTrue(result.isSuccess());
        return (List<SSSListeleResult>) result.getData();
    }

    @Test
    public void registerNotificationUserIsKeptByTheServer() {
        // Clears what the server recorded, so the comparison below sees exactly this test's two
        // registrations, in the order they were made.
        GibServer.clearReceived();
        IRegisterNotificationUserRequest request = RequestFactoryProducer.getFactory().registerNotificationUserRequest();
        assertTrue(request.registerNotificationUserRequest("android", "token-1").isSuccess());
        assertTrue(RequestFactoryProducer.getFactory().registerNotificationUserRequest()
                .registerNotificationUserRequest("ios", "token-2").isSuccess());
        assertEquals(List.of(new GibServer.Registration("android", "token-1"), new GibServer.Registration("ios", "token-2")),
                GibServer.registrations());

        // The first request object is reused here. A null token fails with a message naming the
        // token, and the count staying at 2 shows it was not stored.
        NativeResult noToken = request.registerNotificationUserRequest("android", null);
        assertFalse(noToken.isSuccess());
        assertTrue(noToken.getMsg().contains("token"));
        assertEquals(2, GibServer.registrations().size());
    }

    @Test
    public void taxRegulationsSucceedsOrGivesTheTechnicalProblemMessage() {
        // The regulations request succeeds with an empty string as its data.
        NativeResult page = new TaxRegulationsRequest().getTaxRequlationsRequest("1028");
        assertTrue(page.isSuccess());
        assertEquals("", page.getData());

        String server = System.getProperty("gib.server");
        // Port 1 on the loopback address is taken to refuse connections. The failure must carry
        // the errorMessage field of a new TaxRegulationsRequest.
        System.setProperty("gib.server", "http://127.0.0.1:1");
        try {
            NativeResult unreachable = new TaxRegulationsRequest().getTaxRequlationsRequest("1028");
            assertFalse(unreachable.isSuccess());
            assertEquals(new TaxRegulationsRequest().errorMessage, unreachable.getMsg());
        } finally {
            System.setProperty("gib.server", server);
        }
    }

    @Test
    public void withoutTheServerEachRequestReportsAFailure() throws Exception {
        // This same object first succeeds online. Offline it must return null, not the result it
        // returned before.
        TaxCalendarRequest calendar = new TaxCalendarRequest();
        assertTrue(calendar.getTaxCalendarRequest("11", "2026").isSuccess());
        AppHarness.online(false);
        // The tax calendar screen reports null as a failure; an earlier call's result must not come back.
        assertNull(calendar.getTaxCalendarRequest("11", "2026"));
        Context c = RuntimeEnvironment.getApplication();
        IRequestFactory f = RequestFactoryProducer.getFactory();
        // Each of these nine factory requests, made offline, must fail with the same text as
        // TaxRegulationsRequest's errorMessage.
        for (Supplier<NativeResult> call : List.<Supplier<NativeResult>>of(
                () -> f.getDebtQueryRequest().getDebtQueryRequest("", "", "", "", "", "1", "0", ""),
                () -> f.frequentlyAskedQuestionsRequest().frequentlyAskedQuestionsRequest(new DatabaseFAAA(c)),
                () -> f.listLatestNewsReques().listLatestNewsRequest(),
                () -> f.sssListeleRequest().sssListeleRequest("1"),
                () -> f.getUsefulInformationRequest().getUsefulInformationRequest(new DatabaseUsefulInformation(c)),
                () -> f.searchListeleRequest().searchListeleRequest("vergi"),
                () -> f.servicesAndConnectionsRequest().servicesAndConnectionsRequest(),
                () -> f.listNewsRequest().listNewsRequest("11", "2026"),
                () -> f.vergiDairesiListele().vergiDairesiListele(new DatabaseMap(c)))) {
            NativeResult result = call.get();
            assertFalse(result.isSuccess());
            assertEquals(new TaxRegulationsRequest().errorMessage, result.getMsg());
        }
    }

    @Test
    public void aSecondCallOnTheSameRequestGivesOnlyItsOwnItems() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String tckn = "38472619550", family = "21593764872", birth = "19850412";
        // The key is GibServer.md5 of tckn, family and birth joined in that order.
        String key = GibServer.md5(tckn + family + birth);
        DebtQueryRequest debt = new DebtQueryRequest();
        LatestNewsRequest latest = new LatestNewsRequest();
        UsefulInformationRequest useful = new UsefulInformationRequest();
        MapRequest map = new MapRequest();
        for (Supplier<NativeResult> call : List.<Supplier<NativeResult>>of(
                () -> debt.getDebtQueryRequest(key, tckn, birth, "", "", "1", "0", family),
                latest::listLatestNewsRequest,
                () -> useful.getUsefulInformationRequest(new DatabaseUsefulInformation(c)),
                () -> map.vergiDairesiListele(new DatabaseMap(c)))) {
            // Each object is called twice. An equal, non-zero size on the second call shows its
            // items are not added to those of the first.
            int first = size(call.get());
            assertTrue(first > 0);
            assertEquals(first, size(call.get()));
        }
        ListNewsRequest news = new ListNewsRequest();
        // The December result is thrown away. The November result from the reused object must then
        // match a fresh object's, so no items carry over from the earlier month.
        size(news.listNewsRequest("12", "2026"));
        assertEquals(size(new ListNewsRequest().listNewsRequest("11", "2026")), size(news.listNewsRequest("11", "2026")));
    }

    private static int size(NativeResult result) {
        assertTrue(result.isSuccess());
        // Counts whatever list the data holds, after asserting success.
        return ((List<?>) result.getData()).size();
    }

    @Test
    public void aRefusedRequestLeavesTheConnectionFreeForTheNextOne() throws Exception {
        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // answers 404 to every request
        none.start();
        String server = System.getProperty("gib.server");
        Context c = RuntimeEnvironment.getApplication();
        try {
            for (Supplier<NativeResult> call : List.<Supplier<NativeResult>>of(
                    () -> new TaxRegulationsRequest().getTaxRequlationsRequest("1028"),
                    () -> new RegisterNotificationUserRequest().registerNotificationUserRequest("android", "token-3"),
                    () -> new UsefulInformationRequest().getUsefulInformationRequest(new DatabaseUsefulInformation(c)))) {
                // For each call, the address is set to the server that answers 404 and the call
                // must fail. It is then set back, and the same call must succeed, which shows the
                // refused request left the connection usable.
                System.setProperty("gib.server", "http://127.0.0.1:" + none.getAddress().getPort());
                assertFalse(call.get().isSuccess());
                System.setProperty("gib.server", server);
                assertTrue(call.get().isSuccess());
            }
        } finally {
            // Stops the 404 server and restores the address even when an assertion above fails.
            none.stop(0);
            System.setProperty("gib.server", server);
        }
    }
}
