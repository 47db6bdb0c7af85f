/*
 * Lets the user pick a province, then a city, then a county from grids filled by NewAddressDao,
 * and hands the choice back to the calling activity as a dash-joined string in the "value" extra
 * with result code 1. The AddressConfig passed under "address_cfg" decides what appears: the
 * location row, the six recent-address labels from HistoryAddressDao, and the 全国 and 全-prefixed
 * whole-area items. Only one grid sits in content_ll at a time. Each step clears the container,
 * reloads the matching list field, and builds a fresh GridView whose adapter reads that field. The
 * tempProvince, tempCity and tempCounty fields carry the choice so far between grids, and the two
 * header tabs use them to step back or forward. When history is on, a pick made in the grids is
 * stored as a history record, and the activity closes only if that insert returns a positive
 * value.
 */
package com.bradeno.manager.addressLiabray;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ScreenUtils;
import com.bradeno.common.util.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：选择地址
 */

public class AddressActivity extends Activity implements View.OnClickListener {

    /**
     * Source of the province, city and county lists; each query result replaces the matching list
     * field before a grid is built on it.
     */
    private NewAddressDao addressDao;

    // 第一个栏目
    private TextView province_tv;
    /**
     * The two header tabs also navigate: a tap on either goes to onClick, which rebuilds the
     * province or city grid depending on currentGridviewIndex. There is no county tab, so
     * checkCounty leaves both tabs plain.
     */
    private TextView city_tv;

    // 内容栏
    private LinearLayout content_ll;
    /**
     * A new GridView is created every time a level is shown. These fields keep only the latest
     * one, and content_ll holds whichever grid was added last.
     */
    GridView provinceGrid;
    GridView cityGrid;
    GridView countyGrid;
    /**
     * Which grid is showing: -1 before any grid, then 0, 1 or 2 for the province, city or county
     * grid. The value is set at the end of each init*GridView, and the tab handlers in onClick
     * branch on it.
     */
    int currentGridviewIndex = -1;

    /**
     * 数据源
     */
    List<Address> provinces = null;
    /**
     * The three lists are read directly by the adapters at bind time, so each list is reloaded
     * before its grid is built. The city and county lists may start with a 全-prefixed item that
     * carries the parent's own code.
     */
    List<Address> citys = null;
    List<Address> countys = null;

    // 三个临时变量记录用户的选择赖以比较和显示
    private Address tempProvince;
    /**
     * The choice made so far. toSelectCity and toSelectCounty read tempProvince and tempCity for
     * the whole-area item, so callers set them first. These fields are not cleared when a new
     * parent is picked: an older tempCity or tempCounty code is passed on as the preselection and
     * marks a cell only if that code is in the new list.
     */
    private Address tempCity;
    private Address tempCounty;

    // 历史地址
    private LinearLayout address_history;
    /**
     * Created only in the history branch of initializeAddress. The grid handlers use it only under
     * isShowHistroyAddress, the same flag that creates it.
     */
    private HistoryAddressDao historyAddressDao;
    /**
     * Read from SaveData under "operatorid" only when history is enabled. It is passed to the
     * history query and stored in every record inserted later.
     */
    private String user_id;

    /**
     * Entry j fills history label j+1, and tapping that label returns entry j.
     */
    List<HistoryAddress> historyAddressList;
    /**
     * Stays "-1" unless history is enabled; then it takes addressConfig.address_type. It is passed
     * to the history query and saved as dispatch_address_type in new records.
     */
    String history_address_type = "-1";

    /**
     * Shows the city stored in SaveData under "city" when isShowLocationAddres is set; no click
     * listener is attached to this row here.
     */
    private LinearLayout location_address_ll;
    private TextView location_address_tv;

    // 头部和标题
    private ImageView header_left_img_btn;
    private TextView header_title_tv;


    /**
     * Base pixel unit for the grids' vertical spacing: padding * 2 gives 16 px between rows.
     */
    int padding = 8;

    /**
     * Text colour of the highlighted header tab, and background given to a tapped county cell.
     */
    int yellow = 0xffff6230;// 选中项的颜色
    /**
     * Cell backgrounds: itemLabelselected marks the preselected cell, which gets white text, and
     * itemLabelunselected is used for every other cell. itemLabel is the header tab background
     * applied by checkProvice and checkCity.
     */
    int itemLabelunselected = R.drawable.bg_gridview_select_item;
    int itemLabelselected = R.drawable.shape_orange_btn;
    int itemLabel = R.drawable.selector_orange_label;

    /**
     * Required: onCreate throws when the extra is missing, so the rest of the class reads its
     * flags without null checks.
     */
    AddressConfig addressConfig;


    /**
     * Order matters here. The config must be read before initializeView, which uses head_title,
     * and the DAO must exist before initializeAddress queries it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        // The key must match the one startAction writes.
        addressConfig = (AddressConfig) getIntent().getSerializableExtra("address_cfg");
        if (addressConfig == null) {
            throw new RuntimeException("初始化失败");
        }
        addressDao = new NewAddressDao(AddressActivity.this);
        initializeView();
        initializeAddress();
    }

    /**
     * Launches the picker for a result. The caller receives result code 1 with the address text in
     * "value", or no data if the user leaves through the back button.
     */
    public static void startAction(Activity act, AddressConfig cfg, int requestCode) {
        Intent intent = new Intent(act, AddressActivity.class);
        intent.putExtra("address_cfg", cfg);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Finds the header, tab and content views and wires the back button and both tabs. The history
     * labels get their listeners later, and only when history is shown.
     */
    private void initializeView() {
        header_left_img_btn = (ImageView) this.findViewById(R.id.header_left_img_btn);
        header_title_tv = (TextView) this.findViewById(R.id.header_title_tv);
        content_ll = (LinearLayout) findViewById(R.id.content_ll);
        province_tv = (TextView) this.findViewById(R.id.address_province_tv);
        city_tv = (TextView) this.findViewById(R.id.address_city_tv);

        address_history = (LinearLayout) findViewById(R.id.address_history_ll);
        location_address_ll = (LinearLayout) this.findViewById(R.id.location_address_ll);
        location_address_tv = (TextView) this.findViewById(R.id.location_address_tv);

        header_left_img_btn.setOnClickListener(this);
        province_tv.setOnClickListener(this);
        city_tv.setOnClickListener(this);

        // Falls back to the default title when StringTools.isnotString returns true for
        // head_title.
        header_title_tv.setText(StringTools.isnotString(addressConfig.head_title) ? "选择地址" : addressConfig.head_title);
    }

    /**
     * Decides the starting grid. If history is shown, has entries and isHaveAddressGoto is set, it
     * opens at the deepest level the first history entry reaches, with that entry's code
     * preselected. That is the county grid when the entry has a county name and code, the city
     * grid when it has only a city, and otherwise the province grid. In every other case it starts
     * at the province grid with nothing selected.
     */
    private void initializeAddress() {
        if (addressConfig != null && addressConfig.isShowLocationAddres) {
            location_address_ll.setVisibility(LinearLayout.VISIBLE);
            String location = SaveData.getString("city", "");
            location_address_tv.setText(StringTools.getstring(location));
        } else {
            location_address_ll.setVisibility(LinearLayout.GONE);
        }

        if (addressConfig.isShowHistroyAddress) {
            address_history.setVisibility(LinearLayout.VISIBLE);
            historyAddressDao = new HistoryAddressDao(AddressActivity.this);
            if (historyAddressList != null) {
                historyAddressList.clear();
            }
            // These values are passed to the query and reused in every record inserted later in
            // this activity.
            user_id = SaveData.getString("operatorid", "");
            history_address_type = addressConfig.address_type;
            historyAddressList = historyAddressDao.getHistoryAddress(user_id, history_address_type, addressConfig.tag);

            TextView histroy_ads01 = (TextView) this.findViewById(R.id.histroy_ads01);
            TextView histroy_ads02 = (TextView) this.findViewById(R.id.histroy_ads02);
            TextView histroy_ads03 = (TextView) this.findViewById(R.id.histroy_ads03);
            TextView histroy_ads04 = (TextView) this.findViewById(R.id.histroy_ads04);
            TextView histroy_ads05 = (TextView) this.findViewById(R.id.histroy_ads05);
            TextView histroy_ads06 = (TextView) this.findViewById(R.id.histroy_ads06);
            histroy_ads01.setOnClickListener(this);
            histroy_ads02.setOnClickListener(this);
            histroy_ads03.setOnClickListener(this);
            histroy_ads04.setOnClickListener(this);
            histroy_ads05.setOnClickListener(this);
            histroy_ads06.setOnClickListener(this);

            // Kept in label order so index j lines up with historyAddressList index j and with the
            // onClick case that reads entry j.
            List<TextView> hisFlagViews = new ArrayList<TextView>();
            hisFlagViews.add(histroy_ads01);
            hisFlagViews.add(histroy_ads02);
            hisFlagViews.add(histroy_ads03);
            hisFlagViews.add(histroy_ads04);
            hisFlagViews.add(histroy_ads05);
            hisFlagViews.add(histroy_ads06);
            if (historyAddressList != null && !historyAddressList.isEmpty()) {
                for (int j = 0; j < historyAddressList.size(); j++) {
                    HistoryAddress hisaddr = historyAddressList.get(j);
                    // The label format depends on the county. With a county it reads
                    // "CityX-CountyY". Without one the province is added, and an empty-string
                    // county leaves a trailing dash, e.g. "ProvA-CityX-".
                    if (!TextUtils.isEmpty(hisaddr.history_county)) {
                        hisFlagViews.get(j).setText(hisaddr.history_city + "-" + hisaddr.history_county);
                    } else {
                        hisFlagViews.get(j).setText(hisaddr.history_province + "-" + hisaddr.history_city + "-" + hisaddr.history_county);
                    }
                }
                // Labels beyond the loaded entries become INVISIBLE rather than GONE, so they keep
                // their space in the layout. For example, with two entries labels 3 to 6 are
                // hidden.
                for (int i = historyAddressList.size(); i < hisFlagViews.size(); i++) {
                    hisFlagViews.get(i).setVisibility(TextView.INVISIBLE);
                }

                // The jump below uses only the first entry, in whatever order the DAO returned the
                // list.
                HistoryAddress his_first = historyAddressList.get(0);

                if (addressConfig.isHaveAddressGoto) {
                    // Going past the province level needs both a city name and a city code. A
                    // record saved from the whole-province item has empty city fields and falls to
                    // the else branch below.
                    if (!TextUtils.isEmpty(his_first.history_city) && !TextUtils.isEmpty(his_first.history_city_code)) {
                        province_tv.setText(his_first.history_province);
                        city_tv.setText(his_first.history_city);
                        // The three temp fields are filled as if the user had tapped down to this
                        // county. That lets the county click handler build its result and lets the
                        // tabs step back. The province's belong code is set to "0".
                        if (!TextUtils.isEmpty(his_first.history_county) && !TextUtils.isEmpty(his_first.history_county_code)) {
                            checkCounty();
                            if (countys != null) {
                                countys.clear();
                            }
                            // Counties are loaded straight from the history city code. The
                            // province and city lists stay unloaded until a tab asks for them.
                            countys = addressDao.getCountysByCityCode(his_first.history_city_code);
                            tempCounty = new Address(his_first.history_county_code, his_first.history_county, his_first.history_city_code);
                            tempProvince = new Address(his_first.history_province_code, his_first.history_province, "0");
                            tempCity = new Address(his_first.history_city_code, his_first.history_city, his_first.history_province_code);

                            // Same as toSelectCounty: the whole-city item goes first and carries
                            // the city's own code and parent code.
                            if (addressConfig.isItemShowFullCity) {
                                countys.add(0, new Address(tempCity.addressCode, "全" + tempCity.addressName, tempCity.addressBelongCode));
                            }
                            initCountyGridView(historyAddressList.get(0).history_county_code);
                        } else {
                            checkCity();
                            tempProvince = new Address(his_first.history_province_code, his_first.history_province, "0");
                            tempCity = new Address(his_first.history_city_code, his_first.history_city, his_first.history_province_code);
                            // Same list setup as toSelectCity, with the history city code
                            // preselected.
                            citys = addressDao.getCitysByProvinceCode(tempProvince.addressCode);

                            //添加全部的选项
                            if (addressConfig.isItemShowFullProvince) {
                                citys.add(0, new Address(tempProvince.addressCode, "全" + tempProvince.addressName, tempProvince.addressBelongCode));
                            }
                            initCityGridView(historyAddressList.get(0).history_city_code);
                        }
                    } else {
                        // Only a province is known, so the city tab shows its prompt and the
                        // province grid opens with that province marked. tempCity stays unset.
                        province_tv.setText(his_first.history_province);
                        city_tv.setText("选择城市");
                        checkProvice();
                        tempProvince = new Address(his_first.history_province_code, his_first.history_province, "0");
                        if (provinces != null) {
                            provinces.clear();
                        }
                        provinces = addressDao.getProvinces();
                        if (addressConfig.isItemShowCountry) {
                            // When isItemShowCountry adds it, the 全国 item sits at index 0 with
                            // code "0"; the province click handler depends on that position.
                            provinces.add(0, new Address("0", "全国", ""));
                        }
                        initProvinceGridView(historyAddressList.get(0).history_province_code);
                    }
                } else {
                    // History exists but jumping is off, so the picker starts fresh at the
                    // province grid.
                    restoreCheckState();

                    provinces = addressDao.getProvinces();
                    if (addressConfig.isItemShowCountry) {
                        provinces.add(0, new Address("0", "全国", ""));
                    }
                    initProvinceGridView("");
                }
            } else {
                for (TextView view : hisFlagViews) {
                    view.setVisibility(TextView.INVISIBLE);
                }
                restoreCheckState();

                provinces = addressDao.getProvinces();
                if (addressConfig.isItemShowCountry) {
                    provinces.add(0, new Address("0", "全国", ""));
                }
                initProvinceGridView("");
            }
        } else {
            // History is disabled: the history row is hidden and historyAddressDao stays null.
            restoreCheckState();
            address_history.setVisibility(LinearLayout.GONE);
            provinces = addressDao.getProvinces();

            if (addressConfig.isItemShowCountry) {
                provinces.add(0, new Address("0", "全国", ""));
            }
            initProvinceGridView("");
        }
    }

    /**
     * Resets both tabs to their prompt texts and plain look. setBackgroundResource(0) drops any
     * drawable before the white colour is applied.
     */
    private void restoreCheckState() {
        province_tv.setText("选择省份");
        city_tv.setText("选择城市");

        province_tv.setTextColor(Color.BLACK);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundColor(Color.WHITE);

        city_tv.setTextColor(Color.BLACK);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundColor(Color.WHITE);
    }

    /**
     * Highlights the province tab and leaves the city tab plain; checkCity does the reverse.
     */
    private void checkProvice() {
        province_tv.setTextColor(yellow);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundResource(itemLabel);

        city_tv.setTextColor(Color.BLACK);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundColor(Color.WHITE);
    }

    private void checkCity() {
        province_tv.setTextColor(Color.BLACK);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundColor(Color.WHITE);

        city_tv.setTextColor(yellow);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundResource(itemLabel);
    }

    /**
     * No county tab exists, so at the county level both tabs show as plain.
     */
    private void checkCounty() {
        province_tv.setTextColor(Color.BLACK);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundColor(Color.WHITE);

        city_tv.setTextColor(Color.BLACK);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundColor(Color.WHITE);
    }

    /**
     * Builds the province grid over the provinces list and adds it to content_ll; callers clear
     * the container first when another grid is showing. A non-empty code marks the cell with that
     * addressCode.
     */
    private void initProvinceGridView(String code) {
        provinceGrid = new GridView(this);
        provinceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉背景颜色
        // Four columns, 8 px between columns and 16 px between rows. The adapters size each cell
        // so that four fit in a row.
        provinceGrid.setNumColumns(4);
        provinceGrid.setHorizontalSpacing(8);
        provinceGrid.setVerticalSpacing(padding * 2);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ProvinceAdapter provinceAdapter = new ProvinceAdapter();
        provinceGrid.setAdapter(provinceAdapter);
        // An empty code leaves defaultAddressCode null, which no addressCode equals, so no cell is
        // marked.
        if (!TextUtils.isEmpty(code)) {
            provinceAdapter.setSeclectionAddress(code);
            provinceAdapter.notifyDataSetChanged();
        }
        provinceGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String proviceStr = provinces.get(position).addressName;
                // Index 0 is the 全国 item only when isItemShowCountry added it. Otherwise it is an
                // ordinary province and takes the normal path.
                if (position == 0) {
                    if (addressConfig.isItemShowCountry) {// 显示全国
                        // tempProvince is filled only if it is still null, so a province carried
                        // over from history keeps its value. The result text is "全国--" either way.
                        if (tempProvince == null) {
                            tempProvince = new Address("0", "全国", "");
                        }
                        province_tv.setText("全国");
                        checkProvice();
                        String addressStr = "全国--";
                        Intent intent = new Intent();
                        intent.putExtra("value", addressStr);
                        // Result code 1 with the text in "value" is the form every selection exit
                        // in this class uses.
                        setResult(1, intent);
                        AddressActivity.this.finish();
                    } else {
                        // restoreCheckState resets both tab texts, checkCity marks the city tab as
                        // the next step, and only then is the province prompt replaced by the
                        // name. Done the other way round, restoreCheckState would erase the name.
                        restoreCheckState();
                        checkCity();
                        province_tv.setText(proviceStr);

                        // Must be set before toSelectCity, which builds the whole-province item
                        // from tempProvince rather than from its argument.
                        tempProvince = provinces.get(position);
                        toSelectCity(provinces.get(position));
                    }
                } else {
                    restoreCheckState();
                    checkCity();
                    province_tv.setText(proviceStr);

                    tempProvince = provinces.get(position);
                    toSelectCity(provinces.get(position));
                }
            }
        });
        // LayoutParams here is the imported LinearLayout type, matching content_ll.
        content_ll.addView(provinceGrid, lp);
        currentGridviewIndex = 0;
    }

    /**
     * Same layout as the province grid, over citys. A click either ends the picker with the whole
     * province or moves down to that city's counties.
     */
    private void initCityGridView(String code) {
        cityGrid = new GridView(this);
        cityGrid.setNumColumns(4);
        cityGrid.setHorizontalSpacing(8);
        cityGrid.setVerticalSpacing(padding * 2);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉背景颜色
        CityAdapter cityAdapter = new CityAdapter();
        cityGrid.setAdapter(cityAdapter);
        if (!TextUtils.isEmpty(code)) {
            cityAdapter.setSeclectionAddress(code);
        }
        cityGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addressStr = "";
                // 省份全部
                if (addressConfig.isItemShowFullProvince && position == 0) {
                    // Whole-province item: the result is the province name plus "--", e.g.
                    // "ProvA--".
                    city_tv.setText("全" + tempProvince.addressName);
                    checkCity();
                    addressStr = tempProvince.addressName + "--";
                    // With history on, the activity closes only after insertHistory returns a
                    // positive value; otherwise the picker stays open and returns nothing. The
                    // stored record has empty city and county fields, which sends a later
                    // initializeAddress jump to the province level.
                    if (addressConfig.isShowHistroyAddress) {
                        HistoryAddress his = new HistoryAddress();
                        if (tempProvince == null) {
                            return;
                        }
                        his.history_province = tempProvince.addressName;
                        his.history_province_code = tempProvince.addressCode;
                        his.history_city = "";
                        his.history_city_code = "";
                        his.user_id = user_id;
                        his.dispatch_address_type = history_address_type;
                        his.history_county = "";
                        his.history_county_code = "";
                        his.time_stamp = "" + System.currentTimeMillis();
                        his.tag = addressConfig.tag;
                        long i = historyAddressDao.insertHistory(his);
                        if (i > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("value", addressStr);
                            setResult(1, intent);
                            AddressActivity.this.finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("value", addressStr);
                        setResult(1, intent);
                        AddressActivity.this.finish();
                    }
                    return;
                }
                // A city choice opens its counties; the county grid ends the picker.
                city_tv.setText(citys.get(position).addressName);
                // Both tabs go plain because the county level has no tab of its own.
                checkCounty();

                // Set before toSelectCounty, which reads tempCity for the whole-city item.
                tempCity = citys.get(position);
                toSelectCounty(tempCity);
            }
        });
        content_ll.addView(cityGrid, lp);
        currentGridviewIndex = 1;
    }

    /**
     * County grid over countys. Every click here ends the picker, with either the whole city or a
     * single county.
     */
    private void initCountyGridView(String code) {
        countyGrid = new GridView(this);
        countyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        countyGrid.setNumColumns(4);
        countyGrid.setHorizontalSpacing(8);
        countyGrid.setVerticalSpacing(padding * 2);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CountyAdapter countyAdapter = new CountyAdapter();
        countyGrid.setAdapter(countyAdapter);
        if (!TextUtils.isEmpty(code)) {
            countyAdapter.setSeclectionAddress(code);
        }
        countyGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addressStr = "";
                // 县区全部
                if (addressConfig.isItemShowFullCity && position == 0) {
                    // Whole-city item: the result is "ProvA-CityX-", with a trailing dash where
                    // the county would go.
                    checkCounty();
                    if (addressConfig.isShowHistroyAddress) {
                        HistoryAddress his = new HistoryAddress();
                        // Both null checks return without setting a result, because the record
                        // needs the province and the city names.
                        if (tempProvince == null) {
                            return;
                        }
                        his.history_province = tempProvince.addressName;
                        his.history_province_code = tempProvince.addressCode;
                        if (tempCity == null) {
                            return;
                        }
                        his.history_city = tempCity.addressName;
                        his.history_city_code = tempCity.addressCode;
                        his.user_id = user_id;
                        his.dispatch_address_type = history_address_type;
                        his.history_county = "";
                        his.history_county_code = "";
                        his.time_stamp = "" + System.currentTimeMillis();
                        his.tag = addressConfig.tag;
                        addressStr = his.history_province + "-" + his.history_city + "-";
                        // As in the city grid, the activity finishes only if the insert returns a
                        // positive value.
                        long i = historyAddressDao.insertHistory(his);
                        if (i > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("value", addressStr);
                            setResult(1, intent);
                            AddressActivity.this.finish();
                        }
                    } else {
                        // Without history, tempProvince and tempCity are read directly, so both
                        // must have been set on the way here.
                        addressStr = tempProvince.addressName + "-" + tempCity.addressName + "-";
                        Intent intent = new Intent();
                        intent.putExtra("value", addressStr);
                        setResult(1, intent);
                        AddressActivity.this.finish();
                    }
                    return;
                }
                // The tapped cell is coloured at once; the adapter repaints it by its own rules
                // the next time it binds that cell.
                TextView cityname_tv = (TextView) view.findViewById(R.id.city_name_tv);
                cityname_tv.setBackgroundColor(yellow);
                Address county = countys.get(position);
                checkCounty();
                tempCounty = county;

                if (addressConfig.isShowHistroyAddress) {
                    HistoryAddress his = new HistoryAddress();
                    if (tempProvince == null) {
                        return;
                    }
                    his.history_province = tempProvince.addressName;
                    his.history_province_code = tempProvince.addressCode;
                    if (tempCity == null) {
                        return;
                    }
                    his.history_city = tempCity.addressName;
                    his.history_city_code = tempCity.addressCode;
                    his.history_county = county.addressName;
                    his.history_county_code = county.addressCode;
                    his.user_id = user_id;
                    his.dispatch_address_type = history_address_type;
                    his.time_stamp = "" + System.currentTimeMillis();
                    his.tag = addressConfig.tag;
                    // Result example: "ProvA-CityX-CountyY". The record also stores each level's
                    // code so the jump in initializeAddress can reopen this county.
                    addressStr = his.history_province + "-" + his.history_city + "-" + his.history_county;
                    long i = historyAddressDao.insertHistory(his);
                    if (i > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("value", addressStr);
                        setResult(1, intent);
                        AddressActivity.this.finish();
                    }
                } else {
                    // Same text as the history path, built from the temp fields and the tapped
                    // county.
                    addressStr = tempProvince.addressName + "-" + tempCity.addressName + "-" + tempCounty.addressName;
                    Intent intent = new Intent();
                    intent.putExtra("value", addressStr);
                    setResult(1, intent);
                    AddressActivity.this.finish();
                }
            }
        });
        // currentGridviewIndex 2 tells the tab handlers they are stepping back from the county
        // level.
        content_ll.addView(countyGrid, lp);
        currentGridviewIndex = 2;
    }

    /**
     * Province cell adapter. It reads the outer provinces field on every call, so that list must
     * be replaced before the grid is built or notified.
     */
    class ProvinceAdapter extends BaseAdapter {

        private String defaultAddressCode;
        private boolean isFirst = true;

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

            // Reuses a recycled cell when one is given; otherwise it inflates address_grid_item.
            if (convertView == null) {
                convertView = View.inflate(AddressActivity.this, R.layout.address_grid_item, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.city_name_tv);
            // Cell width is a quarter of the screen width less 50 × ScreenUtils.density, and
            // height is 40 × density. For example, a 1080 px screen at density 3 gives (1080 -
            // 150) / 4 = 232 px wide and 120 px high.
            title.setLayoutParams(new LinearLayout.LayoutParams((int) ((ScreenUtils.getScreenWidth(AddressActivity.this) - 50 * ScreenUtils.density(AddressActivity.this)) / 4), (int) (40 * ScreenUtils.density(AddressActivity.this)))); // 宽度为够四列间隔一個像素
            title.setPadding(0, 0, 0, 0);
            Address province = provinces.get(position);
            title.setText(province.addressName);

             // A cell is marked whenever its code equals defaultAddressCode. Non-matching cells
             // are reset explicitly because a recycled view may still carry the marked look.
             if (provinces.get(position).addressCode.equals(defaultAddressCode)) {
                    title.setBackgroundResource(itemLabelselected);
                    title.setTextColor(Color.WHITE);
                    title.invalidate();
                    isFirst = false;
                } else {
                    title.setBackgroundResource(itemLabelunselected);
                    title.setTextColor(Color.BLACK);
                }

            return convertView;
        }

        public void setSeclectionAddress(String address_code) {
            this.defaultAddressCode = address_code;
        }

    }

    /**
     * City cell adapter with the same sizing as ProvinceAdapter, over the outer citys field.
     */
    class CityAdapter extends BaseAdapter {
        private String defaultAddressCode;
        private boolean isFirst = true;

        @Override
        public int getCount() {
            return citys.size();
        }

        @Override
        public Object getItem(int position) {
            return citys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(AddressActivity.this, R.layout.address_grid_item, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.city_name_tv);
            title.setLayoutParams(new LinearLayout.LayoutParams((int) ((ScreenUtils.getScreenWidth(AddressActivity.this) - 50 * ScreenUtils.density(AddressActivity.this)) / 4), (int) (40 * ScreenUtils.density(AddressActivity.this)))); // 宽度为够四列间隔一個像素
            title.setPadding(0, 0, 0, 0);
            Address city = citys.get(position);
            title.setText(city.addressName);

            // Only the first bind that meets the matching code draws it as selected. isFirst then
            // stays false for this adapter, so later binds of that cell, after a scroll or
            // relayout, show it unselected.
            if (citys.get(position).addressCode.equals(defaultAddressCode)) {
                if (isFirst) {
                    title.setBackgroundResource(itemLabelselected);
                    title.setTextColor(Color.WHITE);
                    isFirst = false;
                } else {
                    title.setBackgroundResource(itemLabelunselected);
                    title.setTextColor(Color.BLACK);
                }
            } else {
                title.setBackgroundResource(itemLabelunselected);
                title.setTextColor(Color.BLACK);
            }
            return convertView;
        }

        public void setSeclectionAddress(String address_code) {
            this.defaultAddressCode = address_code;
        }

    }

    /**
     * County cell adapter over the outer countys field; selection follows the same first-bind-only
     * rule as CityAdapter.
     */
    class CountyAdapter extends BaseAdapter {
        private String defaultAddressCode;
        private boolean isFirst = true;

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            return countys.size();
        }

        /**
         * Get the data item associated with the specified position in the data
         * set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            return countys.get(position);
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id
         *                 we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Get a View that displays the data at the specified position in the data
         * set.
         *
         * @param position    The position of the item within the adapter's data set of
         *                    the item whose view we want.
         * @param convertView The old view to reuse, if possible.
         * @param parent      The parent that this view will eventually be attached to
         * @return A View corresponding to the data at the specified position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(AddressActivity.this, R.layout.address_grid_item, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.city_name_tv);
            title.setLayoutParams(new LinearLayout.LayoutParams((int) ((ScreenUtils.getScreenWidth(AddressActivity.this) - 50 * ScreenUtils.density(AddressActivity.this)) / 4), (int) (40 * ScreenUtils.density(AddressActivity.this)))); // 宽度为够四列间隔一個像素
            title.setPadding(0, 0, 0, 0);
            title.setText(countys.get(position).addressName);
            // The whole-city item at index 0 carries the city's code, so it is marked only if
            // defaultAddressCode equals that city code.
            if (countys.get(position).addressCode.equals(defaultAddressCode)) {
                if (isFirst) {
                    title.setBackgroundResource(itemLabelselected);
                    title.setTextColor(Color.WHITE);
                    title.invalidate();
                    isFirst = false;
                } else {
                    title.setBackgroundResource(itemLabelunselected);
                    title.setTextColor(Color.BLACK);
                }
            } else {
                title.setBackgroundResource(itemLabelunselected);
                title.setTextColor(Color.BLACK);
            }
            return convertView;
        }

        public void setSeclectionAddress(String address_code) {
            this.defaultAddressCode = address_code;
        }
    }

    /**
     * Swaps content_ll to the city grid for the given province. The whole-province item is built
     * from tempProvince, so callers set it to this same province first. The preselected cell is
     * the current tempCity's code, if there is one.
     */
    private void toSelectCity(Address province) {
        content_ll.removeAllViews();
        content_ll.invalidate();
        // 读取城市列表
        if (citys != null) {
            citys.clear();
        }
        // The query uses the argument's code; the list is replaced before initCityGridView builds
        // an adapter over it.
        citys = addressDao.getCitysByProvinceCode(province.addressCode);
        // 添加全部的选项
        if (addressConfig.isItemShowFullProvince) {
            citys.add(0, new Address(tempProvince.addressCode, "全" + tempProvince.addressName, tempProvince.addressBelongCode));
        }
        if (tempCity != null) {
            initCityGridView(tempCity.addressCode);
        } else {
            initCityGridView("");
        }
    }

    /**
     * Swaps to the county grid for the given city. It prepends the whole-city item from tempCity
     * when isItemShowFullCity is set and preselects tempCounty's code when there is one.
     */
    private void toSelectCounty(Address city) {
        content_ll.removeAllViews();
        content_ll.invalidate();
        // 读取县区列表
        if (countys != null) {
            countys.clear();
        }
        countys = addressDao.getCountysByCityCode(city.addressCode);

        if (addressConfig.isItemShowFullCity) {
            countys.add(0, new Address(tempCity.addressCode, "全" + tempCity.addressName, tempCity.addressBelongCode));
        }
        // tempCounty may belong to an earlier city; its code marks a cell only if it appears in
        // the new list.
        if (tempCounty != null) {
            initCountyGridView(tempCounty.addressCode);
        } else {
            initCountyGridView("");
        }
    }

    /**
     * Handles the back button, the six history labels and the two tabs. A history label refreshes
     * its record's timestamp and returns the stored address at once; the tabs rebuild an earlier
     * or later grid depending on currentGridviewIndex.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_img_btn:
                // Closing without setResult leaves the caller with the default cancelled result
                // and no data.
                finish();
                break;
            // Labels for missing entries were made INVISIBLE and receive no taps, so each case
            // here reads an entry that was loaded.
            case R.id.histroy_ads01:
                historyAddressDao.updateTimestamp(historyAddressList.get(0));
                HistoryAddress hads1 = historyAddressList.get(0);
                // The returned text always joins all three parts, e.g. "ProvA-CityX-" for a record
                // without a county, even where the label showed only the city and county.
                String ads01 = hads1.history_province + "-" + hads1.history_city + "-" + hads1.history_county;
                Intent intent = new Intent();
                intent.putExtra("value", ads01);
                setResult(1, intent);
                finish();
                break;
            case R.id.histroy_ads02:
                historyAddressDao.updateTimestamp(historyAddressList.get(1));
                HistoryAddress hads2 = historyAddressList.get(1);
                String ads02 = hads2.history_province + "-" + hads2.history_city + "-" + hads2.history_county;
                Intent intent1 = new Intent();
                intent1.putExtra("value", ads02);
                setResult(1, intent1);
                finish();
                break;
            case R.id.histroy_ads03:
                historyAddressDao.updateTimestamp(historyAddressList.get(2));
                HistoryAddress hads3 = historyAddressList.get(2);
                String ads03 = hads3.history_province + "-" + hads3.history_city + "-" + hads3.history_county;
                Intent intent2 = new Intent();
                intent2.putExtra("value", ads03);
                setResult(1, intent2);
                finish();
                break;
            case R.id.histroy_ads04:
                historyAddressDao.updateTimestamp(historyAddressList.get(3));
                HistoryAddress hads4 = historyAddressList.get(3);
                String ads04 = hads4.history_province + "-" + hads4.history_city + "-" + hads4.history_county;
                Intent intent3 = new Intent();
                intent3.putExtra("value", ads04);
                setResult(1, intent3);
                finish();
                break;
            case R.id.histroy_ads05:
                historyAddressDao.updateTimestamp(historyAddressList.get(4));
                HistoryAddress hads5 = historyAddressList.get(4);
                String ads05 = hads5.history_province + "-" + hads5.history_city + "-" + hads5.history_county;
                Intent intent4 = new Intent();
                intent4.putExtra("value", ads05);
                setResult(1, intent4);
                finish();
                break;
            case R.id.histroy_ads06:
                historyAddressDao.updateTimestamp(historyAddressList.get(5));
                HistoryAddress hads6 = historyAddressList.get(5);
                String ads06 = hads6.history_province + "-" + hads6.history_city + "-" + hads6.history_county;
                Intent intent5 = new Intent();
                intent5.putExtra("value", ads06);
                setResult(1, intent5);
                finish();
                break;
            case R.id.address_province_tv:// 省份
                switch (currentGridviewIndex) {
                    // Already on the province grid: reset to a blank province grid and forget
                    // every earlier choice.
                    case 0:
                        restoreCheckState();
                        content_ll.removeAllViews();
                        content_ll.invalidate();
                        initProvinceGridView("");
                        tempProvince = null;
                        tempCity = null;
                        tempCounty = null;
                        break;
                    // From the city grid: reload provinces and reopen the province grid with
                    // tempProvince marked. The later choices stay stored, so the city tab can
                    // return to them.
                    case 1:
                        content_ll.removeAllViews();
                        content_ll.invalidate();

                        if (provinces != null) {
                            provinces.clear();
                        }
                        provinces = addressDao.getProvinces();
                        if (addressConfig.isItemShowCountry) {
                            provinces.add(0, new Address("0", "全国", ""));
                        }
                        if (tempProvince != null) {
                            checkProvice();
                            initProvinceGridView(tempProvince.addressCode);
                        }
                        break;
                    // From the county grid: same as the city-grid case. tempCity and tempCounty
                    // are kept, so the city tab case 0 can reopen the city grid with tempCity
                    // marked.
                    case 2:
                        content_ll.removeAllViews();
                        content_ll.invalidate();

                        if (provinces != null) {
                            provinces.clear();
                        }
                        provinces = addressDao.getProvinces();
                        if (addressConfig.isItemShowCountry) {
                            provinces.add(0, new Address("0", "全国", ""));
                        }
                        if (tempProvince != null) {
                            checkProvice();
                            initProvinceGridView(tempProvince.addressCode);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.address_city_tv:// 城市
                switch (currentGridviewIndex) {
                    case 0:
                        // Moving forward from the province grid needs a real province. The 全国 item
                        // is recognised by its name, not by its code.
                        if (tempProvince == null) {
                            Toast.makeText(AddressActivity.this, "请先选择省", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            if (tempProvince.addressName.equals("全国")) {
                                Toast.makeText(AddressActivity.this, "请先选择省", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        checkCity();
                        // Both branches end in a city grid for tempProvince with tempCity
                        // preselected when set; the else branch repeats toSelectCity's list setup
                        // inline.
                        if (tempCity == null || tempCounty == null) {
                            toSelectCity(tempProvince);
                        } else {
                            content_ll.removeAllViews();
                            content_ll.invalidate();

                            if (citys != null) {
                                citys.clear();
                            }
                            citys = addressDao.getCitysByProvinceCode(tempProvince.addressCode);
                            if (addressConfig.isItemShowFullProvince) {
                                citys.add(0, new Address(tempProvince.addressCode, "全" + tempProvince.addressName, tempProvince.addressBelongCode));
                            }
                            initCityGridView(tempCity.addressCode);
                        }
                        break;
                    // Already on the city grid: the only action is a prompt when no city has been
                    // chosen yet.
                    case 1:
                        if (tempCity == null) {
                            Toast.makeText(AddressActivity.this, "请选择城市!", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        break;
                    // From the county grid: back to the city grid of tempProvince with tempCity
                    // marked. Nothing happens if either is unset.
                    case 2:
                        if (tempCity == null || tempProvince == null) {
                            break;
                        }

                        content_ll.removeAllViews();
                        content_ll.invalidate();

                        if (citys != null) {
                            citys.clear();
                        }
                        citys = addressDao.getCitysByProvinceCode(tempProvince.addressCode);
                        if (addressConfig.isItemShowFullProvince) {
                            citys.add(0, new Address(tempProvince.addressCode, "全" + tempProvince.addressName, tempProvince.addressBelongCode));
                        }
                        checkCity();
                        initCityGridView(tempCity.addressCode);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}
