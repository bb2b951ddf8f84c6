/*
 * Holds one location entry as text fields plus a lowercase search key. The three-argument
 * constructor builds searchContent by joining il, ilce and vergiDairesi in lowercase; the setters
 * never update it, so changing those fields later leaves the key stale.
 */
package tr.com.cs.gibproject.domain;

public class LocationItem {
    /**
     * il has no default and is null after the no-argument constructor, while the other fields
     * start as empty text.
     */
    String il;
    String id = "";
    String ilce = "";
    String adres = "";
    String boylam = "";
    String vergiDairesi = "";
    String enlem = "";

    String searchContent = "";


    public LocationItem() {
    }

    /**
     * Example: "Ankara", "Cankaya", "Merkez" give "ankaracankayamerkez". A null argument throws
     * NullPointerException, and toLowerCase uses the default locale, so a Turkish locale turns 'I'
     * into dotless 'ı'.
     */
    public LocationItem(String il, String ilce, String vergiDairesi) {
        this.il = il;
        this.ilce = ilce;
        this.vergiDairesi = vergiDairesi;
        this.searchContent = il.toLowerCase() + ilce.toLowerCase() + vergiDairesi.toLowerCase();
    }

    /**
     * Only stores the given item in locationItem; this object's own fields keep their defaults, il
     * null and the rest empty.
     */
    public LocationItem(LocationItem locationItem) {
        this.locationItem = locationItem;
    }

    LocationItem locationItem;

    public String getIl() {
        return il;
    }

    public void setIl(String il) {
        this.il = il;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIlce() {
        return ilce;
    }

    public void setIlce(String ilce) {
        this.ilce = ilce;
    }

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public String getBoylam() {
        return boylam;
    }

    public void setBoylam(String boylam) {
        this.boylam = boylam;
    }

    public String getVergiDairesi() {
        return vergiDairesi;
    }

    public void setVergiDairesi(String vergiDairesi) {
        this.vergiDairesi = vergiDairesi;
    }

    public String getEnlem() {
        return enlem;
    }

    public void setEnlem(String enlem) {
        this.enlem = enlem;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
