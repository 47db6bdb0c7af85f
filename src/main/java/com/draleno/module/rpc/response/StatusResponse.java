/*
 * A reply wrapper with the usual result, string count, two error-code fields, msg and payload of
 * type T, filled by Gson. Failure means result is anything but "success", ignoring case. Its
 * getCode reads the count field, not code, so the JSON code value is reachable only through
 * getErrorCode, which prefers it over errorCode when it is non-empty.
 */
package com.draleno.module.rpc.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResponse<T> implements ApiResult, Serializable {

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
        // getCode returns count here, so this getter is the only way to read the code field.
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
        // A missing result key leaves null, which reads as failed.
        return !"success".equalsIgnoreCase(getResult());
    }

    /** The same as {@link #isFailed()}, under the names some callers use. */
    /** ServicePayActivity's name for {@link #getCount()} ("0": no payment password set). */
    public String getCode() {
        return count;
    }

    public boolean isError() {
        return isFailed();
    }

    public boolean hasError() {
        return isFailed();
    }

}
