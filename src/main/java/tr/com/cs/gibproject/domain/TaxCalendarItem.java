/*
 * Carries one calendar row's three text values; the constructor sets them in one call and each
 * setter can replace one afterwards.
 */
package tr.com.cs.gibproject.domain;

/**
 * One row of TaxCalendarListAdapter, built from a TaxCalendarResult. All arguments are positional
 * Strings.
 */
public class TaxCalendarItem {
    String baslangic;
    String bitis;
    String konu;

    /**
     * Pass a TaxCalendarResult's baslangic, bitis and konu in that order; its id has no slot here.
     */
    public TaxCalendarItem(String baslangic, String bitis, String konu) {
        this.baslangic = baslangic;
        this.bitis = bitis;
        this.konu = konu;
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
