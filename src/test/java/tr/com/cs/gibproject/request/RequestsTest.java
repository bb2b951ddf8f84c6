package tr.com.cs.gibproject.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import gibstub.GibServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.SSSListeleResult;

/** The request calls that no screen makes, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Before
    public void server() throws Exception {
        AppHarness.server();
    }

    @Test
    public void sssListeleGivesTheQuestionsOfTheAskedCategory() {
        List<SSSListeleResult> one = questions(RequestFactoryProducer.getFactory().sssListeleRequest().sssListeleRequest("1"));
        List<SSSListeleResult> three = questions(RequestFactoryProducer.getFactory().sssListeleRequest().sssListeleRequest("3"));
        assertEquals("Motorlu taşıtlar vergisi ne zaman ödenir?", one.get(0).getSoru());
        assertEquals("KDV beyannamesi hangi tarihe kadar verilir?", three.get(0).getSoru());
        assertTrue(questions(RequestFactoryProducer.getFactory().sssListeleRequest().sssListeleRequest("99")).isEmpty());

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
        GibServer.clearReceived();
        IRegisterNotificationUserRequest request = RequestFactoryProducer.getFactory().registerNotificationUserRequest();
        assertTrue(request.registerNotificationUserRequest("android", "token-1").isSuccess());
        assertTrue(RequestFactoryProducer.getFactory().registerNotificationUserRequest()
                .registerNotificationUserRequest("ios", "token-2").isSuccess());
        assertEquals(List.of(new GibServer.Registration("android", "token-1"), new GibServer.Registration("ios", "token-2")),
                GibServer.registrations());

        NativeResult noToken = request.registerNotificationUserRequest("android", null);
        assertFalse(noToken.isSuccess());
        assertTrue(noToken.getMsg().contains("token"));
        assertEquals(2, GibServer.registrations().size());
    }

    @Test
    public void taxRegulationsSucceedsOrGivesTheTechnicalProblemMessage() {
        NativeResult page = new TaxRegulationsRequest().getTaxRequlationsRequest("1028");
        assertTrue(page.isSuccess());
        assertEquals("", page.getData());

        String server = System.getProperty("gib.server");
        System.setProperty("gib.server", "http://127.0.0.1:1");
        try {
            NativeResult unreachable = new TaxRegulationsRequest().getTaxRequlationsRequest("1028");
            assertFalse(unreachable.isSuccess());
            assertEquals(new TaxRegulationsRequest().errorMessage, unreachable.getMsg());
        } finally {
            System.setProperty("gib.server", server);
        }
    }
}
