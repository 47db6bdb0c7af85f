/*
 * Forwards create to ApiClient, so services made here share its root, its client and its
 * interceptor.
 */
package com.draleno.module.rpc;

/**
 * The name one screen uses for {@link ApiClient}.
 */
public final class RpcClient {

    private RpcClient() {
    }

    public static <T> T create(Class<T> service) {
        return ApiClient.create(service);
    }
}
