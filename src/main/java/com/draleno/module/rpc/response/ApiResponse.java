/*
 * Wraps a server reply whose payload type T is chosen by the caller, with Gson filling result,
 * count, both error-code fields, msg and data. Success is judged only from result: any value other
 * than "success", ignoring case, counts as failure, and so does null. getErrorCode prefers code
 * and falls back to errorCode, which is the ApiResult contract every response wrapper in this
 * package shares.
 */
package com.draleno.module.rpc.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse<T> implements ApiResult, Serializable {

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
        // TextUtils.isEmpty treats null and "" alike, so code "" with errorCode "E1" yields "E1";
        // when code is empty, errorCode's value is returned even if it is null too.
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
        // Calling equalsIgnoreCase on the literal avoids a NullPointerException when result is
        // missing; null compares unequal, so such a reply reads as failed.
        return !"success".equalsIgnoreCase(getResult());
    }

    /** The same as {@link #isFailed()}, under the names some callers use. */
    /** The raw "code" field. */
    public String getCode() {
        return code;
    }

    public boolean isError() {
        return isFailed();
    }

    public boolean hasError() {
        return isFailed();
    }

    @Override
    public String toString() {
        // Leaves out both error-code fields; count is printed under the label pageCount.
        return "EhuodiApiBase{" +
                "result='" + result + '\'' +
                ", pageCount='" + count + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
