package tr.com.cs.gibproject.domain;

/**
 * One news entry as read from the "data" array of the news commands. Every field is text
 * and null until its setter runs.
 */
public class NewsResult {
    String id;
    String saat;
    String detay;
    String tarih;
    String baslik;
    String detayWeb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSaat() {
        return saat;
    }

    public void setSaat(String saat) {
        this.saat = saat;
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

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getDetayWeb() {
        return detayWeb;
    }

    public void setDetayWeb(String detayWeb) {
        this.detayWeb = detayWeb;
    }
}
