/*
 * Holds five text values kept together: mobilversion, offlineWarningMsg, offlineLastValidDate,
 * offlineLastValidDateTaxCalendar and verionMsg. Each starts as empty text and is read or replaced
 * only through its own getter and setter. Nothing here parses the dates or compares versions;
 * every value is stored exactly as set, null included.
 */
package tr.com.cs.gibproject.domain;

public class LocalDataResult {
    String mobilversion = "";
    String offlineWarningMsg = "";
    String offlineLastValidDate = "";
    String offlineLastValidDateTaxCalendar = "";
    String verionMsg = "";

    public String getOfflineLastValidDateTaxCalendar() {
        return offlineLastValidDateTaxCalendar;
    }

    public void setOfflineLastValidDateTaxCalendar(String offlineLastValidDateTaxCalendar) {
        this.offlineLastValidDateTaxCalendar = offlineLastValidDateTaxCalendar;
    }

    public String getVerionMsg() {
        return verionMsg;
    }

    public void setVerionMsg(String verionMsg) {
        this.verionMsg = verionMsg;
    }

    public String getMobilversion() {
        return mobilversion;
    }

    public void setMobilversion(String mobilversion) {
        this.mobilversion = mobilversion;
    }

    public String getOfflineWarningMsg() {
        return offlineWarningMsg;
    }

    public void setOfflineWarningMsg(String offlineWarningMsg) {
        this.offlineWarningMsg = offlineWarningMsg;
    }

    public String getOfflineLastValidDate() {
        return offlineLastValidDate;
    }

    public void setOfflineLastValidDate(String offlineLastValidDate) {
        this.offlineLastValidDate = offlineLastValidDate;
    }
}
