/*
 * A reply wrapper whose payload type T is set by the caller, with the count kept as a string, as
 * in ApiResponse. Gson fills every field. Failure means result is anything other than "success"
 * regardless of case. getErrorCode takes code when it is non-empty and otherwise errorCode.
 */
package com.draleno.module.rpc.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PagedResponse<T> implements ApiResult, Serializable {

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
        // TextUtils.isEmpty covers both null and "", so an empty code always defers to errorCode.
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
        // The literal is the receiver, so a missing result yields true instead of throwing.
        return !"success".equalsIgnoreCase(getResult());
    }

    /** The same as {@link #isFailed()}, under the names some callers use. */
    public boolean isError() {
        return isFailed();
    }

    public boolean hasError() {
        return isFailed();
    }

    @Override
    public String toString() {
        // Prints result, count (labelled pageCount), message and data, leaving out both error-code
        // fields.
        return "EhuodiApiBase{" +
                "result='" + result + '\'' +
                ", pageCount='" + count + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
