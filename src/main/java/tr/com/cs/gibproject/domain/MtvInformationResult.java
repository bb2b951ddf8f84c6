/*
 * Mutable holder of six String values with matching getters and setters, field for field the same
 * as MtvInformationItem yet a separate type with no link to it. Nothing is parsed or checked, so
 * amounts and dates stay in whatever text form the caller stores.
 */
package tr.com.cs.gibproject.domain;

public class MtvInformationResult {

    /**
     * Package-private fields default to null until set.
     */
    String vergiTuru;
    String donemi;
    String vade;
    String asilBorc;
    String toplamBorc;
    String taksitNo;

    public String getDonemi() {
        return donemi;
    }

    public void setDonemi(String donemi) {
        this.donemi = donemi;
    }

    public String getVade() {
        return vade;
    }

    public void setVade(String vade) {
        this.vade = vade;
    }

    public String getVergiTuru() {
        return vergiTuru;
    }

    public void setVergiTuru(String vergiTuru) {
        this.vergiTuru = vergiTuru;
    }

    public String getAsilBorc() {
        return asilBorc;
    }

    public void setAsilBorc(String asilBorc) {
        this.asilBorc = asilBorc;
    }

    public String getToplamBorc() {
        return toplamBorc;
    }

    public void setToplamBorc(String toplamBorc) {
        this.toplamBorc = toplamBorc;
    }

    public String getTaksitNo() {
        return taksitNo;
    }

    public void setTaksitNo(String taksitNo) {
        this.taksitNo = taksitNo;
    }
}
