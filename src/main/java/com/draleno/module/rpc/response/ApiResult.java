package com.draleno.module.rpc.response;

/**
 * Lets callers read an error code and a message from any response wrapper without knowing its
 * concrete type.
 */
public interface ApiResult {
    String getErrorCode();

    String getMessage();
}
