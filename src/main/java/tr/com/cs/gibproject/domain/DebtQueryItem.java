/*
 * Holds one debt query row as text fields that DebtQueryListAdapter reads to fill a list row. The
 * constructor fills seven fields, while vergiKodu, faxNo, telNo and referanstarihi keep their
 * empty-string defaults until their setters run. The amounts vab and gz are strings as well; the
 * adapter parses them as numbers only when it builds the total.
 */
package tr.com.cs.gibproject.domain;

public class DebtQueryItem {
    /**
     * Every field starts as an empty string, but the constructor overwrites seven of them with its
     * arguments, which may be null.
     */
    String tckno = "";
    String plaka = "";
    String vergiAdi = "";
    String vab = "";
    String gz = "";
    String vdKodu = "";
    String vergiKodu = "";
    String faxNo = "";
    String telNo = "";
    String vdAdi = "";
    String referanstarihi = "";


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

    /**
     * Argument order differs from field order: vdKodu and vdAdi come second and third and plaka
     * comes last, so swapping arguments puts values into the wrong row columns without any error.
     */
    public DebtQueryItem(String tckno, String vdKodu, String vdAdı, String vergiAdi, String vab, String gz, String plaka) {
        this.tckno = tckno;
        this.vdKodu = vdKodu;
        this.vdAdi = vdAdı;
        this.vergiAdi = vergiAdi;
        this.vab = vab;
        this.gz = gz;
        this.plaka = plaka;
    }

    public String getPlaka() {
        return plaka;
    }

    public void setPlaka(String plaka) {
        this.plaka = plaka;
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

    public String getVergiKodu() {
        return vergiKodu;
    }

    public void setVergiKodu(String vergiKodu) {
        this.vergiKodu = vergiKodu;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public String getVdAdi() {
        return vdAdi;
    }

    public void setVdAdi(String vdAdi) {
        this.vdAdi = vdAdi;
    }
}
