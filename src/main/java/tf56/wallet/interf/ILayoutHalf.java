package tf56.wallet.interf;

/**
 * 标记：页面以半屏浮层方式显示。
 */
public interface ILayoutHalf {
}
