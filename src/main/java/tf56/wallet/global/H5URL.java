/*
 * Holds the H5 page address constants, one plain and one _TEST-suffixed constant per page.
 */
package tf56.wallet.global;

/**
 * 钱包内的 H5 页面地址（地址未给出）。
 */
public class H5URL {

    /**
     * Each page has two constants, so adding a page means adding both the plain and the _TEST
     * name.
     */
    public static final String SQXF = "";
    public static final String SQXF_TEST = "";
    public static final String YQFW = "";
    public static final String YQFW_TEST = "";
    public static final String COMMON_PROBLEM = "";
    public static final String COMMON_PROBLEM_TEST = "";
    public static final String ZHDJ_HELP = "";
    public static final String ZHDJ_HELP_TEST = "";
    public static final String USING_HELP = "";
    public static final String USING_HELP_TEST = "";
    public static final String ADD_QUICK_CARD = "";
    public static final String ADD_QUICK_CARD_TEST = "";
}
