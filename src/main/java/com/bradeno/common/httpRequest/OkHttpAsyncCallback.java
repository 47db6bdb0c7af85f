/*
 * Receives an asynchronous request's outcome: an exception or response text.
 */
package com.bradeno.common.httpRequest;

//OkHttp异步返回引用
public interface OkHttpAsyncCallback {
	public void onFailed(int callbackInfo, Exception e);
	public void onData(int callbackInfo, String s);

}
