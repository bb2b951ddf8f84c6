package tr.com.cs.gibproject.domain;

/**
 * One month of the offline tax calendar. veri holds that month's events as JSON array text.
 * Every field is null until set.
 */
public class TaxCalendarOfflineResult {
    String ay;
    String yil;
    String veri;

    public String getAy() {
        return ay;
    }

    public void setAy(String ay) {
        this.ay = ay;
    }

    public String getYil() {
        return yil;
    }

    public void setYil(String yil) {
        this.yil = yil;
    }

    public String getVeri() {
        return veri;
    }

    public void setVeri(String veri) {
        this.veri = veri;
    }
}
