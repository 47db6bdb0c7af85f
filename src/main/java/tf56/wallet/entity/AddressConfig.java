/*
 * Extends the library's address options with a region-level flag.
 */
package tf56.wallet.entity;

/**
 * 地址选择的显示选项；另加是否显示区县一级。
 */
public class AddressConfig extends com.bradeno.manager.addressLiabray.AddressConfig {

    private static final long serialVersionUID = 1L;

    /**
     * 为 false 时选到市即结束
     */
    public boolean isShowItemRegion = false;
}
