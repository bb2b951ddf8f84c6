/*
 * Holds one calendar event's id, baslangic, bitis and konu, each kept exactly as the text given to
 * its setter.
 */
package tr.com.cs.gibproject.domain;

/**
 * One tax calendar event. Every field is null until set.
 */
public class TaxCalendarResult {
    /**
     * Package-private fields, so code in this package can read or write them without the
     * accessors.
     */
    String id;
    String baslangic;
    String bitis;
    String konu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBaslangic() {
        return baslangic;
    }

    public void setBaslangic(String baslangic) {
        this.baslangic = baslangic;
    }

    public String getBitis() {
        return bitis;
    }

    public void setBitis(String bitis) {
        this.bitis = bitis;
    }

    public String getKonu() {
        return konu;
    }

    public void setKonu(String konu) {
        this.konu = konu;
    }
}
