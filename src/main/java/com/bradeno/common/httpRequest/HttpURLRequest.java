/*
 * Sends an HTTP request whose parameters come from a JSONObject and returns the response text or a
 * fallback error string. Both methods build the query string the same way and open an
 * HttpURLConnection. When the status is 200 they read the body line by line; any other status is
 * passed to ErrorHelp.saveerror. They differ in method and timeouts: getPost waits 5000 ms and
 * writes no body, and getGet waits 1200000 ms. The returned String is never null.
 */
package com.bradeno.common.httpRequest;

import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dba.ErrorHelp;
import com.bradeno.common.util.L;
import com.bradeno.common.util.StringTools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: HttpURLRequest Description: 基于httpurlconnection的网络请求
 */

public class HttpURLRequest {

	/**
	 * post请求方式，参数拼接在URL上
	 *
	 * @param urls
	 *            请求的URL地址
	 * @param paramJSON
	 *            请求的提交的参数
	 * @return 响应内容
	 */
	public static String getPost(String urls, JSONObject paramJSON) {

		StringBuffer result = new StringBuffer();
		try {
			StringBuffer requestUrl = new StringBuffer();
			requestUrl.append(urls);
			// The "?" is added even when paramJSON has no keys, so an empty object yields the base
			// address followed by a bare "?".
			requestUrl.append("?");
			Iterator<String> keys = paramJSON.keys();
			while (keys.hasNext()) {
				try {
					String key = keys.next();
					requestUrl.append(key);
					requestUrl.append("=");
					// Only the value is encoded, in UTF-8; the key goes in raw, and pairs follow
					// keys() order. Example: {a:1, b:"x y"} yields "a=1&b=x+y", because URLEncoder
					// turns the space into "+".
					requestUrl.append(URLEncoder
							.encode(paramJSON.get(key).toString(), "UTF-8"));
					// An "&" is added only when another key follows, so no separator trails the
					// last pair.
					if (paramJSON.length() > 1) {
						if (keys.hasNext()) {
							requestUrl.append("&");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			URL url = new URL(requestUrl.toString());
			L.i("path",requestUrl.toString());
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// Both timeouts are in milliseconds, so a connect or read that stalls for 5 seconds
			// throws and lands in the catch block.
			con.setReadTimeout(5000);
			con.setConnectTimeout(5000);
			con.setDoInput(true);
			// Nothing is ever written to the output stream, so the POST body is empty and the
			// server sees only the query string.
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "utf-8");
			con.connect();
			int responseCode = con.getResponseCode();
			// Only exactly 200 counts as success; 201 or 204 take the else branch.
			if (responseCode == 200) {
				InputStreamReader isr = new InputStreamReader(
						con.getInputStream());
				BufferedReader reader = new BufferedReader(isr);
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine() strips line terminators and each line is re-appended with "\n";
					// the reader decodes with the platform default charset.
					result.append(line + "\n");
				}
				reader.close();
				isr.close();
				con.disconnect();
				// When StringTools.isnotString accepts the body, it is returned as read. Otherwise
				// the text with result 'error' is appended, which is distinct from the 'err' used
				// by the catch block.
				if (StringTools.isnotString(result.toString())) {
				} else {
					String msg = "后台异常没有数据返回,请重新加载...";
					String dd = "{result:'error',data:0,msg:'" + msg + "'}";
					result.append(dd);
				}
				L.i("rs",
						result.toString());
			} else {
				// For any other status, the full address and the code are recorded and nothing is
				// appended, so unless saveerror throws, the caller gets an empty string.
				StringBuffer errorMessage = new StringBuffer();
				errorMessage.append("接口==" + requestUrl.toString() + "=getResponseCode=" + responseCode);
				ErrorHelp.saveerror(ChApplication.getApplication(), errorMessage.toString());
			}
		} catch (Exception e) {
			// Every exception ends here, not only a timeout, including a malformed URL; the 'err'
			// text follows any lines already read.
			String msg = "连接超时...";
			String dd = "{result:'err',data:0,msg:'" + msg + "'}";
			result.append(dd);
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * get请求方式
	 *
	 * @param urls
	 *            请求的URL地址
	 * @param paramJSON
	 *            请求的提交的参数
	 * @return 响应内容
	 */
	public static String getGet(String urls, JSONObject paramJSON) {

		StringBuffer result = new StringBuffer();
		try {
			StringBuffer requestUrl = new StringBuffer();
			requestUrl.append(urls);
			requestUrl.append("?");
			Iterator<String> keys = paramJSON.keys();
			while (keys.hasNext()) {
				try {
					String key = keys.next();
					requestUrl.append(key);
					requestUrl.append("=");
					requestUrl.append(URLEncoder
							.encode(paramJSON.get(key).toString(), "UTF-8"));
					if (paramJSON.length() > 1) {
						if (keys.hasNext()) {
							requestUrl.append("&");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			URL url = new URL(requestUrl.toString());
			L.i("path",requestUrl.toString());
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// 1200000 ms is 20 minutes, for both connect and read, against 5000 ms in getPost.
			con.setReadTimeout(1200000);
			con.setConnectTimeout(1200000);
			// Output is not enabled here; otherwise this method mirrors getPost, including its
			// 'error' and 'err' fallbacks.
			con.setRequestMethod("GET");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.connect();
			int responseCode = con.getResponseCode();
			if (responseCode == 200) {
				InputStreamReader isr = new InputStreamReader(
						con.getInputStream());
				BufferedReader reader = new BufferedReader(isr);
				String line = null;
				while ((line = reader.readLine()) != null) {
					result.append(line + "\n");
				}
				reader.close();
				isr.close();
				con.disconnect();
				if (StringTools.isnotString(result.toString())) {
				} else {
					String msg = "后台异常没有数据返回,请重新加载...";
					String dd = "{result:'error',data:0,msg:'" + msg + "'}";
					result.append(dd);
				}
				L.i("rs",
						result.toString());
			} else {
				StringBuffer errorMessage = new StringBuffer();
				errorMessage.append("接口==" + requestUrl.toString() + "=getResponseCode=" + responseCode);
				ErrorHelp.saveerror(ChApplication.getApplication(), errorMessage.toString());
			}
		} catch (Exception e) {
			String msg = "连接超时...";
			String dd = "{result:'err',data:0,msg:'" + msg + "'}";
			result.append(dd);
			e.printStackTrace();
		}
		return result.toString();
	}
}
