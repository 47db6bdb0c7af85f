/*
 * Parses the standard response envelope once, in the constructor.
 */
package tf56.wallet.entity;

import org.json.JSONObject;

/**
 * 钱包接口的统一返回：{"result":"success|error","msg":"","data":...,"count":...}
 */
public class BaseResult {

    /**
     * 返回内容无法解析时为 true
     */
    public boolean isException = false;
    private boolean result = false;
    private String msg;
    private String data;
    private String count;

    public BaseResult(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Only the exact text "success" makes result true.
            result = "success".equals(object.optString("result"));
            msg = object.optString("msg");
            // A missing key or JSON null stays null; objects and arrays come back as JSON text for
            // a later parse.
            data = object.isNull("data") ? null : object.optString("data");
            count = object.isNull("count") ? null : object.optString("count");
        } catch (Exception e) {
            // The fields keep their defaults here: result false and the strings null.
            isException = true;
        }
    }

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getCount() {
        return count;
    }
}
