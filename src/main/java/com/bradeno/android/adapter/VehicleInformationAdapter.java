/*
 * Lists vehicle type names in a selection dialog. On a tap, it looks up that type's length, width
 * and height from the dialog's options and hands them to the dialog's activity, then cancels the
 * dialog. The dialog's options and largeSelected fields are read when the tap happens, so the tab
 * selected at that moment decides the sizes. sizeOf matches the type string exactly and returns
 * three strings, with any missing size given as "0".
 */
package com.bradeno.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.dialog.VehicleInformationDialog;
import com.bradeno.android.dialog.VehicleTypeOptions;

/**
 * 车型列表：点一个车型，把它的车长、车宽、车高交给车辆信息页并关闭选择框。尺寸取该车型所在分页
 * (中小型车或大型车) 的第一项，没有配置的尺寸按 0 处理。
 */
public class VehicleInformationAdapter extends BaseAdapter {

	private VehicleInformationDialog dialog;
	/**
	 * Starts empty, so the list shows no rows until setCargoTypes supplies an array.
	 */
	private String[] cargoTypes = new String[0];

	public VehicleInformationAdapter(VehicleInformationDialog dialog) {
		this.dialog = dialog;
	}

	public void setCargoTypes(String[] cargoTypes) {
		this.cargoTypes = cargoTypes;
	}

	@Override
	public int getCount() {
		return cargoTypes.length;
	}

	@Override
	public String getItem(int position) {
		return cargoTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(dialog.activity).inflate(R.layout.item_vehicle_type, parent, false);
		}
		final String type = getItem(position);
		((TextView) view.findViewById(R.id.tvVehicleTypeName)).setText(type);
		// A new listener is set on every bind. It replaces the one a recycled row had for its
		// earlier position and captures this row's type.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sizes are computed at tap time, not at bind time, so switching tabs after the
				// list is drawn still changes the result.
				String[] size = sizeOf(dialog.options, dialog.largeSelected, type);
				dialog.activity.populateVehicleInfo(type, size[0], size[1], size[2], false);
				dialog.cancel();
			}
		});
		return view;
	}

	/** Length, width and height of a type on the medium-small (large = false) or the large tab. */
	public static String[] sizeOf(VehicleTypeOptions o, boolean large, String type) {
		// Most types take the first entry of each configured array; the large flag only picks
		// between the Above and Following length arrays. For example, on the large tab a length
		// array of {"4.2", "6.8"} yields "4.2".
		String[] size;
		if ("面包车".equals(type)) {
			size = new String[]{first(o.mianBaoCheChang), first(o.mianBaoCheKuang), first(o.mianBaoCheGao)};
		} else if ("三轮车".equals(type)) {
			size = new String[]{first(o.sanLunCheChang), first(o.sanLunCheKuang), first(o.sanLunCheGao)};
		} else if ("二轮车".equals(type)) {
			size = new String[]{o.erLunCarChang, o.erLunCheKuang, o.erLunCheGao};
		} else if ("栏板车".equals(type)) {
			size = new String[]{first(large ? o.lanBanCheLengAbove : o.lanBanCheLengFollowing), first(o.lanBanCheCheKuan), first(o.lanBanCheCheGao)};
		} else if ("厢式货车".equals(type)) {
			size = new String[]{first(large ? o.xiangCheCheChangAbove : o.xiangCheCheChangFollowing), first(o.xiangCheCheKuang), first(o.xiangCheCheGao)};
		} else if ("高栏车".equals(type)) {
			size = new String[]{first(large ? o.gaoLanCheCheChangAbove : o.gaoLanCheCheChangFollowing), first(o.gaoLanCheCheKuang), first(o.gaoLanCheCheGao)};
		} else if ("冷藏车".equals(type)) {
			// This type mixes sources. Its length is the first Above entry on the large tab but
			// the Following value as is otherwise, and its width and height always come from the
			// Following fields, whatever the tab.
			size = new String[]{large ? first(o.lengChangCheChangAbove) : o.lengChangCheChangFollowing, o.lengChangCheKuanFollowing, o.lengChangCheGaoFollowing};
		} else if ("挂车".equals(type)) {
			// These three types carry only a length; their width and height start empty and become
			// "0" in the loop below.
			size = new String[]{first(o.guaCheCheChangAbove), "", ""};
		} else if ("高低板车".equals(type)) {
			size = new String[]{first(o.gaoDiCheChangAbove), "", ""};
		} else if ("平板车".equals(type)) {
			size = new String[]{first(o.pingBanCheChangAbove), "", ""};
		} else {
			// Any type string not matched above gets all three sizes as "0".
			size = new String[]{"", "", ""};
		}
		// Null or empty entries are replaced, so callers always get three non-empty strings. For
		// example, {"", null, "2.1"} becomes {"0", "0", "2.1"}.
		for (int i = 0; i < size.length; i++) {
			if (TextUtils.isEmpty(size[i])) {
				size[i] = "0";
			}
		}
		return size;
	}

	/**
	 * Returns "" for a null or empty array, which sizeOf's loop then turns into "0".
	 */
	private static String first(String[] values) {
		return values == null || values.length == 0 ? "" : values[0];
	}
}
