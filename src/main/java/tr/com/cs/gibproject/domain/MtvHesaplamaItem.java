/*
 * Plain mutable record of six text values, read and written through paired getters and setters
 * with no checks or conversion. Every value is kept as a String, including ones that look numeric,
 * so any arithmetic or comparison must parse it first.
 */
package tr.com.cs.gibproject.domain;

public class MtvHesaplamaItem {

    /**
     * Fields are package-private and start as null, so a getter returns null until its setter has
     * run.
     */
    String motorSlindirHacmi;
    String tur;
    String yasi;
    String yillikTutar;
    String oturmaYeri;
    String azamiAgirlik;



    public String getMotorSlindirHacmi() {
        return motorSlindirHacmi;
    }

    public void setMotorSlindirHacmi(String motorSlindirHacmi) {
        this.motorSlindirHacmi = motorSlindirHacmi;
    }

    public String getTur() {
        return tur;
    }

    public void setTur(String tur) {
        this.tur = tur;
    }

    public String getYasi() {
        return yasi;
    }

    public void setYasi(String yasi) {
        this.yasi = yasi;
    }

    public String getYillikTutar() {
        return yillikTutar;
    }

    public void setYillikTutar(String yillikTutar) {
        this.yillikTutar = yillikTutar;
    }

    public String getOturmaYeri() {
        return oturmaYeri;
    }

    public void setOturmaYeri(String oturmaYeri) {
        this.oturmaYeri = oturmaYeri;
    }

    public String getAzamiAgirlik() {
        return azamiAgirlik;
    }

    public void setAzamiAgirlik(String azamiAgirlik) {
        this.azamiAgirlik = azamiAgirlik;
    }
}
