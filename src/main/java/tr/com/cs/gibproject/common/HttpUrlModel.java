/*
 * Holds one URL string and one list of HttpUrl entries in static fields shared by the whole
 * process; both stay null until set.
 */
package tr.com.cs.gibproject.common;

import java.util.ArrayList;

public class HttpUrlModel {
	private static String httpUrl;
	private static ArrayList<HttpUrl> arrayList;

	public static String getHttpUrl() {
		return httpUrl;
	}

	public static void setHttpUrl(String httpUrl) {
		HttpUrlModel.httpUrl = httpUrl;
	}

	public static ArrayList<HttpUrl> getArrayList() {
		return arrayList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getArrayList.
	 */
	public static void setArrayList(ArrayList<HttpUrl> arrayList) {
		HttpUrlModel.arrayList = arrayList;
	}

}
