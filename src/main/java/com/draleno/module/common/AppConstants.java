package com.draleno.module.common;

/** Values the app's requests carry, and two process-wide switches of the location job. */
public class AppConstants {

    /** The location mode the home page chose: 0 none, 2 the first fix after going on duty. */
    public static int NO_SELECTION = 0;

    /** Lets the next minute report through at once. */
    public static boolean MOCK_ENABLED = false;

    /** "datasource" of the login requests. */
    public static final String APP_IDENTIFIER = "";

    /** "sourcecode": the code the app's other requests send under that name. */
    public static final String APP_CODE = "0301010101";

    /** "product" of the login requests. */
    public static final String APP_BRAND_NAME = "";

    /** "tf_ignore": the parameters added after the request is signed, so not signed. */
    public static final String EXCLUDED_PARAM_NAMES = "tf_sign,datasource,sourcecode,tf_ignore";
}
