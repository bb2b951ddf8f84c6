package tr.com.cs.gibproject.domain;

/**
 * One statistics document under a TaxStatisticsHeader. subject holds the reply key konu. Every
 * field is null until set.
 */
public class TaxStatisticsChild {
    String id;
    String link;
    String subject;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
