/*
 * Holds no state of its own. Each Status getter returns the matching AuthStatus of
 * common.CardAuthInfo, and each No getter returns the matching BackDescription.
 */
package com.draleno.module.rpc.response.auth;

import com.draleno.module.rpc.response.common.CardAuthInfo;

/**
 * The certificate review state under the name the older real-name screen uses.
 */
public class AuthInfo extends CardAuthInfo {

    public String getSfzStatus() {
        return getIdCardAuthStatus();
    }

    public String getJszStatus() {
        return getDrivingCardAuthStatus();
    }

    public String getXszStatus() {
        return getVehicleCardAuthStatus();
    }

    /**
     * Returns the back description, not a separate number field.
     */
    public String getSfzNo() {
        return getIdCardBackDescription();
    }

    public String getJszNo() {
        return getDrivingCardBackDescription();
    }

    public String getXszNo() {
        return getVehicleCardBackDescription();
    }
}
