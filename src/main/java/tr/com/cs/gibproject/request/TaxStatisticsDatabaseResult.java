package tr.com.cs.gibproject.request;

/**
 * One row of DatabaseTaxStatistics. download is the text "true" or "false", and url holds the
 * whole statistics reply, from which the offline list is rebuilt. Every field is null until set.
 */
public class TaxStatisticsDatabaseResult {
	String id;
	String download;
	String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
