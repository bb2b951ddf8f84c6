/*
 * Reads a key from a JSONObject only when the key is present, returning empty text otherwise.
 */
package tr.com.cs.gibproject.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONWrapper {

    /**
     * A missing key yields "" instead of the JSONException getString would throw.
     */
    public static String getVal(JSONObject objectData, String value) throws JSONException {
        String myValue = "";
        if (objectData.has(value))
            myValue = objectData.getString(value);
        return myValue;
    }

    /**
     * Returns the raw value, or the empty String when the key is absent, so callers need an
     * instanceof check before casting.
     */
    public static Object getValObj(JSONObject object, String data) throws JSONException {
        Object obj = "";
        if (object.has(data))
            obj = object.get(data);
        return obj;
    }
}
