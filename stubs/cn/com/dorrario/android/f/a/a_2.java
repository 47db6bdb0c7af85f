// Stand-in for the device-fingerprint (FRMS/DFP) SDK's error result, under the obfuscated name
// cn.com.dorrario.android.f.a.a_2 its callers use (the SDK is not served by any registry). a() is the message.
package cn.com.dorrario.android.f.a;

public class a_2 {

    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
