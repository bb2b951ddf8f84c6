/*
 * Plain holder for one search hit of any kind, with one string field for each key the search
 * sections use. Each constructor fills the fields of one kind of hit and leaves the rest at their
 * defaults. Some constructors copy a single argument into several fields.
 */
package tr.com.cs.gibproject.request;

public class SearchResult {
	
	/**
	 * Every field except link defaults to an empty string, so getters for unset fields return ""
	 * rather than null.
	 */
	String id = "";
	String baslangic = "";
	String saat = "";
	String detay = "";
	String tarih = "";
	String detayWeb = "";
	String baslik = "";
	String bitis = "";
	String konu = "";
	String tip = "";
	String download = "";
	String soru = "";
	String cevap = "";
	String yili = "";
	String yayinNo = "";
	
	/**
	 * link has no default. It stays null unless a constructor or setLink sets it.
	 */
	String link;

	/**
	 * Example: new SearchResult("a", "b", "c") gives link = soru = "a", baslik = konu = cevap =
	 * "b" and tip = "c".
	 */
	public SearchResult(String link, String baslik, String tip) {
		this.link = link;
		this.baslik = this.konu = baslik;
		this.tip = tip;
		this.soru = link;
		this.cevap = baslik;
	}

	/**
	 * baslangic is also stored as id, and bitis as link. For ("s", "e", "k", "t"), getId returns
	 * "s" and getLink returns "e".
	 */
	public SearchResult(String baslangic, String bitis, String konu, String tip) {
		this.id = this.baslangic = baslangic;
		this.link = this.bitis = bitis;
		this.konu = konu;
		this.tip = tip;
	}

	/**
	 * Leaves link null and id empty.
	 */
	public SearchResult(String baslik, String detay, String tarih, String saat, String tip) {
		this.baslik = baslik;
		this.detay = detay;
		this.tarih = tarih;
		this.saat = saat;
		this.tip = tip;
	}
	
	public SearchResult(String konu, String link, String tip, String id, String download, String linkTipi) {
		this.konu = konu;
		this.link = link;
		this.tip = tip;
		this.id = id;
		this.download = download;
	}
	
	/**
	 * baslik, soru and cevap stay empty with this constructor.
	 */
	public SearchResult(String id, String link, String yili, String yayinNo, String konu, String tip, String download) {
		this.id = id;
		this.link = link;
		this.yili = yili;
		this.yayinNo = yayinNo;
		this.konu = konu;
		this.tip = tip;
		this.download = download;
	}
	
	

	public String getCevap() {
		return cevap;
	}

	public void setCevap(String cevap) {
		this.cevap = cevap;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getSoru() {
		return soru;
	}

	public void setSoru(String soru) {
		this.soru = soru;
	}

	public String getYayinNo() {
		return yayinNo;
	}

	public void setYayinNo(String yayinNo) {
		this.yayinNo = yayinNo;
	}

	public String getYili() {
		return yili;
	}

	public void setYili(String yili) {
		this.yili = yili;
	}

	/**
	 * Can return null, unlike the other getters.
	 */
	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getBaslik() {
		return baslik;
	}
	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}
	public String getSaat() {
		return saat;
	}
	public void setSaat(String saat) {
		this.saat = saat;
	}
	public String getDetayWeb() {
		return detayWeb;
	}
	public void setDetayWeb(String detayWeb) {
		this.detayWeb = detayWeb;
	}
	public String getTarih() {
		return tarih;
	}
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	public String getDetay() {
		return detay;
	}
	public void setDetay(String detay) {
		this.detay = detay;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBaslangic() {
		return baslangic;
	}
	public void setBaslangic(String baslangic) {
		this.baslangic = baslangic;
	}
	public String getBitis() {
		return bitis;
	}
	public void setBitis(String bitis) {
		this.bitis = bitis;
	}
	public String getKonu() {
		return konu;
	}
	public void setKonu(String konu) {
		this.konu = konu;
	}
}
