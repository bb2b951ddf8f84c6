/*
 * Holds one banner as five text values; each getter returns exactly what its setter last stored,
 * with no parsing, trimming or checks on the way in or out.
 */
package tr.com.cs.gibproject.domain;

/**
 * One dashboard banner. linkTipi is text such as "0", "1" or "2". Every field is null until
 * set.
 */
public class BannerItem {
    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * going through the accessors.
     */
    String id;
    String tarih;
    String konu;
    String link;
    String linkTipi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getKonu() {
        return konu;
    }

    public void setKonu(String konu) {
        this.konu = konu;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkTipi() {
        return linkTipi;
    }

    public void setLinkTipi(String linkTipi) {
        this.linkTipi = linkTipi;
    }
}
