/*
 * Carries four text values for one news row; the constructor sets all four in one call and each
 * setter can replace one of them afterwards.
 */
package tr.com.cs.gibproject.domain;

/**
 * One row of NewsListAdapter, built from a NewsResult. All arguments are positional Strings.
 */
public class NewsItem {
    String baslik;
    String detay;
    String tarih;
    String saat;

    /**
     * A NewsResult's values go in as baslik, detay, tarih, saat in that order; its id and detayWeb
     * have no slot here.
     */
    public NewsItem(String baslik, String detay, String tarih, String saat) {
        this.baslik = baslik;
        this.detay = detay;
        this.tarih = tarih;
        this.saat = saat;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getDetay() {
        return detay;
    }

    public void setDetay(String detay) {
        this.detay = detay;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getSaat() {
        return saat;
    }

    public void setSaat(String saat) {
        this.saat = saat;
    }
}
