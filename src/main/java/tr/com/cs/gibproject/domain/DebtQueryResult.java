/*
 * Holds one debt query result as strings, filled field by field through setters since the class
 * has only the default constructor. Unlike DebtQueryItem, tckno and referanstarihi start as null
 * while the other nine fields start as empty strings, so reading either of those two before its
 * setter runs gives null.
 */
package tr.com.cs.gibproject.domain;

public class DebtQueryResult {
    /**
     * Null until setTckno runs, unlike most of the fields below.
     */
    String tckno;
    String vergiAdi = "";
    String vab = "";
    String gz = "";
    String vdKodu = "";
    String plaka = "";
    String vergiKodu = "";
    String faxNo = "";
    String telNo = "";
    String vdAdi = "";
    /**
     * Also null until setReferanstarihi runs.
     */
    String referanstarihi;

    public String getReferanstarihi() {
        return referanstarihi;
    }

    public void setReferanstarihi(String referanstarihi) {
        this.referanstarihi = referanstarihi;
    }

    public String getTckno() {
        return tckno;
    }

    public void setTckno(String tckno) {
        this.tckno = tckno;
    }

    public String getVab() {
        return vab;
    }

    public void setVab(String vab) {
        this.vab = vab;
    }

    public String getVergiAdi() {
        return vergiAdi;
    }

    public void setVergiAdi(String vergiAdi) {
        this.vergiAdi = vergiAdi;
    }

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

    public String getVdKodu() {
        return vdKodu;
    }

    public void setVdKodu(String vdKodu) {
        this.vdKodu = vdKodu;
    }

    public String getPlaka() {
        return plaka;
    }

    public void setPlaka(String plaka) {
        this.plaka = plaka;
    }

    public String getVergiKodu() {
        return vergiKodu;
    }

    public void setVergiKodu(String vergiKodu) {
        this.vergiKodu = vergiKodu;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getVdAdi() {
        return vdAdi;
    }

    public void setVdAdi(String vdAdi) {
        this.vdAdi = vdAdi;
    }
}
