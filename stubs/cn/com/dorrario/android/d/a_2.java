// Stand-in for the device-fingerprint (FRMS/DFP) SDK's device-token result, under the obfuscated name
// cn.com.dorrario.android.d.a_2 its callers use (the SDK is not served by any registry). b() is the token.
package cn.com.dorrario.android.d;

public class a_2 {

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public String b() {
        return token;
    }
}
