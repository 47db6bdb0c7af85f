/*
 * A reply wrapper with the same shape as ApiResponse: Gson fills result, a string count,
 * errorCode, code, msg and a payload of type T. A reply counts as failed unless result equals
 * "success" ignoring case. getErrorCode prefers a non-empty code and otherwise returns errorCode.
 */
package com.draleno.module.rpc.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleResponse<T> implements ApiResult, Serializable {

    @SerializedName("result")
    private String result;
    @SerializedName("count")
    private String count;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private T data;

    public String getResult() {
        return result;
    }

    public String getCount() {
        return count;
    }

    @Override
    public String getErrorCode() {
        // An empty string in code counts as missing, so "" with errorCode "403" returns "403".
        return TextUtils.isEmpty(code) ? errorCode : code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isFailed() {
        // Null result means failed, because equalsIgnoreCase on the literal returns false for
        // null.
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
