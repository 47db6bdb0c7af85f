/*
 * Sends HTTP requests through one lazily built, shared Apache HttpClient and returns each response
 * body as a string. POST and Get both fetch the client from getNewHttpClient and install a retry
 * handler on it. Each then executes with a fresh context, reads the body as UTF-8, drains the
 * entity and aborts the request. Failures are returned rather than thrown: as "" in most cases, or
 * for POST as an error string shaped like JSON.
 */
package com.bradeno.common.util;

import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dba.ErrorHelp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据交换工具
 */
public class DataExchangeUtil {
	/**
	 * Shared by every call once getNewHttpClient has built it. Settings made on it, such as the
	 * retry handler, persist across requests.
	 */
	private static DefaultHttpClient httpClient = null;

	public static DefaultHttpClient getNewHttpClient() {
		try {

			// Built on first use with HTTP/1.1, a UTF-8 content charset, a 5 s connect timeout and
			// a 60 s read timeout, TCP_NODELAY on, and ports 80 and 443. Its thread-safe
			// connection pool lets concurrent requests share it.
			if (httpClient == null) {
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				// The browser-compatible verifier lets a wildcard certificate name match
				// subdomains at any depth.
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				HttpConnectionParams.setSoTimeout(params, 60000);
				HttpConnectionParams.setTcpNoDelay(params, true);
				HttpConnectionParams.setConnectionTimeout(params, 5000);

				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(
						params, registry);

				httpClient = new DefaultHttpClient(ccm, params);
			}

			return httpClient;
		} catch (Exception e) {
			// If setup fails, a plain default client is returned and not cached, so the next call
			// tries the full build again.
			return new DefaultHttpClient();
		}
	}

	/**
	 * POST操作
	 *
	 * @param baseUrl
	 * @param paramJSON
	 * @return
	 */
	public static String POST(String baseUrl, JSONObject paramJSON) {
		String result = "";
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		// sb only feeds the log and the error report. Base "X" with {"a":1,"b":"z"} gives
		// "X?a=1&b=z&". The request itself goes to baseUrl, with the pairs sent as a form body.
		StringBuffer sb = new StringBuffer(baseUrl);
		if (sb.length() > 0 && paramJSON != null) {
			sb.append("?");
		}
		if (paramJSON != null) {
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = paramJSON.keys();
			while (iterator.hasNext() && paramJSON != null) {
				try {
					String key = iterator.next();
					params.add(new BasicNameValuePair(key, paramJSON.get(key)
							.toString()));
					sb.append(key).append("=").append(paramJSON.get(key).toString())
							.append("&");
				} catch (JSONException e) {
					// A key whose value cannot be read is skipped, and the loop goes on with the
					// next key.
					e.printStackTrace();
				}
			}
		}
		L.e("url", sb.toString());

		DefaultHttpClient httpClient = getNewHttpClient();
		try {
			HttpPost postMethod = new HttpPost(baseUrl);
			HttpContext context = new BasicHttpContext();

			HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {

				@Override
				public boolean retryRequest(IOException exception,
						int executionCount, HttpContext context) {
					boolean retry = false;
					// executionCount counts the attempts made so far, so retrying stops at five
					// attempts. A missing response is retried, a handshake failure is never
					// retried, and other IO errors are retried only for requests without a body. A
					// POST carries a form entity, so it is not retried for those other errors.
					if (executionCount < 5) {

						if (exception instanceof NoHttpResponseException) {
							retry = true;
						} else if (exception instanceof SSLHandshakeException) {
							// 握手失败不重试
						} else {
							HttpRequest request = (HttpRequest) context
									.getAttribute(ExecutionContext.HTTP_REQUEST);
							if (!(request instanceof HttpEntityEnclosingRequest)) {
								retry = true;
							}

						}
					}
					return retry;
				}
			};

			// This replaces the handler on the shared client, so it applies to whatever request
			// that client executes next.
			httpClient.setHttpRequestRetryHandler(retryHandler);
			postMethod.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			// 发送请求
			HttpResponse response = httpClient.execute(postMethod, context);

			response.addHeader("Connection", "Keep-Alive");
			// 获取响应内容
			result = EntityUtils.toString(response.getEntity(), "utf-8");
			L.e("result", result);
			int PostStatusCode = response.getStatusLine().getStatusCode();
			// A non-200 status is reported through ErrorHelp with the logged URL and the status
			// code. The body is still returned to the caller.
			if (PostStatusCode != 200) {
				StringBuffer ss = new StringBuffer();
				ss.append("接口==" + sb.toString() + "=getResponseCode="
						+ PostStatusCode);
				ErrorHelp.saveerror(ChApplication.getApplication(),
						ss.toString());
			}

			// 释放链接
			response.getEntity().consumeContent();
			// Runs after consumeContent has drained the body, which frees the pooled connection;
			// abort then ends the request.
			postMethod.abort();

			// An empty body becomes an error string with result 'error', data 0 and a reload
			// message, so callers that parse it see a failure.
			if (!StringTools.isnotString(result)) {
				String msg = "对不起，没有获取到数据，请重新加载！";
				result = "{result:'error',data:0,msg:'" + msg + "'}";
			}

		} catch (SocketTimeoutException e) {
			// A timeout returns the same error shape with a timeout message.
			// SocketTimeoutException must be caught before IOException, which the other failures
			// fall into, and those return "".
			e.printStackTrace();
			String msg = "连接超时,请重新加载...";
			result = "{result:'error',data:0,msg:'" + msg + "'}";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = "";
		} catch (IOException e) {
			e.printStackTrace();
			result = "";
		}

		return result;
	}

	/**
	 * GET操作
	 *
	 * @param baseUrl
	 * @param paramJSON
	 * @return
	 */
	public static String Get(String baseUrl, JSONObject paramJSON) {
		String result = "";

		try {
			DefaultHttpClient httpClient = getNewHttpClient();

			HttpGet postMethod = new HttpGet(baseUrl);
			HttpContext context = new BasicHttpContext();

			HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {

				@Override
				public boolean retryRequest(IOException exception,
						int executionCount, HttpContext context) {
					boolean retry = false;
					// A GET has no entity, so every IO error except a handshake failure is
					// retried, up to five attempts.
					if (executionCount < 5) {

						if (exception instanceof NoHttpResponseException) {
							retry = true;
						} else if (exception instanceof SSLHandshakeException) {
							// 握手失败不重试
						} else {
							HttpRequest request = (HttpRequest) context
									.getAttribute(ExecutionContext.HTTP_REQUEST);
							if (!(request instanceof HttpEntityEnclosingRequest)) {
								retry = true;
							}

						}
					}
					return retry;
				}
			};

			httpClient.setHttpRequestRetryHandler(retryHandler);

			// 发送请求
			HttpResponse response = httpClient.execute(postMethod, context);

			response.addHeader("Connection", "Keep-Alive");

			// Only the body of a 200 response is kept; any other status returns "".
			result = "";
			// 得到响应码
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				// 获取响应内容
				result = EntityUtils.toString(response.getEntity(), "utf-8");

				L.e("result", result);
			}

			// 释放链接
			response.getEntity().consumeContent();
			postMethod.abort();

		} catch (SocketTimeoutException e) {
			// A timeout here returns "", the same as every other failure, so callers cannot tell
			// the cases apart.
			e.printStackTrace();
			String msg = "连接超时,请重新加载...";
			String errorResult = "{result:'error',data:0,msg:'" + msg + "'}";
			result = "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = "";
		} catch (IOException e) {
			e.printStackTrace();
			result = "";
		}

		return result;
	}

}
