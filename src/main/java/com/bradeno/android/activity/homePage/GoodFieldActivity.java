/*
 * Builds a grid of toggleable options from a JSON string array kept in preferences, lets the user
 * flip each one, and on confirm saves the picked option texts as one comma-joined preference
 * string.
 */
package com.bradeno.android.activity.homePage;

import android.text.TextUtils;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.draleno.module.majorclient.ui.view.TopTitleView;
import com.bradeno.android.adapter.GoodFieldAdapter;
import com.bradeno.common.model.StatusNote;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 擅长领域：绑定城市后选择常跑的货物领域。选项来自预加载配置的 professionalfield 列表，
 * 选中项存在 goodfield 里；"跳过"直接关闭。GoodFieldActivity_ 绑定视图并调用这些方法。
 */
public class GoodFieldActivity extends BaseActivity {

	protected TopTitleView titleBar;
	protected MenuGridView photosGrid;
	protected TextView pickedItText;
	protected TextView jumpText;

	private List<StatusNote> fields = new ArrayList<StatusNote>();
	private GoodFieldAdapter adapter;

	void afterViews() {
		// Cleared first so a repeated afterViews call does not duplicate the options.
		fields.clear();
		try {
			// A missing preference parses as "[]" and gives an empty grid; a parse failure is
			// swallowed, keeping whatever was added before it, and the adapter is still created.
			JSONArray options = new JSONArray(AppPreferences.getString("professionalfield", "[]"));
			for (int i = 0; i < options.length(); i++) {
				fields.add(new StatusNote(false, options.getString(i)));
			}
		} catch (Exception e) {
		}
		adapter = new GoodFieldAdapter(this, fields);
		photosGrid.setAdapter(adapter);
	}

	void onPhotoItemClick(int position) {
		StatusNote field = fields.get(position);
		field.setFlag(!field.getFlag());
		adapter.notifyDataSetChanged();
	}

	void onPickedItClick() {
		// Picked texts are joined in list order with a comma only between them, e.g. options A, B
		// and C with A and C picked give "A,C".
		StringBuilder picked = new StringBuilder();
		for (StatusNote field : fields) {
			if (field.getFlag()) {
				if (picked.length() > 0) {
					picked.append(",");
				}
				picked.append(field.getText());
			}
		}
		// With nothing picked the screen stays open and goodfield is not written.
		if (TextUtils.isEmpty(picked)) {
			ToastUtils.showToast("请选择擅长领域");
			return;
		}
		AppPreferences.putString("goodfield", picked.toString());
		finish();
	}

	void onJumpClick() {
		// Skipping leaves any saved goodfield unchanged.
		finish();
	}
}
