package tr.com.cs.gibproject.domain;

/**
 * What every request hands back to its screen. data holds whatever the request built: a list of
 * result items, or the response text for the requests that keep it for offline use. code carries
 * the debt query's "kod". success is false and the other fields are null until set.
 */
public class NativeResult {
    boolean success;
    String msg;
    String token;
    Object data;
    String code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
