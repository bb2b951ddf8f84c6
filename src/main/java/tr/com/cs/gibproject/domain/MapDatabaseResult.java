package tr.com.cs.gibproject.domain;

/**
 * One row of DatabaseMap. url holds the whole tax office reply and time the epoch milliseconds
 * of the fetch as text. Both stay null until set, which MapActivity reads as nothing cached.
 */
public class MapDatabaseResult {
    String url;
    String time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
