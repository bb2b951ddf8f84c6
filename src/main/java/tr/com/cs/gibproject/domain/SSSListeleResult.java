/*
 * Holds one question's four text values; anaKategoriId can be set but has no getter, so only the
 * other three are readable through accessors.
 */
package tr.com.cs.gibproject.domain;

/**
 * One question of a FAQ category. Every field is null until set.
 */
public class SSSListeleResult {
    String id;
    String soru;
    String cevap;
    String anaKategoriId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSoru() {
        return soru;
    }

    public void setSoru(String soru) {
        this.soru = soru;
    }

    public String getCevap() {
        return cevap;
    }

    public void setCevap(String cevap) {
        this.cevap = cevap;
    }


    /**
     * Read back only through the field itself, from code in this package.
     */
    public void setAnaKategoriId(String anaKategoriId) {
        this.anaKategoriId = anaKategoriId;
    }
}
