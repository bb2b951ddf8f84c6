package tr.com.cs.gibproject.domain;

/**
 * One useful-information entry. download is the text "true" or "false", the flag kept in
 * DatabaseUsefulInformation. Every field is null until set.
 */
public class UsefulInformationResult {
    String id;
    String konu;
    String link;
    String download;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKonu() {
        return konu;
    }

    public void setKonu(String konu) {
        this.konu = konu;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
