package com.draleno.module.rpc.response.auth;

import com.draleno.module.rpc.response.common.CardAuthInfo;

/**
 * The certificate review state under the name the older real-name screen uses.
 */
public class AuthInfo extends CardAuthInfo {
}
