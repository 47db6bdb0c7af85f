/*
 * A three-level address picker: it shows provinces, then the cities of the chosen province, then
 * the counties of the chosen city, each as a four-column grid inside contentLayout. It returns
 * "province-city-county" under the extra "value" with result code 1. The area lists come from
 * AddressDao, and the recent picks come from HistoryAddressDao. The outer lists (provinces,
 * cities, counties), the selected items and currentLevel are shared by the adapters, the grid
 * click listeners and onClick. onCreate must read the config before initViews and restoreSelection
 * run, because both of those read it.
 */
package com.draleno.module.walletmodule.util.addressutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.walletmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one grid sits in contentLayout at a time, and currentLevel records which one it is. After
 * restoreSelection, every branch has called a show method, so currentLevel is always 0, 1 or 2 by
 * the time onClick can run.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Created only in restoreSelection and only when history is enabled; the history label clicks
	 * in onClick depend on it being set.
	 */
	HistoryAddressDao historyManager;
	/**
	 * Record i is shown on history label i+1, and tapping that label returns record i.
	 */
	List<HistoryAddress2> historyItems;
	
	/**
	 * Read from the launching intent in onCreate; a missing config aborts the activity there.
	 */
	AddressConfig2 config;
	GridView provinceGrid, cityGrid,countyGrid;
	

	//当前选中的省、市、区县
	AddressItem selectedProvince, selectedCity,selectedCounty;
	
	//当前显示的层级：0 省，1 市，2 区县
	int currentLevel = -1;
	private LinearLayout historyLayout;

	
	private LinearLayout locationLayout; 
	private TextView locationText;
	
	private AddressDao areaRepository;
	
	TextView provinceText, cityText;
	private ImageView backButton;
	private LinearLayout contentLayout;
	
	/**
	 * The adapters read these fields on every getView call, so a list must be assigned before its
	 * grid is built. The "全国" entry and the "全"-prefixed entries are inserted at index 0, which
	 * means the lists returned by AddressDao must be mutable.
	 */
	List<AddressItem> provinces = null, cities = null,counties = null;

	/**
	 * These are the query keys for history: the operator id is read from preferences and the scope
	 * comes from config.historyScope.
	 */
	String operatorId, regionFilter ="-1";
	
	private TextView titleText;

	/**
	 * Must run after config is set, since the title falls back to "选择地址" only when config.title is
	 * empty.
	 */
	private void initViews() {

		backButton = (ImageView) findViewById(R.id.header_left_img_btn);
		titleText = (TextView) findViewById(R.id.header_title_tv);
		contentLayout = (LinearLayout) findViewById(R.id.content_ll);
		provinceText = (TextView) findViewById(R.id.address_province_tv);
		cityText = (TextView) findViewById(R.id.address_city_tv);
		
		historyLayout = (LinearLayout) findViewById(R.id.address_history_ll);
		locationLayout = (LinearLayout) findViewById(R.id.location_address_ll);
		
		locationText = (TextView) findViewById(R.id.location_address_tv);
	
		backButton.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		

		titleText.setText(TextUtils.isEmpty(config.title) ? "选择地址" : config.title);
	}
	
	
	/**
	 * The caller receives the pick in onActivityResult under reqCode. The pick arrives with result
	 * code 1 and the string under the extra "value".
	 */
	public static void start(Activity act, AddressConfig2 cfg, int reqCode) {
		Intent it = new Intent(act, AddressActivity.class);
		it.putExtra("address_cfg", cfg);
		act.startActivityForResult(it, reqCode);
	}
	/**
	 * 网格行间距的基数
	 */
	int gridPadding = 8;
	int orangeColor = 0xFFFF6230;
	/**
	 * Background of an unselected grid cell; itemSelectedBg below marks the cell whose code
	 * matches the adapter's selectedId.
	 */
	int itemNormalBg = R.drawable.bg_gridview_select_item;
	int itemSelectedBg = R.drawable.shape_orange_btn;
	int labelSelectorBg = R.drawable.selector_orange_label;

	/**
	 * 重置省份，市选择框
	 */
	final void resetLabels() {
		provinceText.setText("选择省份");
		cityText.setText("选择城市");
	}
	
	/**
	 * 省份重置时的回调，当前为空实现
	 */
	final void onProvinceReset() {
	}

	/**
	 * 市重置时的回调，当前为空实现
	 */
	final void onCityReset() {
	}
	/**
	 * 县/区重置时的回调，当前为空实现
	 */
	final void onCountyReset(){
	}
	/**
	 * Binds one cell per entry of the outer provinces list. A cell is highlighted whenever its
	 * code equals selectedId, and this holds on every bind.
	 */
	class ProvinceAdapter extends BaseAdapter {
		private String selectedId;
		private boolean firstSelect = true;

		/**
		 * If this is never called, selectedId stays null and code.equals(null) is false, so no
		 * cell is highlighted.
		 */
		public void setSelectedId(String selectedId) {
			this.selectedId = selectedId;
		}

		@Override
		public int getCount() {
			return provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			TextView cityName;
			if (convertView == null) {
				// 加载item布局文件
				view = View.inflate(AddressActivity.this, R.layout.address_grid_item, null);
				cityName = (TextView) view.findViewById(R.id.city_name_tv);
			} else {
				view = convertView;
				cityName = (TextView) view.findViewById(R.id.city_name_tv);
			}
			
			// item宽度
			int itemW = (int) ((ScreenUtils.getScreenWidth(AddressActivity.this) - 50 * ScreenUtils.getDensity(AddressActivity.this)) / 4);
			//item高度
			int itemH = (int) (40 * ScreenUtils.getDensity(AddressActivity.this));

			// For example, on a 1080 px wide screen with density 3, the cell width is (1080 -
			// 50*3) / 4 = 232 px and the height is 40*3 = 120 px. The 50 dp deducted from the
			// width covers spacing and margins across the four columns.
			cityName.setLayoutParams(new LinearLayout.LayoutParams(itemW,
					itemH));
			cityName.setPadding(0, 0, 0, 0);
			cityName.setText(provinces.get(position).name);
			if (provinces.get(position).code.equals(selectedId)) {
				cityName.setBackgroundResource(itemSelectedBg);
				cityName.setTextColor(0xFFFFFFFF);
				cityName.invalidate();
				firstSelect = false;
			} else {
				cityName.setBackgroundResource(itemNormalBg);
				cityName.setTextColor(0xFF000000);
			}
			return view;
		}

	}
	/**
	 * Like ProvinceAdapter, but firstSelect is cleared after the first match. Only the first bind
	 * of the matching cell gets the highlighted background; any later rebind of that cell, for
	 * example after a scroll or relayout, draws it with the normal background.
	 */
	class CityAdapter extends BaseAdapter {
		private String selectedId;
		private boolean firstSelect = true;

		public void setSelectedId(String selectedId) {
			this.selectedId = selectedId;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			TextView cityName;
			if (convertView == null) {
				// 加载item布局文件
				view = View.inflate(AddressActivity.this, R.layout.address_grid_item, null);
				cityName = (TextView) view.findViewById(R.id.city_name_tv);
			} else {
				view = convertView;
				cityName = (TextView) view.findViewById(R.id.city_name_tv);
			}
			
			// item宽度
			int itemW = (int) ((ScreenUtils.getScreenWidth(AddressActivity.this) - 50 * ScreenUtils.getDensity(AddressActivity.this)) / 4);
			//item高度
			int itemH = (int) (40 * ScreenUtils.getDensity(AddressActivity.this));

			cityName.setLayoutParams(new LinearLayout.LayoutParams(itemW,
					itemH));
			cityName.setPadding(0, 0, 0, 0);
			cityName.setText(cities.get(position).name);
			if (cities.get(position).code.equals(selectedId)) {
				if (firstSelect) {
					cityName.setBackgroundResource(itemSelectedBg);
					cityName.setTextColor(0xFFFFFFFF);
					firstSelect = false;
				} else {
					cityName.setBackgroundResource(itemNormalBg);
					cityName.setTextColor(0xFF000000);
				}
			} else {
				cityName.setBackgroundResource(itemNormalBg);
				cityName.setTextColor(0xFF000000);
			}
			return view;
		}


	}
	/**
	 * Same selection rule as CityAdapter: the matching county is highlighted only on its first
	 * bind.
	 */
	class CountyAdapter extends BaseAdapter {
		private String selectedId;
		private boolean firstSelect = true;

		public void setSelectedId(String selectedId) {
			this.selectedId = selectedId;
		}

		@Override
		public int getCount() {
			return counties.size();
		}

		@Override
		public Object getItem(int position) {
			return counties.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			TextView cityName;
			if (convertView == null) {
				// 加载item布局文件
				view = View.inflate(AddressActivity.this, R.layout.address_grid_item, null);
				cityName = (TextView) view.findViewById(R.id.city_name_tv);
			} else {
				view = convertView;
				cityName = (TextView) view.findViewById(R.id.city_name_tv);
			}
			
			// item宽度
			int itemW = (int) ((ScreenUtils.getScreenWidth(AddressActivity.this) - 50 * ScreenUtils.getDensity(AddressActivity.this)) / 4);
			//item高度
			int itemH = (int) (40 * ScreenUtils.getDensity(AddressActivity.this));

			cityName.setLayoutParams(new LinearLayout.LayoutParams(itemW,
					itemH));
			cityName.setPadding(0, 0, 0, 0);
			cityName.setText(counties.get(position).name);
			if (counties.get(position).code.equals(selectedId)) {
				if (firstSelect) {
					cityName.setBackgroundResource(itemSelectedBg);
					cityName.setTextColor(0xFFFFFFFF);
					cityName.invalidate();
					firstSelect = false;
				} else {
					cityName.setBackgroundResource(itemNormalBg);
					cityName.setTextColor(0xFF000000);
				}
			} else {
				cityName.setBackgroundResource(itemNormalBg);
				cityName.setTextColor(0xFF000000);
			}
			return view;
		}


	}

	/**
	 * Sets up the location row and the history row, then chooses the first grid. It restores the
	 * deepest level the first history record reached when config.restoreLastSelection is set, and
	 * shows the province grid otherwise.
	 */
	private void restoreSelection() {
		//如果启用了定位，则显示，否则隐藏
		if(!(config ==null) && config.locationEnabled){
			locationLayout.setVisibility(View.VISIBLE);
			// The located city text is read from the "city" preference; a null value is shown as
			// an empty string.
			String address = AppPreferences.getString("city", "");
			locationText.setText(StringUtils.nullToEmpty(address));
		}else{
			locationLayout.setVisibility(View.GONE);
		}
		//历史记录
		if (config.historyEnabled) {//启用历史记录
			historyLayout.setVisibility(View.VISIBLE);
			historyManager = new HistoryAddressDao(this);
			
			if (historyItems != null) {
				historyItems.clear();
			}
			
			// History is kept per operator id, so two operators on the same device see different
			// records.
			operatorId =AppPreferences.getString("operatorid", "");
			regionFilter = config.historyScope;
			//查询
			historyItems = historyManager.queryRecent(operatorId,regionFilter, config.historyCount);
			// There are exactly six history labels, so the query result must hold at most six
			// records, or the listTvs.get(i) loops below run past the end.
			TextView histroy01 = (TextView)findViewById(R.id.histroy_ads01);
			TextView histroy02 = (TextView)findViewById(R.id.histroy_ads02);
			TextView histroy03 = (TextView)findViewById(R.id.histroy_ads03);
			TextView histroy04 = (TextView)findViewById(R.id.histroy_ads04);
			TextView histroy05 = (TextView)findViewById(R.id.histroy_ads05);
			TextView histroy06 = (TextView)findViewById(R.id.histroy_ads06);
			histroy01.setOnClickListener(this);
			histroy02.setOnClickListener(this);
			histroy03.setOnClickListener(this);
			histroy04.setOnClickListener(this);
			histroy05.setOnClickListener(this);
			histroy06.setOnClickListener(this);
			List<TextView> listTvs = new ArrayList<TextView>();
			listTvs.add(histroy01);
			listTvs.add(histroy02);
			listTvs.add(histroy03);
			listTvs.add(histroy04);
			listTvs.add(histroy05);
			listTvs.add(histroy06);
			
			// INVISIBLE keeps the labels' space in the layout while hiding them; with no history,
			// the picker starts at the province grid with nothing selected.
			if (historyItems ==null || historyItems.isEmpty()) {//没有历史记录时隐藏所有历史条目
				for(TextView tv : listTvs){
					tv.setVisibility(View.INVISIBLE);
				}
				resetLabels();
				provinces = areaRepository.listProvinces();
				if (config.showNationwide) {
					// The nationwide entry uses code "0" and an empty parent; picking it stops at
					// the province level and loads no cities.
					provinces.add(0, new AddressItem("0", "全国", ""));
				}
				showProvinceGrid("");
				
			}else{//曾经选择过地址，赋值并恢复数据
				for(int i = 0; i < historyItems.size(); i++){
					HistoryAddress2 item = (HistoryAddress2)historyItems.get(i);
					//区县为空时显示省-市-区县，否则显示市-区县
					if(TextUtils.isEmpty(item.countyName)){
						listTvs.get(i).setText(item.provinceName+"-"+item.cityName+"-"+item.countyName);
					}else{
						listTvs.get(i).setText(item.cityName+"-"+item.countyName);
					}
				}
				// Hides the labels that have no record. For example, with 2 records, labels 3 to 6
				// become invisible.
				for(int i = historyItems.size(); i < listTvs.size(); i++){
					listTvs.get(i).setVisibility(View.INVISIBLE);
				}
				
				
				//恢复最近一次的选择
				HistoryAddress2 item = (HistoryAddress2)historyItems.get(0);
				if(config.restoreLastSelection){//恢复上次选择
					
					// A record counts as reaching city level only when both the city name and the
					// city code are non-empty, and as reaching county level only when the county
					// name and code are non-empty too.
					if (!TextUtils.isEmpty(item.cityName) && !TextUtils.isEmpty(item.cityCode)) {//市有值表示选择到市
						
						if(TextUtils.isEmpty(item.countyName) || TextUtils.isEmpty(item.countyCode)){//县/区为空，表示只选择到市
							
							provinceText.setText(item.provinceName);
							cityText.setText(item.cityName);
							
							onCityReset();
							// Rebuilt from the record's codes with parent "0", the same parent the
							// other restore branch uses for a province.
							selectedProvince = new AddressItem(item.provinceCode, item.provinceName, "0");
							selectedCity = new AddressItem(item.cityCode, item.cityName, item.provinceCode);
							cities = areaRepository.listByParentCode(selectedProvince.code);
							// This entry carries the province's own code, so picking it in the
							// city grid loads the children of the province code as counties.
							if (config.showWholeProvince) {
								cities.add(0, new AddressItem(selectedProvince.code, "全" + selectedProvince.name, 
										selectedProvince.parentCode));
							}
							// Opens the city grid with the recorded city highlighted and sets
							// currentLevel to 1; counties and selectedCounty stay unset.
							showCityGrid(historyItems.get(0).cityCode);
						}else{//使用过，且选择到了-区/县
							
							provinceText.setText(item.provinceName);
							cityText.setText(item.cityName);
							
							onCountyReset();
							if(counties != null){
								counties.clear();
							}
							// Counties are read with listByParentCodeSafe here and in
							// loadCounties, while cities use listByParentCode.
							counties = areaRepository.listByParentCodeSafe(item.cityCode);
							// All three selections must be set before showCountyGrid, because a
							// county tap builds the result from selectedProvince and selectedCity.
							selectedCounty = new AddressItem(item.countyCode, item.countyName, item.cityCode);
							selectedProvince = new AddressItem(item.provinceCode, item.provinceName, "0");
							selectedCity = new AddressItem(item.cityCode, item.cityName, item.provinceCode);
							if(config.showWholeCity){
								counties.add(0, new AddressItem(selectedCity.code,"全" + selectedCity.name,selectedCity.parentCode));
							}
							// Opens the county grid directly, skipping the province and city
							// grids; tapping the province or city label walks back up.
							showCountyGrid(historyItems.get(0).countyCode);
						}
						
					} else {//没有选择到市,设置省份，显示省份选择
						
						provinceText.setText(item.provinceName);
						cityText.setText("选择城市");

						onProvinceReset();
						// Only the province is restored; selectedCity and selectedCounty keep
						// whatever they held before, which is null on a fresh start.
						selectedProvince = new AddressItem(item.provinceCode, item.provinceName, "0");
						if (provinces != null) {
							provinces.clear();
						}
						
						provinces = areaRepository.listProvinces();
						if (config.showNationwide) {
							provinces.add(0, new AddressItem("0", "全国", ""));
						}
						showProvinceGrid(historyItems.get(0).provinceCode);
					}
				}else{
					//不恢复上次选择，显示省份选择
					resetLabels();
					provinces = areaRepository.listProvinces();
					if (config.showNationwide) {
						provinces.add(0, new AddressItem("0", "全国", ""));
					}
					showProvinceGrid("");
				}
			}
			
		} else {//不使用历史记录
			
			resetLabels();
			historyLayout.setVisibility(View.GONE);
			provinces = areaRepository.listProvinces();
			if (config.showNationwide) {
				provinces.add(0, new AddressItem("0", "全国", ""));
			}
			showProvinceGrid("");
		}

	}

	
	/**
	 * Each id check is a separate if, so a tap runs only the block whose id matches. The province
	 * and city labels act according to currentLevel, and each history label returns its record.
	 */
	@Override
	public void onClick(View view) {
		// 回退
		if (view.getId() == R.id.header_left_img_btn) {
			this.finish();
		}

		// 切换到省份选择
		if (view.getId() == R.id.address_province_tv) {

			switch (currentLevel) {
			
			// At province level, tapping the province label clears all three selections and
			// rebuilds an unmarked province grid.
			case 0:
				resetLabels();
				contentLayout.removeAllViews();
				contentLayout.invalidate();
				showProvinceGrid("");
				selectedProvince = null;
				selectedCity = null;
				selectedCounty = null;
				break;
			// When no province is selected, contentLayout is left empty and currentLevel keeps its
			// old value, because showProvinceGrid is not called.
			case 1:

				contentLayout.removeAllViews();
				contentLayout.invalidate();
				if (provinces != null) {
					provinces.clear();
				}

				provinces = areaRepository.listProvinces();
				if (config.showNationwide) {
					provinces.add(0, new AddressItem("0", "全国", ""));
				}
				// 已选择省份时，重新显示省份并标记当前省份
				if (selectedProvince != null) {
					onProvinceReset();
					showProvinceGrid(selectedProvince.code);
				}
				break;
			case 2:
				contentLayout.removeAllViews();
				contentLayout.invalidate();
				if (provinces != null) {
					provinces.clear();
				}

				provinces = areaRepository.listProvinces();
				if (config.showNationwide) {
					provinces.add(0, new AddressItem("0", "全国", ""));
				}
				// 已选择省份时，重新显示省份并标记当前省份
				if (selectedProvince != null) {
					onProvinceReset();
					showProvinceGrid(selectedProvince.code);
				}
				break;
			}
		}

		// 切换到城市选择
		if (view.getId() == R.id.address_city_tv) {
			switch (currentLevel) {
			// The city grid needs a real province: with none chosen, or with the nationwide entry
			// chosen, the method only shows a toast and returns.
			case 0:
				if (selectedProvince == null) {
					Toast.makeText(AddressActivity.this, "请先选择省", Toast.LENGTH_SHORT).show();
					return;
				}

				if (selectedProvince.name.equals("全国"))
				{
					Toast.makeText(AddressActivity.this, "请先选择省", Toast.LENGTH_SHORT).show();
					return;
				}
				onCityReset();
				// When a city and a county are already chosen, the city list is rebuilt here with
				// the current city highlighted; otherwise loadCities highlights selectedCity if
				// there is one.
				if (selectedCity != null && selectedCounty != null) {
					contentLayout.removeAllViews();
					contentLayout.invalidate();
					if (cities != null) {
						cities.clear();
					}
					//获取市
					cities = areaRepository
					.listByParentCode(selectedProvince.code);
					if (config.showWholeProvince) {
						cities.add(0, new AddressItem(selectedProvince.code, "全"
							+ selectedProvince.name, selectedProvince.parentCode));
					}
					//显示市标签页
					showCityGrid(selectedCity.code);
				} else {
					//加载选择省份对应的市
					loadCities(selectedProvince);
				}
			
				break;
			// The city grid is already showing, so the only effect is a toast when no city has
			// been picked yet.
			case 1:
				if (selectedCity == null) {
					Toast.makeText(AddressActivity.this, "请选择城市!", Toast.LENGTH_SHORT).show();
				}
				break;
			// Going back from the county grid requires both the province and the city; if either
			// is null the tap is ignored.
			case 2:
				if (selectedCity == null || selectedProvince == null) {
					return;
				}
				contentLayout.removeAllViews();
				contentLayout.invalidate();
				if (cities != null) {
					cities.clear();
				}
				cities = areaRepository
						.listByParentCode(selectedProvince.code);
				if (config.showWholeProvince) {
					cities.add(0, new AddressItem(selectedProvince.code, "全"
							+ selectedProvince.name, selectedProvince.parentCode));
				}
				// 已选择了城市
				onCityReset();
				
				showCityGrid(selectedCity.code);
				
				break;
				
			}
		}
		
		// Labels 1 to 6 map to history indexes 0 to 5. Labels without a record are INVISIBLE and
		// receive no taps, so the index stays within historyItems.
		if(view.getId() == R.id.histroy_ads01 ){
			//刷新此条记录的时间
			historyManager.refreshTimestamp(historyItems.get(0));
			HistoryAddress2 item = (HistoryAddress2)historyItems.get(0);
			// A history pick returns "province-city-county", as a county pick in the grid does.
			String returnValue = item.provinceName+"-"+item.cityName+"-"+item.countyName;
			
			Intent intent = new Intent();
			intent.putExtra("value", returnValue);
			// Both the history path and the county grid return result code 1, so the caller cannot
			// tell which path produced the value.
			setResult(1, intent);
			finish();
			
		}
		if(view.getId() == R.id.histroy_ads02 ){
			//刷新此条记录的时间
			historyManager.refreshTimestamp(historyItems.get(1));
			HistoryAddress2 item = (HistoryAddress2)historyItems.get(1);
			String returnValue = item.provinceName+"-"+item.cityName+"-"+item.countyName;
			
			Intent intent = new Intent();
			intent.putExtra("value", returnValue);
			setResult(1, intent);
			finish();
			
		}
		if(view.getId() == R.id.histroy_ads03 ){
			//刷新此条记录的时间
			historyManager.refreshTimestamp(historyItems.get(2));
			HistoryAddress2 item = (HistoryAddress2)historyItems.get(2);
			String returnValue = item.provinceName+"-"+item.cityName+"-"+item.countyName;
			
			Intent intent = new Intent();
			intent.putExtra("value", returnValue);
			setResult(1, intent);
			finish();
			
		}
		if(view.getId() == R.id.histroy_ads04 ){
			//刷新此条记录的时间
			historyManager.refreshTimestamp(historyItems.get(3));
			HistoryAddress2 item = (HistoryAddress2)historyItems.get(3);
			String returnValue = item.provinceName+"-"+item.cityName+"-"+item.countyName;
			
			Intent intent = new Intent();
			intent.putExtra("value", returnValue);
			setResult(1, intent);
			finish();
			
		}
		if(view.getId() == R.id.histroy_ads05 ){
			//刷新此条记录的时间
			historyManager.refreshTimestamp(historyItems.get(4));
			HistoryAddress2 item = (HistoryAddress2)historyItems.get(4);
			String returnValue = item.provinceName+"-"+item.cityName+"-"+item.countyName;
			
			Intent intent = new Intent();
			intent.putExtra("value", returnValue);
			setResult(1, intent);
			finish();
			
		}
		if(view.getId() == R.id.histroy_ads06 ){
			//刷新此条记录的时间
			historyManager.refreshTimestamp(historyItems.get(5));
			HistoryAddress2 item = (HistoryAddress2)historyItems.get(5);
			String returnValue = item.provinceName+"-"+item.cityName+"-"+item.countyName;
			
			Intent intent = new Intent();
			intent.putExtra("value", returnValue);
			setResult(1, intent);
			finish();
			
		}
		
	}

	/**
	 * Callers always pass selectedProvince, so the "全" entry and the loaded list share the same
	 * province. The previous city grid is removed first because showCityGrid appends.
	 */
	private void loadCities(AddressItem province) {

		contentLayout.removeAllViews();
		contentLayout.invalidate();
		if (cities != null) {
			cities.clear();
		}
		//获取市
		cities = areaRepository.listByParentCode(province.code);
		if (config.showWholeProvince) {
			cities.add(0, new AddressItem(selectedProvince.code, "全"
					+ selectedProvince.name, selectedProvince.parentCode));
		}
		//选择省份的显示城市GridView
		if (selectedCity != null) {
			showCityGrid(selectedCity.code);
		} else {
			showCityGrid("");
		}
	}
	/**
	 * Called only from a city tap, right after selectedCity is set to the same item, so the "全"
	 * entry refers to the tapped city.
	 */
	private void loadCounties(AddressItem city) {
		
		contentLayout.removeAllViews();
		contentLayout.invalidate();
		if (counties != null) {
			counties.clear();
		}
		//获取区/县
		counties = areaRepository.listByParentCodeSafe(city.code);
		
		if (config.showWholeCity) {
			counties.add(0, new AddressItem(selectedCity.code, "全"
					+ selectedCity.name, selectedCity.parentCode));
		}
		//显示区/县GridView
		if (selectedCounty != null) {
			// Highlights the previously chosen county if there is one; when the city has changed,
			// no code in the new list matches it, and nothing is highlighted.
			showCountyGrid(selectedCounty.code);
		} else {
			showCountyGrid("");
		}
	}

	/**
	 * Builds a new GridView and adapter on each call and appends it to contentLayout. Callers in
	 * onClick and loadCities empty contentLayout first so that only this grid shows.
	 */
	private void showProvinceGrid(String selectedId) {

		provinceGrid = new GridView(this);
		provinceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		provinceGrid.setNumColumns(4);
		provinceGrid.setHorizontalSpacing(8);
		provinceGrid.setVerticalSpacing(gridPadding * 2);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ProvinceAdapter adapter= new ProvinceAdapter();
		provinceGrid.setAdapter(adapter);
		// An empty id leaves the adapter's selectedId null, so no province cell is highlighted.
		if (!TextUtils.isEmpty(selectedId)) {
			adapter.setSelectedId(selectedId);
			adapter.notifyDataSetChanged();
		}
		
		provinceGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//选中的省
				AddressItem その =  provinces.get(position);
				//设置显示的省份
				provinceText.setText(その.name);
				
				cityText.setText("选择城市");
				if (selectedProvince == null || !selectedProvince.equals(その)) {
					onCityReset();
				}
				//记录当前省份
				selectedProvince = その;
				// "全国" has no cities under it, so no city grid is loaded for it.
				if (selectedProvince.name.equals("全国")) {
					return;
				}
				
				//加载选择省份对应的市
				loadCities(selectedProvince);
			}
		});
		contentLayout.addView(provinceGrid, params);
		currentLevel = 0;

	}
	/**
	 * Same construction as showProvinceGrid, except that the selected id is set without
	 * notifyDataSetChanged; the adapter was attached just before, so its first layout already
	 * reads the id.
	 */
	private void showCityGrid(String selectedId) {
		cityGrid = new GridView(this);
		cityGrid.setNumColumns(4);
		cityGrid.setHorizontalSpacing(8);
		cityGrid.setVerticalSpacing(gridPadding * 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		cityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		CityAdapter adapter = new CityAdapter();
		cityGrid.setAdapter(adapter);
		if (!TextUtils.isEmpty(selectedId)) {
			adapter.setSelectedId(selectedId);
		}
		//市列表点击事件
		cityGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//被选中项
				AddressItem その = cities.get(position);

				cityText.setText(その.name);
				if (selectedCity == null || !selectedCity.equals(その)) {
					onCountyReset();
				}
				//记录
				selectedCity = その;
				//加载区县
				loadCounties(その);
			}
		});
		contentLayout.addView(cityGrid, params);
		currentLevel = 1;
	}
	/**
	 * 显示区县选择
	 */
	private void showCountyGrid(String selectedId) {
		countyGrid = new GridView(this);
		countyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		countyGrid.setNumColumns(4);
		countyGrid.setHorizontalSpacing(8);
		countyGrid.setVerticalSpacing(gridPadding * 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		CountyAdapter adapter = new CountyAdapter();
		countyGrid.setAdapter(adapter);
		if (!TextUtils.isEmpty(selectedId)) {
			adapter.setSelectedId(selectedId);
		}
		
		countyGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// selectedProvince and selectedCity are set on every path that opens this grid,
				// either a city tap or a restore. For example, with province P and city C, picking
				// the "全C" entry returns "P-C-全C".
				AddressItem その = counties.get(position);

				//返回选中的区县
				Intent intent = new Intent();
				// Picking a county ends the flow at once. It goes back as "province-city-county",
				// as a history pick does, and nothing is written to history here.
				intent.putExtra("value", selectedProvince.name + "-" + selectedCity.name + "-" + その.name);
				setResult(1, intent);
				finish();
			}

		});
		contentLayout.addView(countyGrid, params);
		currentLevel = 2;
	}

	/**
	 * The order here matters: the layout must exist before the findViewById calls, config must be
	 * read before initViews, and areaRepository must exist before restoreSelection loads any list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);

		config = (AddressConfig2) getIntent().getSerializableExtra("address_cfg");
		if (config == null) {
			// Only start puts the "address_cfg" extra, so launching this activity any other way
			// throws here.
			throw new RuntimeException("初始化失败");
		}
		areaRepository = new AddressDao(this);
		initViews();
		restoreSelection();
	}

}
