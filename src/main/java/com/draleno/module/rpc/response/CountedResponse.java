/*
 * A reply wrapper like the others in this package, except that count is an int. Gson therefore
 * reads a JSON number there, a missing count reads as 0, and a non-numeric value makes parsing
 * fail. Setters for result, count, message and code let code build or change a reply locally, for
 * example setResult("success") makes isFailed return false.
 */
package com.draleno.module.rpc.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountedResponse<T> implements ApiResult, Serializable {

    @SerializedName("result")
    private String result;
    @SerializedName("count")
    private int count;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private T data;
    @SerializedName("msg")
    private String message;

    public String getResult() {
        return result;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getErrorCode() {
        // A non-empty value passed to setCode hides errorCode from this getter; setting code to
        // null or "" makes errorCode visible again.
        return TextUtils.isEmpty(code) ? errorCode : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * A second name for getMessage that returns the same msg field.
     */
    public String getMsg() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isFailed() {
        return !"success".equalsIgnoreCase(getResult());
    }

    /** The same as {@link #isFailed()}, under the names some callers use. */
    public boolean isError() {
        return isFailed();
    }

    public boolean hasError() {
        return isFailed();
    }
}
