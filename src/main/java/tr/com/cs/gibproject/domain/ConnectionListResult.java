package tr.com.cs.gibproject.domain;

/**
 * One entry of the link list. Every field is null until set.
 */
public class ConnectionListResult {
    String id;
    String link;
    String baslik;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }
}
