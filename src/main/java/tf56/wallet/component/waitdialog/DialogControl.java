/*
 * A contract through which a host, typically the Context, shows and hides a shared loading dialog.
 */
package tf56.wallet.component.waitdialog;

public interface DialogControl {
	/**
	 * 显示加载对话框
	 */
	public WaitDialog showWaitDialog();

	
	/**
	 * 显示加载对话框
	 */
	public WaitDialog showWaitDialog(int messageResId);
	
	/**
	 * 显示加载对话框
	 */
	public WaitDialog showWaitDialog(String message);

	/**
	 * 隐藏加载对话框
	 */
	public void hideWaitDialog();
}
