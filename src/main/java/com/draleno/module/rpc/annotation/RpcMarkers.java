/*
 * Two method annotations that ApiClient.MarkerInterceptor looks up by reflection on each call's
 * Retrofit Invocation. They need RUNTIME retention, since isAnnotationPresent sees nothing
 * otherwise. A method may carry both, in which case the token is added before signing.
 */
package com.draleno.module.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Markers on the Retrofit interface methods, read by ApiClient's interceptor.
 */
public final class RpcMarkers {

    /**
     * The private constructor leaves the class as a holder of the annotations only.
     */
    private RpcMarkers() {
    }

    /**
     * The call carries the stored login token (app_stoken).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface AuthRequired {
    }

    /**
     * The call carries tf_timestamp and tf_sign over its parameters.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface SignAuth {
    }
}
