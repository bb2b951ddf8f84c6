/*
 * Stands for the tax administration's mobile servers, which cannot be reached here: the mobile
 * command handler (gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=...), the debt-query
 * service (intvd.gib.gov.tr/internetvd/dispatch2), the host of the app's configuration file
 * (s3-eu-west-1.amazonaws.com/gibmobile/json/gibmobileconfig.json), the tax legislation page
 * request (www.gib.gov.tr/index.php?id=1028) and the PDF files that the data links to.
 *
 * Plain http. Requests come with their original path, query and Host header (the app's
 * HttpClientSingleton sends everything here when the system property gib.server is set), and are
 * routed by path; a Host header naming another service than the path's gets 404, a local or
 * missing Host is accepted. Every answer is computed from the request and the data files.
 *
 * Run:        java stubs/server/gibstub/GibServer.java [port] [dataDir]
 *             (defaults 8089 and stubs/server/data; listens on 127.0.0.1)
 * In-process: HttpServer s = GibServer.start(0, new File("stubs/server/data")); (0 = free port)
 *             System.setProperty("gib.server", GibServer.address(s)); ... s.stop(0);
 *             GibServer.opinions() / registrations() give what gorusBildir and
 *             bildirimKullaniciKaydet received; clearReceived() empties both.
 *
 * Data files (dataDir, UTF-8 JSON, all texts invented):
 *  config.json     the data object of gibmobileconfig.json: mobilversion, offlineLastValidDate,
 *                  offlineLastValidDateTaxCalendar (dd/MM/yyyy), offlineWarningMsg, verionMsg.
 *  banners.json    [{id, tarih, konu, link, linkTipi}]: linkTipi "1" = link to a PDF or a web
 *                  page, "2" = link holds a news id, "0" = no action.
 *  news.json       [{id, tarih (dd.MM.yyyy), saat (HH:mm), baslik, detay}]; detayWeb is made from
 *                  detay as HTML.
 *  calendar.json   [{id, baslangic, bitis (dd.MM.yyyy), konu}]; an entry belongs to the month and
 *                  year of bitis. 2026 and 2027 share no month, because the app's offline
 *                  calendar lets an entry of another year for the same month empty the list.
 *  guides.json     [{id, tip ("1" guide, "2" brochure), yili, yayinNo, konu, link}].
 *  useful.json     [{id, konu, link}]      useful information.
 *  links.json      [{id, baslik, link}]    links and services.
 *  statistics.json [{id, anaKategori, detay: [{id, konu, link}]}]  tax statistics.
 *  faq.json        [{id, anaKategori, sorular: [{id, soru, cevap}]}]  FAQ categories.
 *  mtv.json        {yaslar: [age classes], turler: [{tur, alan, siniflar: [{deger, tutarlar}]}]}:
 *                  alan names the row field the class value goes to (motorSilindirHacmi,
 *                  azamiAgirlik, oturmaYeri, or "" for none); tutarlar holds one yearly amount
 *                  per age class. Expanded to one row per type, age and class.
 *  offices.json    [{id, vdKodu, il, ilce, vergiDairesi, adres, telefon, faks, enlem, boylam}]
 *                  tax offices; coordinates are written as Java prints the double, as the app
 *                  compares them as text.
 *  people.json     [{tckn, dogumTarihi (yyyyMMdd), aileTckn: [..], anneKizlikSoyadi,
 *                  borclar: [{vergiKodu, vergiAdi, vdKodu, plaka, vab, gz}]}] for the debt query;
 *                  the offices of vdKodu come from offices.json.
 * PDF links in the data are https URLs; a GET of such a path returns a small generated PDF
 * holding the item's title.
 */
package gibstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class GibServer {

    /** An opinion received by gorusBildir. */
    public record Opinion(String email, String mesaj) {}

    /** A notification registration received by bildirimKullaniciKaydet. */
    public record Registration(String os, String token) {}

    private static final List<Opinion> OPINIONS = new ArrayList<>();
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    public static synchronized List<Opinion> opinions() {
        return List.copyOf(OPINIONS);
    }

    public static synchronized List<Registration> registrations() {
        return List.copyOf(REGISTRATIONS);
    }

    public static synchronized void clearReceived() {
        OPINIONS.clear();
        REGISTRATIONS.clear();
    }

    private static synchronized int keep(Opinion o) {
        OPINIONS.add(o);
        return OPINIONS.size();
    }

    private static synchronized int keep(Registration r) {
        REGISTRATIONS.add(r);
        return REGISTRATIONS.size();
    }

    private static final Locale TR = Locale.forLanguageTag("tr");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.uuuu");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    private static final Set<String> LOCAL = Set.of("", "localhost", "127.0.0.1", "[::1]");
    private static final String MOBILE_HOST = "gibmobil.gib.gov.tr";
    private static volatile boolean log;

    private final Map<String, Object> config, mtv;
    private final List<Object> banners, news, calendar, guides, useful, links, statistics, faq, offices, people;
    /** PDF link path -> {host, title}. */
    private final Map<String, String[]> pdfs = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        log = true;
        HttpServer server = start(port, dir);
        System.out.println("GibServer listening on " + address(server) + ", data " + dir);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the data of dataDir. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        GibServer g = new GibServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", g::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gibstub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** The value for the gib.server property, e.g. http://127.0.0.1:8089. */
    public static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @SuppressWarnings("unchecked")
    private GibServer(File dir) throws IOException {
        config = (Map<String, Object>) read(dir, "config.json");
        mtv = (Map<String, Object>) read(dir, "mtv.json");
        banners = list(read(dir, "banners.json"));
        news = list(read(dir, "news.json"));
        calendar = list(read(dir, "calendar.json"));
        guides = list(read(dir, "guides.json"));
        useful = list(read(dir, "useful.json"));
        links = list(read(dir, "links.json"));
        statistics = list(read(dir, "statistics.json"));
        faq = list(read(dir, "faq.json"));
        offices = list(read(dir, "offices.json"));
        people = list(read(dir, "people.json"));
        for (Object o : guides) addPdf(s(o, "link"), s(o, "konu"));
        for (Object o : useful) addPdf(s(o, "link"), s(o, "konu"));
        for (Object o : links) addPdf(s(o, "link"), s(o, "baslik"));
        for (Object c : statistics) for (Object o : list(m(c).get("detay"))) addPdf(s(o, "link"), s(o, "konu"));
        for (Object o : banners) addPdf(s(o, "link"), s(o, "konu"));
    }

    private static Object read(File dir, String name) throws IOException {
        return Json.parse(Files.readString(new File(dir, name).toPath(), StandardCharsets.UTF_8));
    }

    private void addPdf(String link, String title) {
        if (link.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            URI u = URI.create(link);
            pdfs.putIfAbsent(u.getRawPath(), new String[] {u.getHost(), title});
        }
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath();
            String host = host(ex);
            Map<String, String> query = form(rawQuery(uri));
            Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (log) System.out.println(ex.getRequestMethod() + " " + host + " " + uri + (body.isEmpty() ? "" : " " + body));
            String[] pdf = pdfs.get(path);
            if (path.equals("/gibMobileServer/GIBMobileHandler") && hostOk(host, MOBILE_HOST)) {
                json(ex, mobile(query.get("cmd"), body));
            } else if (path.equals("/internetvd/dispatch2") && hostOk(host, "intvd.gib.gov.tr")) {
                json(ex, debtQuery(query));
            } else if (path.equals("/gibmobile/json/gibmobileconfig.json") && hostOk(host, "s3-eu-west-1.amazonaws.com")) {
                json(ex, ok("", config));
            } else if (path.equals("/index.php") && hostOk(host, "www.gib.gov.tr")) {
                json(ex, taxRegulations(query, ex.getRequestMethod()));
            } else if (pdf != null && hostOk(host, pdf[0]) && ex.getRequestMethod().equals("GET")) {
                send(ex, 200, "application/pdf", pdf(pdf[1], "https://" + pdf[0] + path));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", ("Not found: " + host + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        h = h.trim().toLowerCase(Locale.ROOT);
        int colon = h.lastIndexOf(':');
        return colon > h.lastIndexOf(']') ? h.substring(0, colon) : h;
    }

    private static boolean hostOk(String host, String expected) {
        return LOCAL.contains(host) || host.equals(expected);
    }

    /** The raw query; bytes above ASCII (sent unencoded) are read as UTF-8 when they form it. */
    private static String rawQuery(URI uri) {
        String q = uri.getRawQuery();
        if (q == null || q.chars().allMatch(c -> c < 128)) return q == null ? "" : q;
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(q.getBytes(StandardCharsets.ISO_8859_1))).toString();
        } catch (CharacterCodingException e) {
            return q;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            m.putIfAbsent(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void json(HttpExchange ex, Object answer) throws IOException {
        // Non-ASCII characters go out as \\u escapes, so any charset the reader picks decodes it.
        send(ex, 200, "application/json; charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.US_ASCII));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- mobile commands

    /** A missing or invalid parameter; its message goes into a failure answer. */
    private static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String msg) {
            super(msg);
        }
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "true");
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "false");
        m.put("msg", msg);
        return m;
    }

    private Map<String, Object> mobile(String cmd, Map<String, String> form) {
        if (cmd == null || cmd.isEmpty()) return fail("İşlem (cmd) belirtilmemiştir.");
        try {
            switch (cmd) {
                case "bannerListele": return ok("", banners);
                case "haberiGetir": {
                    String id = req(params(form), "newId");
                    return ok("", news.stream().filter(n -> s(n, "id").equals(id)).map(GibServer::newsRow).toList());
                }
                case "haberleriListele": {
                    LocalDate month = month(params(form));
                    return ok("", newest(news.stream().filter(n -> sameMonth(date(s(n, "tarih")), month)).toList()));
                }
                case "sonHaberleriGetir": {
                    List<Object> all = newest(news);
                    return ok("", all.subList(0, Math.min(5, all.size())));
                }
                case "metinAra": return ok("", search(req(params(form), "arananMetin")));
                case "mtvHesaplamaBilgileriniListele": return ok("", mtvRows());
                case "rehberBrosurBilgileriniListele": return ok("", guides);
                case "sssAnaKategoriListele": return ok("", faqCategories());
                case "sssListele": {
                    String id = req(params(form), "kategoriId");
                    List<Object> rows = new ArrayList<>();
                    for (Object c : faq) {
                        if (!s(c, "id").equals(id)) continue;
                        for (Object q : list(m(c).get("sorular"))) {
                            Map<String, Object> r = row(q, "id", "soru", "cevap");
                            r.put("anakategoriId", id);
                            rows.add(r);
                        }
                    }
                    return ok("", rows);
                }
                case "vergiDairesiListele": return ok("", offices);
                case "vergiTakvimiListele": {
                    LocalDate month = month(params(form));
                    List<Object> rows = new ArrayList<>();
                    for (Object e : calendar) if (sameMonth(date(s(e, "bitis")), month)) rows.add(calendarRow(e));
                    return ok("", rows);
                }
                case "vergiTakvimiOfflineListele": return ok("", offlineCalendar());
                case "yararliBilgileriListele": return ok("", useful);
                case "baglantilariListele": return ok("", links);
                case "vergiIstatistikleriListele": return ok("", statistics);
                case "gorusBildir": {
                    Map<String, Object> p = params(form);
                    String email = req(p, "email"), mesaj = req(p, "mesaj");
                    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Bad("Lütfen geçerli bir e-posta adresi giriniz.");
                    if (mesaj.length() > 4000) throw new Bad("Mesajınız en fazla 4000 karakter olabilir.");
                    int n = keep(new Opinion(email, mesaj));
                    return ok("Görüşünüz alınmıştır. Teşekkür ederiz.", Map.of("id", String.valueOf(n)));
                }
                case "bildirimKullaniciKaydet": {
                    Map<String, Object> p = params(form);
                    String os = req(p, "os"), token = req(p, "token");
                    int n = keep(new Registration(os, token));
                    return ok("Bildirim kaydınız alınmıştır.", Map.of("id", String.valueOf(n)));
                }
                default: return fail("Tanımsız işlem: " + cmd);
            }
        } catch (Bad e) {
            return fail(e.getMessage());
        }
    }

    /** The JSON object in the form field "parameters". */
    private static Map<String, Object> params(Map<String, String> form) {
        String p = form.get("parameters");
        if (p == null || p.isBlank()) throw new Bad("parameters alanı gönderilmemiştir.");
        try {
            if (Json.parse(p) instanceof Map<?, ?> map) return m(map);
        } catch (IllegalArgumentException e) {
            // falls through
        }
        throw new Bad("parameters alanı geçerli bir JSON nesnesi değildir.");
    }

    private static String req(Map<String, Object> p, String key) {
        Object v = p.get(key);
        String s = v == null ? "" : String.valueOf(v).trim();
        if (s.isEmpty()) throw new Bad(key + " parametresi eksiktir.");
        return s;
    }

    /** The first day of the month given by "ay" (1-12, "03" too) and "yil". */
    private static LocalDate month(Map<String, Object> p) {
        String ay = req(p, "ay"), yil = req(p, "yil");
        if (!ay.matches("\\d{1,2}") || !yil.matches("\\d{4}")) throw new Bad("ay ve yil sayı olmalıdır.");
        int a = Integer.parseInt(ay);
        if (a < 1 || a > 12) throw new Bad("ay 1 ile 12 arasında olmalıdır.");
        return LocalDate.of(Integer.parseInt(yil), a, 1);
    }

    private static LocalDate date(String dmy) {
        return LocalDate.parse(dmy, DMY);
    }

    private static boolean sameMonth(LocalDate d, LocalDate month) {
        return d.getYear() == month.getYear() && d.getMonthValue() == month.getMonthValue();
    }

    private static Map<String, Object> newsRow(Object n) {
        Map<String, Object> r = row(n, "id", "tarih", "saat", "baslik", "detay");
        r.put("detayWeb", "<p>" + html(s(n, "detay")) + "</p>");
        return r;
    }

    /** News rows, newest first. */
    private static List<Object> newest(List<Object> items) {
        List<Object> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing((Object n) -> date(s(n, "tarih"))).thenComparing(n -> s(n, "saat")).reversed());
        List<Object> rows = new ArrayList<>();
        for (Object n : sorted) rows.add(newsRow(n));
        return rows;
    }

    private static Map<String, Object> calendarRow(Object e) {
        return row(e, "id", "baslangic", "bitis", "konu");
    }

    private List<Object> faqCategories() {
        List<Object> rows = new ArrayList<>();
        for (Object c : faq) {
            List<Object> questions = new ArrayList<>();
            for (Object q : list(m(c).get("sorular"))) {
                Map<String, Object> r = row(q, "id", "soru", "cevap");
                r.put("anakategoriId", s(c, "id"));
                questions.add(r);
            }
            Map<String, Object> r = row(c, "id", "anaKategori");
            r.put("sssBilgisiList", questions);
            rows.add(r);
        }
        return rows;
    }

    /**
     * One entry per month from the first to the last month with entries: ay ("04"), yil, and veri,
     * the month's entries as JSON text ("[]" for a month without any, which the app shows as empty).
     */
    private List<Object> offlineCalendar() {
        TreeMap<LocalDate, List<Object>> byMonth = new TreeMap<>();
        for (Object e : calendar) byMonth.computeIfAbsent(date(s(e, "bitis")).withDayOfMonth(1), k -> new ArrayList<>()).add(calendarRow(e));
        for (LocalDate m = byMonth.isEmpty() ? null : byMonth.firstKey(); m != null && m.isBefore(byMonth.lastKey()); m = m.plusMonths(1))
            byMonth.putIfAbsent(m, new ArrayList<>());
        List<Object> rows = new ArrayList<>();
        byMonth.forEach((month, entries) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ay", String.format("%02d", month.getMonthValue()));
            r.put("yil", String.valueOf(month.getYear()));
            r.put("veri", Json.write(entries));
            rows.add(r);
        });
        return rows;
    }

    private List<Object> mtvRows() {
        List<Object> ages = list(mtv.get("yaslar"));
        List<Object> rows = new ArrayList<>();
        for (Object t : list(mtv.get("turler"))) {
            for (int i = 0; i < ages.size(); i++) {
                for (Object c : list(m(t).get("siniflar"))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("tur", s(t, "tur"));
                    r.put("yasi", String.valueOf(ages.get(i)));
                    r.put("motorSilindirHacmi", "");
                    r.put("azamiAgirlik", "");
                    r.put("oturmaYeri", "");
                    if (!s(t, "alan").isEmpty()) r.put(s(t, "alan"), s(c, "deger"));
                    r.put("yillikTutar", String.valueOf(list(m(c).get("tutarlar")).get(i)));
                    rows.add(r);
                }
            }
        }
        return rows;
    }

    /** Hits of text in every kind of content, grouped as SearchRequest reads them. */
    private Map<String, Object> search(String text) {
        String key = fold(text);
        if (key.length() < 2) throw new Bad("Arama için en az 2 karakter giriniz.");
        List<Object> guideHits = new ArrayList<>(), usefulHits = new ArrayList<>(), calendarHits = new ArrayList<>(),
                linkHits = new ArrayList<>(), statHits = new ArrayList<>(), faqHits = new ArrayList<>(), newsHits = new ArrayList<>();
        for (Object o : guides) if (hit(key, o, "konu")) guideHits.add(o);
        for (Object o : useful) if (hit(key, o, "konu")) usefulHits.add(o);
        for (Object o : news) if (hit(key, o, "baslik", "detay")) newsHits.add(o);
        for (Object o : calendar) if (hit(key, o, "konu")) calendarHits.add(calendarRow(o));
        for (Object o : links) if (hit(key, o, "baslik")) linkHits.add(o);
        for (Object c : statistics)
            for (Object o : list(m(c).get("detay"))) if (hit(key, c, "anaKategori") || hit(key, o, "konu")) statHits.add(o);
        for (Object c : faq)
            for (Object o : list(m(c).get("sorular"))) if (hit(key, o, "soru", "cevap")) faqHits.add(row(o, "id", "soru", "cevap"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("RehberBrosurBilgisi", guideHits);
        data.put("YararliBilgiler", usefulHits);
        data.put("Haberler", newest(newsHits));
        data.put("VergiTakvimiBilgisi", calendarHits);
        data.put("BaglantiBilgileri", linkHits);
        data.put("VergiIstatistikDetay", statHits);
        data.put("SSSKategori", faqHits);
        return data;
    }

    private static boolean hit(String key, Object item, String... fields) {
        for (String f : fields) if (fold(s(item, f)).contains(key)) return true;
        return false;
    }

    /** Lower case without Turkish marks and with single spaces: "Özel  İŞLEM" gives "ozel islem". */
    private static String fold(String s) {
        String lower = s.toLowerCase(TR).trim().replaceAll("\\s+", " ");
        StringBuilder b = new StringBuilder();
        for (char c : lower.toCharArray()) {
            int i = "çğıöşüâîû".indexOf(c);
            b.append(i < 0 ? c : "cgiosuaiu".charAt(i));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- debt query

    private Map<String, Object> debtQuery(Map<String, String> q) {
        if (!"IVD_MOBILE_MBBS_SORGU_LOGIN_YENI".equals(q.get("cmd"))) return answer("0", "Geçersiz işlem.");
        String tckn = q.getOrDefault("tckn", ""), other = q.getOrDefault("digerTckn", ""),
                first = q.getOrDefault("anneKizlikSoyadIlk", ""), second = q.getOrDefault("anneKizlikSoyadIkinci", ""),
                birth = q.getOrDefault("dogumTarihi", ""), key = q.getOrDefault("key", ""),
                method = q.getOrDefault("dogrulamaEkMetod", "");
        if (!validTckn(tckn)) return answer("0", "T.C. Kimlik Numarası hatalıdır. Lütfen kontrol ediniz.");
        try {
            LocalDate.parse(birth, YMD);
        } catch (DateTimeParseException e) {
            return answer("0", "Doğum tarihi hatalıdır.");
        }
        // The key the app makes: MD5 of TCKN, family TCKN, second and first initial and birth date.
        if (!md5(tckn + other + second + first + birth).equalsIgnoreCase(key))
            return answer("0", "Güvenlik doğrulaması başarısız oldu. Lütfen bilgilerinizi kontrol ederek tekrar deneyiniz.");
        if (!method.equals("0") && !method.equals("1")) return answer("0", "Doğrulama yöntemi geçersizdir.");
        if (method.equals("0") && !validTckn(other))
            return answer("0", "Aile bireyinize ait T.C. Kimlik Numarası hatalıdır.");
        if (method.equals("1") && (first.isEmpty() || second.isEmpty()))
            return answer("0", "Lütfen annenizin kızlık soyadının ilk iki harfini giriniz.");
        Object person = null;
        for (Object p : people) {
            if (!s(p, "tckn").equals(tckn) || !s(p, "dogumTarihi").equals(birth)) continue;
            String maiden = fold(s(p, "anneKizlikSoyadi"));
            boolean verified = method.equals("0")
                    ? list(m(p).get("aileTckn")).contains(other)
                    : maiden.length() >= 2 && fold(first).equals(maiden.substring(0, 1)) && fold(second).equals(maiden.substring(1, 2));
            if (verified) person = p;
        }
        if (person == null)
            return answer("2", "Girdiğiniz bilgiler ile eşleşen bir kayıt bulunamamıştır. Lütfen bilgilerinizi kontrol ediniz.");
        List<Object> debts = list(m(person).get("borclar"));
        if (debts.isEmpty()) return answer("2", "Adınıza kayıtlı vadesi geçmiş borç bulunmamaktadır.");
        Map<String, Object> a = answer("1", "Vadesi geçmiş borçlarınız listelenmiştir.");
        a.put("tckno", tckn);
        a.put("referanstarihi", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/uuuu")));
        List<Object> rows = new ArrayList<>(), officeRows = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (Object d : debts) {
            rows.add(row(d, "vergiKodu", "vergiAdi", "vdKodu", "plaka", "vab", "gz"));
            if (!codes.contains(s(d, "vdKodu"))) codes.add(s(d, "vdKodu"));
        }
        for (Object o : offices) {
            if (!codes.contains(s(o, "vdKodu"))) continue;
            Map<String, Object> r = row(o, "vdKodu");
            r.put("vdAdi", s(o, "vergiDairesi"));
            r.put("telNo", s(o, "telefon"));
            r.put("faxNo", s(o, "faks"));
            officeRows.add(r);
        }
        a.put("borclar", rows);
        a.put("vergiDaireleri", officeRows);
        return a;
    }

    private static Map<String, Object> answer(String kod, String metin) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kod", kod);
        m.put("metin", metin);
        return m;
    }

    /** Eleven digits, no leading zero, with the two check digits of the Turkish identity number. */
    static boolean validTckn(String t) {
        if (!t.matches("[1-9]\\d{10}")) return false;
        int[] d = t.chars().map(c -> c - '0').toArray();
        int odd = d[0] + d[2] + d[4] + d[6] + d[8], even = d[1] + d[3] + d[5] + d[7];
        int sum = 0;
        for (int i = 0; i < 10; i++) sum += d[i];
        return Math.floorMod(odd * 7 - even, 10) == d[9] && sum % 10 == d[10];
    }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- tax legislation page

    private Map<String, Object> taxRegulations(Map<String, String> q, String method) {
        if (!"1028".equals(q.get("id"))) return fail("İstenen sayfa bulunamamıştır.");
        if (!method.equals("POST")) return fail("Bu sayfa yalnızca POST isteği ile açılır.");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "true");
        m.put("msg", "");
        m.put("token", md5("index.php?id=1028#" + sequence.incrementAndGet() + "#" + System.nanoTime()));
        return m;
    }

    // ---------------------------------------------------------------- PDF

    /** A one-page PDF showing the title and the address it was fetched from. */
    static byte[] pdf(String title, String url) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 20 TL 56 780 Td\n");
        String line = "";
        for (String word : ascii(title).split(" ")) {
            if (!line.isEmpty() && line.length() + word.length() > 55) {
                text.append('(').append(line).append(") Tj T*\n");
                line = "";
            }
            line = line.isEmpty() ? word : line + " " + word;
        }
        text.append('(').append(line).append(") Tj T*\n/F1 10 Tf 14 TL T*\n(")
                .append(ascii(url)).append(") Tj T*\n(Ornek belge: deneme sunucusunun urettigi tek sayfalik dosya.) Tj\nET");
        StringBuilder hex = new StringBuilder("FEFF");
        for (char c : title.toCharArray()) hex.append(String.format("%04X", (int) c));
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Title <" + hex + "> >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Turkish letters without marks, PDF string specials escaped, anything else non-ASCII as '?'. */
    private static String ascii(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            int i = "çÇğĞıİöÖşŞüÜâÂîÎûÛ".indexOf(c);
            char a = i >= 0 ? "cCgGiIoOsSuUaAiIuU".charAt(i) : c < 32 || c > 126 ? '?' : c;
            if (a == '(' || a == ')' || a == '\\') b.append('\\');
            b.append(a);
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- data helpers

    @SuppressWarnings("unchecked")
    private static Map<String, Object> m(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? List.of() : (List<Object>) o;
    }

    /** The text of a field, "" when absent. */
    private static String s(Object item, String key) {
        Object v = m(item).get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** A new object holding the given fields of item ("" for absent ones). */
    private static Map<String, Object> row(Object item, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) r.put(k, s(item, k));
        return r;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small JSON reader (objects as LinkedHashMap, arrays as ArrayList) and writer. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) throw p.error("end of text expected");
            return v;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean take(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private Object value() {
            space();
            if (i >= s.length()) throw error("value expected");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (take('}')) return m;
                do {
                    space();
                    if (i >= s.length() || s.charAt(i) != '"') throw error("name expected");
                    String name = string();
                    if (!take(':')) throw error("':' expected");
                    m.put(name, value());
                } while (take(','));
                if (!take('}')) throw error("'}' expected");
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (take(']')) return l;
                do l.add(value()); while (take(','));
                if (!take(']')) throw error("']' expected");
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            try {
                // Any run of the characters + - digits . e E is taken as a number, so "+1", "1.",
                // ".5" and "01" are accepted although standard JSON rejects them. An integer
                // outside the long range fails in Long.valueOf and is reported as "value
                // expected", while standard JSON allows numbers of any size.
                return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
            } catch (NumberFormatException e) {
                i = start;
                throw error("value expected");
            }
        }

        private String string() {
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                // Raw control characters inside a string are kept as they are, where standard JSON
                // requires them to be escaped.
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (i >= s.length()) throw error("unterminated string");
                char e = s.charAt(i++);
                int k = "\"\\/bfnrt".indexOf(e);
                if (k >= 0) {
                    b.append("\"\\/\b\f\n\r\t".charAt(k));
                } else if (e == 'u' && i + 4 <= s.length()) {
                    try {
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    } catch (NumberFormatException x) {
                        throw error("bad \\u escape");
                    }
                    i += 4;
                } else {
                    throw error("bad escape");
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        private static void write(StringBuilder b, Object o) {
            if (o == null || o instanceof Boolean || o instanceof Number) {
                b.append(o);
            } else if (o instanceof Map<?, ?> map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    b.append(sep);
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof Collection<?> c) {
                b.append('[');
                String sep = "";
                for (Object x : c) {
                    b.append(sep);
                    write(b, x);
                    sep = ",";
                }
                b.append(']');
            } else {
                quote(b, String.valueOf(o));
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 32 || c > 126) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
