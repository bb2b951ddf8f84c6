/*
 * Holds one handbook or brochure entry as strings. The adapter uses linkTipi to pick the row type,
 * compares download with "true", reads link for its extension, and shows yayinNo, yili and konu as
 * row text.
 */
package tr.com.cs.gibproject.domain;

public class HandbooksAndBrouchuresResult {
    private String id;
    private String yili;
    private String link;
    private String yayinNo;
    private String konu;
    /**
     * All fields start as null; the adapter calls equals on download and linkTipi, so both must be
     * set before the entry reaches the list.
     */
    private String download;
    private String linkTipi;

    public String getLinkTipi() {
        return linkTipi;
    }

    public void setLinkTipi(String linkTipi) {
        this.linkTipi = linkTipi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYili() {
        return yili;
    }

    public void setYili(String yili) {
        this.yili = yili;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getYayinNo() {
        return yayinNo;
    }

    public void setYayinNo(String yayinNo) {
        this.yayinNo = yayinNo;
    }

    public String getKonu() {
        return konu;
    }

    public void setKonu(String konu) {
        this.konu = konu;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

}
