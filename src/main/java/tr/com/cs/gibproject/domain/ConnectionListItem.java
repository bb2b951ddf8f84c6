package tr.com.cs.gibproject.domain;

/**
 * One row of ConnectionListAdapter, built from a ConnectionListResult. The link comes first, then
 * the title.
 */
public class ConnectionListItem {
    String link;
    String baslik;

    public ConnectionListItem(String link, String baslik) {
        this.link = link;
        this.baslik = baslik;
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
