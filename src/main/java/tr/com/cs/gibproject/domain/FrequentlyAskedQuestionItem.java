package tr.com.cs.gibproject.domain;

/**
 * One row of FrequentlyAskedQuestionListAdapter. kategori is null until set.
 */
public class FrequentlyAskedQuestionItem {
    String kategori;

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }
}
