/*
 * Plain mutable record of six text values with a getter and setter for each, storing whatever it
 * is handed without validation. It has the same six field names as MtvInformationResult but shares
 * no type with it, so moving data between the two means copying each field.
 */
package tr.com.cs.gibproject.domain;

public class MtvInformationItem {

    /**
     * All fields start as null until their setters are called.
     */
    String vergiTuru;
    String donemi;
    String vade;
    String asilBorc;
    String toplamBorc;
    String taksitNo;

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
