/*
 * Holds the switch colour; DEFAULT_ON_COLOR is read when each button is constructed.
 */
package tf56.wallet.component.switchBtn;

import android.graphics.Color;

/**
 * 开关按钮的配色。
 */
public class Configuration {

    public static class Default {
        public static int DEFAULT_ON_COLOR = Color.parseColor("#4A90E2");
    }
}
