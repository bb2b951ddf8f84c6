package tr.com.cs.gibproject.domain;

/**
 * One statistics category. mainCategory holds the reply key anaKategori. Every field is null
 * until set.
 */
public class TaxStatisticsHeader {
    String id;
    String mainCategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }
}
