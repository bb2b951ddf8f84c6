package tr.com.cs.gibproject.domain;

/**
 * One FAQ main category (id, kategori). Search hits also carry soru and cevap. Every field is
 * null until set.
 */
public class FrequentlyAskedQuestionResult {
    String id;
    String kategori;
    String soru;
    String cevap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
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
}
