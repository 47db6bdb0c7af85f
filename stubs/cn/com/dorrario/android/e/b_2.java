// Stand-in for the device-fingerprint (FRMS/DFP) SDK's result callback, under the obfuscated name
// cn.com.dorrario.android.e.b_2 its callers use (the SDK is not served by any registry): one of the two
// is called for each token request.
package cn.com.dorrario.android.e;

public interface b_2 {

    void a(cn.com.dorrario.android.d.a_2 token);

    void a(cn.com.dorrario.android.f.a.a_2 error);
}
