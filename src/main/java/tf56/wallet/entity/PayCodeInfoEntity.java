/*
 * Carries a list of QR code strings and a code identifier. The static parse method extracts the
 * strings from the "data" array of a JSON response.
 */
package tf56.wallet.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;
import tf56.wallet.util.JsonUtilX;

public class PayCodeInfoEntity implements Serializable, IJsonObject {

    private static EntityParseUtil<PayCodeInfoEntity> entityParseUtil = new EntityParseUtil<PayCodeInfoEntity>() {

                                                                          @Override
                                                                          public PayCodeInfoEntity parseJsonObject(JSONObject jsonObject) {
                                                                              PayCodeInfoEntity payCodeInfoEntity = new PayCodeInfoEntity();
                                                                              TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "data");
                                                                              return payCodeInfoEntity;
                                                                          }

                                                                      };
    /**
     * 二维码
     */
    List<String>      qrList;

    /**
     * 二维码唯一标识
     */
    String            code;

    @Override
    public Object parseJsonObject(String key, String json) {

        return null;
    }

    @Override
    public Object parseJsonArray(String responseJsonStr) {
        return null;
    }

    /**
     * Converts the JSON text to an object, takes its "data" array and copies each element as a
     * string, in order. If no array is obtained, the result is an empty list rather than null. An
     * element that getString rejects is stored as "", so the list length matches the array length.
     * For example, a three-element array with an unreadable middle entry gives ["first", "",
     * "third"].
     */
    public static List<String> parse(String json) {
        JSONObject jsonObject = JsonUtilX.convertJsonObj(json);
        JSONArray arr = JsonUtilX.convertJsonArry(jsonObject, "data");
        List<String> data = new ArrayList<String>();
        if (arr != null) {
            // Reassigned on every pass, so no value carries over between elements.
            String item = "";
            for (int i = 0; i < arr.length(); ++i) {
                try {
                    item = arr.getString(i);

                } catch (JSONException e) {
                    item = "";
                }
                data.add(item);
            }
        }
        return data;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the list reference set by setQrList, or null before any set. The parse method does
     * not fill this field.
     */
    public List<String> getQrList() {
        return qrList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQrList(List<String> qrList) {
        this.qrList = qrList;
    }

}
