package tr.com.cs.gibproject.domain;

/**
 * One row of SSSListAdapter. soru is null until set.
 */
public class SSSListeleItem {
    String soru;

    public String getSoru() {
        return soru;
    }

    public void setSoru(String soru) {
        this.soru = soru;
    }
}
