/*
 * Menu configuration entity built from JSON by a shared static EntityParseUtil, whose callback
 * reads interfacename through the wallet's util compat and sortnumber as an int. sortByOrder then
 * arranges a parsed list for display.
 */
package tf56.wallet.entity;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

/**
 * 钱包首页的菜单配置：菜单名与排序号。
 */
public class AppMenuConfigEntity implements Serializable, IJsonObject {

    private static final long serialVersionUID = 1L;
    private String interfacename;
    private int sortnumber;

    /**
     * Shared by all instances; the parse methods return new entities rather than filling the
     * receiver.
     */
    private static EntityParseUtil<AppMenuConfigEntity> entityParseUtil = new EntityParseUtil<AppMenuConfigEntity>() {
        @Override
        public AppMenuConfigEntity parseJsonObject(JSONObject json) {
            AppMenuConfigEntity entity = new AppMenuConfigEntity();
            entity.interfacename = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "interfacename");
            // optInt makes a missing or non-numeric sortnumber 0.
            entity.sortnumber = json.optInt("sortnumber");
            return entity;
        }
    };

    public static void sortByOrder(List<AppMenuConfigEntity> entities) {
        Collections.sort(entities, new Comparator<AppMenuConfigEntity>() {
            @Override
            public int compare(AppMenuConfigEntity lhs, AppMenuConfigEntity rhs) {
                // Ascending by sortnumber; equal numbers keep their list order because
                // Collections.sort is stable.
                return lhs.sortnumber - rhs.sortnumber;
            }
        });
    }

    @Override
    public List<AppMenuConfigEntity> parseJsonArray(String json) {
        // An empty list, never null, on malformed text.
        return entityParseUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        return entityParseUtil.parseJsonObject(key, json);
    }

    public String getInterfacename() {
        return interfacename;
    }
}
