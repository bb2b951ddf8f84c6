package tr.com.cs.gibproject.domain;

/**
 * One tariff row of the MTV calculation. The reply keys tur, yasi, motorSilindirHacmi,
 * azamiAgirlik and oturmaYeri are kept as type, age, engineCap, weight and seat. Values stay
 * text, and every field is null until set.
 */
public class MtvHesaplamaResult {
    String type;
    String age;
    String yillikTutar;
    String engineCap;
    String weight;
    String seat;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getYillikTutar() {
        return yillikTutar;
    }

    public void setYillikTutar(String yillikTutar) {
        this.yillikTutar = yillikTutar;
    }

    public String getEngineCap() {
        return engineCap;
    }

    public void setEngineCap(String engineCap) {
        this.engineCap = engineCap;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }
}
