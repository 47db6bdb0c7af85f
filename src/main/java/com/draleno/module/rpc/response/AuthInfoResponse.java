package com.draleno.module.rpc.response;

/**
 * Holder of the certificate review state answered by UploadTf56Api.getAuthInformation.
 */
public class AuthInfoResponse {

    /** The review state of one certificate; the fields are those of common.CardAuthInfo. */
    public static class CardAuthInfo extends com.draleno.module.rpc.response.common.CardAuthInfo {
    }
}
