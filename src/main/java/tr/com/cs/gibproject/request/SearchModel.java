package tr.com.cs.gibproject.request;

import java.util.ArrayList;

import tr.com.cs.gibproject.domain.ConnectionListResult;
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionResult;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresResult;
import tr.com.cs.gibproject.domain.NewsResult;
import tr.com.cs.gibproject.domain.TaxStatisticsChild;
import tr.com.cs.gibproject.domain.UsefulInformationResult;

/**
 * Process-wide holder of the lists and strings last set by callers. All members are static, so
 * every caller sees the same values until they are replaced.
 */
public class SearchModel {

	/**
	 * Every field is null until its setter runs.
	 */
	public static ArrayList<NewsResult> listNews;
	public static ArrayList<tr.com.cs.gibproject.domain.TaxCalendarResult> listTaxCalendar;
	public static ArrayList<UsefulInformationResult> listUseful;
	public static ArrayList<HandbooksAndBrouchuresResult> listHandbooksAndBroucheres;
	public static ArrayList<ConnectionListResult> connectionList;
	public static ArrayList<FrequentlyAskedQuestionResult> faqList;
	public static ArrayList<TaxStatisticsChild> listTaxStatistics;

	public static String detayWeb;
	public static String baslik;
	public static String tip;

	/**
	 * @return the listTaxStatistics
	 */
	public static ArrayList<TaxStatisticsChild> getListTaxStatistics() {
		return listTaxStatistics;
	}

	/**
	 * @return the listNews
	 */
	public static ArrayList<NewsResult> getListNews() {
		return listNews;
	}

	/**
	 * @return the listUseful
	 */
	public static ArrayList<UsefulInformationResult> getListUseful() {
		return listUseful;
	}

	/**
	 * @return the listHandbooksAndBroucheres
	 */
	public static ArrayList<HandbooksAndBrouchuresResult> getListHandbooksAndBroucheres() {
		return listHandbooksAndBroucheres;
	}

	/**
	 * @return the connectionList
	 */
	public static ArrayList<ConnectionListResult> getConnectionList() {
		return connectionList;
	}

	/**
	 * @return the faqList
	 */
	public static ArrayList<FrequentlyAskedQuestionResult> getFaqList() {
		return faqList;
	}

	/**
	 * @return the listTaxCalendar
	 */
	public static ArrayList<tr.com.cs.gibproject.domain.TaxCalendarResult> getListTaxCalendar() {
		return listTaxCalendar;
	}

	/**
	 * @return the detayWeb
	 */
	public static String getDetay() {
		// The getter and setter named Detay read and write the detayWeb field.
		return detayWeb;
	}

	/**
	 * @return the baslik
	 */
	public static String getBaslik() {
		return baslik;
	}

	/**
	 * @return the tip
	 */
	public static String getTip() {
		return tip;
	}

	/**
	 * @param detayWeb
	 *            the detayWeb to set
	 */
	public static void setDetay(String detayWeb) {
		SearchModel.detayWeb = detayWeb;
	}

	/**
	 * @param baslik
	 *            the baslik to set
	 */
	public static void setBaslik(String baslik) {
		SearchModel.baslik = baslik;
	}

	/**
	 * @param tip
	 *            the tip to set
	 */
	public static void setTip(String tip) {
		SearchModel.tip = tip;
	}

	/**
	 * @param listNews
	 *            the listNews to set
	 */
	public static void setNewsList(ArrayList<NewsResult> listNews) {
		// Setters keep the passed list itself, not a copy, and getters hand out that same object.
		// Changes a caller makes to the list later show through the getters.
		SearchModel.listNews = listNews;
	}

	/**
	 * @param listTaxCalendar
	 *            the listTaxCalendar to set
	 */
	public static void setListTaxCalendar(
			ArrayList<tr.com.cs.gibproject.domain.TaxCalendarResult> listTaxCalendar) {
		SearchModel.listTaxCalendar = listTaxCalendar;
	}

	public static void setListUseful(ArrayList<UsefulInformationResult> list) {
		SearchModel.listUseful = list;
	}

	/**
	 * @param list
	 *            the listHandbooksAndBroucheres to set
	 */
	public static void setListHandbooksAndBroucheres(
			ArrayList<HandbooksAndBrouchuresResult> list) {
		SearchModel.listHandbooksAndBroucheres = list;
	}

	/**
	 * @param list
	 *            the connectionList to set
	 */
	public static void setConnectionList(ArrayList<ConnectionListResult> list) {
		SearchModel.connectionList = list;
	}
	public static void setFaqList(ArrayList<FrequentlyAskedQuestionResult> list) {
		SearchModel.faqList = list;
	}

	/**
	 * @param list
	 *            the listTaxStatistics to set
	 */
	public static void setListTaxStatistics(ArrayList<TaxStatisticsChild> list) {
		SearchModel.listTaxStatistics = list;
	}

}
