// Stand-in for the device-fingerprint (FRMS/DFP) SDK's configuration class, under the obfuscated name
// cn.com.dorrario.android.c.a_2 its callers use (the SDK is not served by any registry).
// a(address) sets the fingerprint server's address.
package cn.com.dorrario.android.c;

public class a_2 {

    private String address;

    public void a(String address) {
        this.address = address;
    }

    public String a() {
        return address;
    }
}
