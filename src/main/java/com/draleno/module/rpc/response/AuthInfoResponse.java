/*
 * Holds only the nested CardAuthInfo. It extends auth.AuthInfo, so it carries the base getters,
 * the getSfz-style aliases and its own third set of names, all over the same six values.
 */
package com.draleno.module.rpc.response;

/**
 * Holder of the certificate review state answered by UploadTf56Api.getAuthInformation.
 */
public class AuthInfoResponse {

    /** The review state of one certificate; the fields are those of common.CardAuthInfo. */
    public static class CardAuthInfo extends com.draleno.module.rpc.response.auth.AuthInfo {
        // RealNameAuthenticationActivity's names for the same fields.
        public String getIdCardStatus() { return getIdCardAuthStatus(); }
        /**
         * The "Error" getters return the back-description fields, not a separate error value. The
         * same holds for the driving and vehicle pairs below.
         */
        public String getIdCardError() { return getIdCardBackDescription(); }
        public String getDrivingLicenseStatus() { return getDrivingCardAuthStatus(); }
        public String getDrivingLicenseError() { return getDrivingCardBackDescription(); }
        public String getVehicleLicenseStatus() { return getVehicleCardAuthStatus(); }
        public String getVehicleLicenseError() { return getVehicleCardBackDescription(); }
    }
}
