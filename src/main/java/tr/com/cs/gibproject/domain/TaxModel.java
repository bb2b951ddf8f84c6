/*
 * Static slot for one id string shared across screens; null until set.
 */
package tr.com.cs.gibproject.domain;

public class TaxModel {

    public static String id;

    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        TaxModel.id = id;
    }

}
