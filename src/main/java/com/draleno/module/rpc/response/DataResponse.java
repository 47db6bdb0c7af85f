/*
 * A generic reply wrapper with the same fields and rules as ApiResponse: Gson fills result, count,
 * errorCode, code, msg and a payload of type T. isFailed is true for any result other than
 * "success" in any letter case, and getErrorCode returns code unless code is null or empty, in
 * which case it returns errorCode.
 */
package com.draleno.module.rpc.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResponse<T> implements ApiResult, Serializable {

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
        // With code "" and errorCode "500", this returns "500"; with code "7", it returns "7"
        // whatever errorCode holds.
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
        // A reply with result "SUCCESS" passes; a reply without a result key leaves the field null
        // and counts as failed.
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
