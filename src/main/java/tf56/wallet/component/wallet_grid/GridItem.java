/*
 * A plain grid cell model. A null title makes the adapter disable the cell.
 */
package tf56.wallet.component.wallet_grid;

import android.graphics.drawable.Drawable;

import tf56.wallet.ui.fragment.WalletMainFragment;

/**
 * GridView数据项
 */
public class GridItem {
	public String title;
	public Drawable drawable;
	public WalletMainFragment.WallectAction action;
}
