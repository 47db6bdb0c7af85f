package tf56.wallet.network.utils;

import tf56.wallet.compat.global.SaveDataGlobal;

/**
 * 设备指纹（风控 SDK 生成后存入缓存），随每个请求以 clientdfp 上送。
 */
public class DeviceFinger {

    public static String getDeviceFinger() {
        return SaveDataGlobal.getString("clientdfp", "");
    }
}
