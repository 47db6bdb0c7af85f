/*
 * Lets the user pick a province, then a city, then a district or county from lists loaded through
 * DatabaseHelper, and hands the chosen path back to the host activity. Only one four-column
 * GridView shows at a time inside content_ll. onViewCreated reads the AddressConfig argument and
 * builds the province grid. Clicking a province or a city swaps in the next grid through
 * toSelectCity or toSelectCounty, and the three header TextViews let the user jump back to an
 * earlier level. The picks so far live in tempProvince, tempCity and tempCounty, and each
 * finishing path sets a "value" string extra with result code 1 before finishing the activity.
 */
package tf56.wallet.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import tf56.wallet.R;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.db.DatabaseHelper;
import com.bradeno.manager.addressLiabray.Address;
import tf56.wallet.entity.AddressConfig;
import tf56.wallet.entity.HistoryAddress;
import tf56.wallet.product.ProductManager;
import tf56.wallet.ui.base.BaseFragment;

/**
 * 省市区
 */
public class AddressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by caculateScreenWidth when the view is initialized; the three adapters use them to
     * size each grid cell.
     */
    private float screenWidth;
    private float density;
    private TextView province_tv;
    private TextView city_tv;
    private TextView county_tv;
    private LinearLayout location_address_ll;
    private TextView location_address_tv;

    /**
     * Read from the "address_cfg" argument in onViewCreated; its flags decide whether the 全国 and
     * 全省 entries, the county level and the location row appear.
     */
    AddressConfig addressConfig;
    private String user_id;

    /**
     * The adapters read this field directly on every call, so assigning a new list here changes
     * what the current province grid shows.
     */
    List<Address> provinces = null;
    GridView provinceGrid;
    GridView cityGrid;
    GridView countyGrid;

    private DatabaseHelper dbHelper;
    private LinearLayout content_ll;
    private LinearLayout address_history;

    /**
     * Only the vertical spacing uses it, doubled to 16 pixels between grid rows.
     */
    int padding = 8;

    /**
     * The path picked so far; a new province click resets tempCity and tempCounty to null, so a
     * lower level never outlives a change above it.
     */
    private Address tempProvince;
    private Address tempCity;
    private Address tempCounty;

    /**
     * Replaced on each toSelectCity or toSelectCounty call; index 0 of countys is always the 全
     * entry for the whole city, and index 0 of citys is the whole-province entry only when
     * isItemShowFullProvince is set.
     */
    List<Address> citys = null;
    List<Address> countys = null;
    List<HistoryAddress> historyAddressList;
    /**
     * Copied into every HistoryAddress built on selection as its dispatch_address_type.
     */
    String history_address_type = "-1";

    /**
     * Static, so the value is shared by every instance; onCreateView replaces it, and itemLabel
     * below, from the current theme before any grid is built.
     */
    public static int yellow = -40400;
    public static int itemLabel = R.drawable.wt_selector_orange_label;

    /**
     * 0, 1 or 2 for the province, city or county grid last added to content_ll, and -1 before any
     * grid exists; onClick switches on it to decide how a header tap behaves.
     */
    int currentGridviewIndex = -1;

    /**
     * The inflated root from onCreateView; initializeView and setTopBar look up their child views
     * in it.
     */
    private View layout_2 = null;

    /**
     * Cell width later comes from widthPixels minus 50 density-independent pixels, split four
     * ways; for example 1080 px at density 3 gives (1080 - 150) / 4 = 232 px.
     */
    private void caculateScreenWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Marks the city header as the active level, using the themed label and color, and resets the
     * other two headers to black on white; checkCounty and checkProvice do the same for their own
     * header.
     */
    private void checkCity() {
        // Clearing the resource to 0 before setting a color drops any label drawable left from an
        // earlier highlight.
        province_tv.setTextColor(Color.BLACK);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundColor(Color.WHITE);

        city_tv.setTextColor(yellow);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundResource(itemLabel);


        county_tv.setTextColor(Color.BLACK);
        county_tv.setBackgroundResource(0);
        county_tv.setBackgroundColor(Color.WHITE);
    }

    private void checkCounty() {
        province_tv.setTextColor(Color.BLACK);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundColor(Color.WHITE);
        city_tv.setTextColor(Color.BLACK);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundColor(Color.WHITE);
        county_tv.setTextColor(yellow);
        county_tv.setBackgroundResource(0);
        county_tv.setBackgroundResource(itemLabel);
    }

    private void checkProvice() {
        province_tv.setTextColor(yellow);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundResource(itemLabel);
        city_tv.setTextColor(Color.BLACK);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundColor(Color.WHITE);
        county_tv.setTextColor(Color.BLACK);
        county_tv.setBackgroundResource(0);
        county_tv.setBackgroundColor(Color.WHITE);
    }

    /**
     * Builds the city grid over citys and adds it to content_ll, making it the current level
     * (index 1). A non-empty default_code makes the adapter highlight the matching city, so
     * returning to this level shows the earlier pick.
     */
    private void initCityGridView(String default_code) {
        cityGrid = new GridView(getActivity());
        cityGrid.setNumColumns(4);
        cityGrid.setHorizontalSpacing(8);
        cityGrid.setVerticalSpacing(padding * 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        CityAdapter cityAdapter = new CityAdapter();
        cityGrid.setAdapter(cityAdapter);
        // The grid is attached to content_ll only after this, so the code is in place before any
        // cell is bound.
        if (!TextUtils.isEmpty(default_code)) {
            cityAdapter.setSeclectionAddress(default_code);
        }
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the whole-province entry only when toSelectCity inserted it, which
                // it does under the same flag.
                if ((addressConfig.isItemShowFullProvince) && (position == 0)) {   //  表示点击“全“省
                    city_tv.setText("全" + tempProvince.addressName);
                    checkCity();
                    // A whole-province pick returns the province name with two dashes, for example
                    // "P--", leaving city and county empty.
                    String address = tempProvince.addressName + "--";
                    if (addressConfig.isShowHistroyAddress) {
                        HistoryAddress history_address = new HistoryAddress();
                        if (tempProvince == null) {
                            return;
                        }
                        history_address.history_province = tempProvince.addressName;
                        history_address.history_province_code = tempProvince.addressCode;
                        history_address.history_city = "";
                        history_address.history_city_code = "";
                        history_address.user_id = user_id;
                        history_address.dispatch_address_type = history_address_type;
                        history_address.history_county = "";
                        history_address.history_county_code = "";
                        history_address.time_stamp = "" + System.currentTimeMillis();
                        history_address.tag = addressConfig.tag;
                        Intent resultData = new Intent();
                        resultData.putExtra("value", address);
                        getActivity().setResult(1, resultData);
                        getActivity().finish();
                    } else {
                        Intent resultData = new Intent();
                        resultData.putExtra("value", address);
                        getActivity().setResult(1, resultData);
                        getActivity().finish();
                    }
                    return;
                }
                // Without a county level, the result is province-city, for example "P-C".
                if (!addressConfig.isShowItemRegion) {
                    String address = tempProvince.addressName + "-" + citys.get(position).addressName;
                    Intent resultData = new Intent();
                    resultData.putExtra("value", address);
                    getActivity().setResult(1, resultData);
                    getActivity().finish();
                }
                // The "全省" branch returns above, so only a real city reaches this point.
                city_tv.setText(citys.get(position).addressName);
                checkCounty();
                // A county from an earlier city would no longer fit, so its header text goes back
                // to the prompt.
                if (tempCounty != null) {
                    county_tv.setText("选择区/县");
                }
                // tempCity must be set before toSelectCounty, which reads it to build the
                // whole-city entry at index 0.
                tempCity = citys.get(position);
                toSelectCounty(citys.get(position));
            }
        });
        content_ll.addView(cityGrid, layoutParams);
        currentGridviewIndex = 1;
    }

    /**
     * Builds the county grid over countys, adds it to content_ll and makes it the current level
     * (index 2); every click here ends in a result and finishes the activity.
     */
    private void initCountyGridView(String default_code) {
        countyGrid = new GridView(getActivity());
        countyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        countyGrid.setNumColumns(4);
        countyGrid.setHorizontalSpacing(8);
        countyGrid.setVerticalSpacing(padding * 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        CountyAdapter countyAdapter = new CountyAdapter();
        countyGrid.setAdapter(countyAdapter);

        if (!TextUtils.isEmpty(default_code)) {

            countyAdapter.setSeclectionAddress(default_code);
        }

        countyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is always the whole-city entry that toSelectCounty inserts, so this
                // branch does not depend on any config flag.
                if (position == 0) {  //全市
                    county_tv.setText("全" + tempCity.addressName);
                    checkCounty();
                    if (addressConfig.isShowHistroyAddress) {
                        HistoryAddress history_address = new HistoryAddress();
                        if (tempProvince != null) {
                            history_address.history_province = tempProvince.addressName;
                            history_address.history_province_code = tempProvince.addressCode;
                            if (tempCity != null) {
                                history_address.history_city = tempCity.addressName;
                                history_address.history_city_code = tempCity.addressCode;
                                history_address.user_id = user_id;
                                history_address.dispatch_address_type = history_address_type;
                                history_address.history_county = "";
                                history_address.history_county_code = "";
                                history_address.time_stamp = "" + System.currentTimeMillis();
                                history_address.tag = addressConfig.tag;
                                // The whole-city result keeps a trailing dash for the empty
                                // county, for example "P-C-".
                                String address = history_address.history_province + "-" + history_address.history_city + "-";
                                Intent resultData = new Intent();
                                resultData.putExtra("value", address);
                                getActivity().setResult(1, resultData);
                                getActivity().finish();
                            }
                        }
                    } else {
                        String address = tempProvince.addressName + "-"+ tempCity.addressName + "-";
                        Intent resultData = new Intent();
                        resultData.putExtra("value", address);
                        getActivity().setResult(1, resultData);
                        getActivity().finish();
                    }
                } else {
                    // Colors the tapped cell before the activity finishes.
                    view.findViewById(R.id.city_name_tv).setBackgroundColor(yellow);
                    Address selectedAddress = countys.get(position);
                    county_tv.setText(selectedAddress.addressName);
                    checkCounty();
                    // Stored before the branch below, which reads tempCounty on the path without
                    // history.
                    tempCounty = selectedAddress;
                    if (addressConfig.isShowHistroyAddress) {
                        HistoryAddress history_address = new HistoryAddress();
                        if (tempProvince != null) {
                            history_address.history_province = tempProvince.addressName;
                            history_address.history_province_code = tempProvince.addressCode;
                            if (tempCity != null) {
                                history_address.history_city = tempCity.addressName;
                                history_address.history_city_code = tempCity.addressCode;
                                history_address.history_county = selectedAddress.addressName;
                                history_address.history_county_code = selectedAddress.addressCode;
                                history_address.user_id = user_id;
                                history_address.dispatch_address_type = history_address_type;
                                history_address.time_stamp = "" + System.currentTimeMillis();
                                history_address.tag = addressConfig.tag;
                                // A full pick gives province-city-county, for example "P-C-D".
                                String address = history_address.history_province + "-" + history_address.history_city + "-" + history_address.history_county;
                                Intent resultData = new Intent();
                                resultData.putExtra("value", address);
                                getActivity().setResult(1, resultData);
                                getActivity().finish();
                            }
                        }
                    } else {
                        String address = tempProvince.addressName + "-" + tempCity.addressName + "-" + tempCounty.addressName;
                        Intent resultData = new Intent();
                        resultData.putExtra("value", address);
                        getActivity().setResult(1, resultData);
                        getActivity().finish();
                    }
                }
            }
        });
        content_ll.addView(countyGrid, layoutParams);
        currentGridviewIndex = 2;
    }

    /**
     * Builds the province grid over provinces, adds it to content_ll and makes it the current
     * level (index 0). A non-empty default_code highlights that province when the user comes back
     * from a lower level.
     */
    private void initProvinceGridView(String default_code) {
        provinceGrid = new GridView(getActivity());
        provinceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        provinceGrid.setNumColumns(4);
        provinceGrid.setHorizontalSpacing(8);
        provinceGrid.setVerticalSpacing(padding * 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ProvinceAdapter provinceAdapter = new ProvinceAdapter();

        provinceGrid.setAdapter(provinceAdapter);

        if (!TextUtils.isEmpty(default_code)) {
            provinceAdapter.setSeclectionAddress(default_code);
            // Asks the grid to rebind its cells so they pick up the new default code.
            provinceAdapter.notifyDataSetChanged();
        }

        provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = provinces.get(position).addressName;
                // Index 0 is the 全国 entry only when isItemShowCountry added it; otherwise it is an
                // ordinary province and goes through the same steps as the else branch.
                if (position == 0) {
                    if (addressConfig.isItemShowCountry) {
                        if (tempProvince == null) {
                            // A placeholder with code "0" lets the header tap handlers see that
                            // the country, not a province, was chosen.
                            tempProvince = new Address("0", "全国", "");
                        }
                        province_tv.setText("全国");
                        checkProvice();
                        // Choosing the whole country returns "全国--" at once, with no city or
                        // county.
                        String address = "全国--";
                        Intent data = new Intent();
                        data.putExtra("value", address);
                        getActivity().setResult(1, data);
                        getActivity().finish();
                    } else {
                        // The headers are reset first and then the city header is marked, so old
                        // city and county names vanish with the new province.
                        restoreCheckState();
                        checkCity();
                        province_tv.setText(name);
                        tempProvince = provinces.get(position);
                        tempCity = null;
                        tempCounty = null;
                        toSelectCity(provinces.get(position));
                    }
                } else {
                    restoreCheckState();
                    checkCity();
                    province_tv.setText(name);
                    tempProvince = provinces.get(position);
                    tempCity = null;
                    tempCounty = null;
                    toSelectCity(provinces.get(position));
                }
            }
        });
        content_ll.addView(provinceGrid, layoutParams);
        currentGridviewIndex = 0;
    }

    /**
     * Sets up the first screen: shows the location row only when the config asks for it, clears
     * the headers, hides the history block and builds the province grid with nothing highlighted.
     */
    private void initializeAddress() {
        if (addressConfig != null && addressConfig.isShowLocationAddres) {
            location_address_ll.setVisibility(View.VISIBLE);
            location_address_tv.setText("");
        } else {
            location_address_ll.setVisibility(View.GONE);
        }
        restoreCheckState();
        address_history.setVisibility(View.GONE);
        // Needs dbHelper, so onViewCreated must create it before calling this method.
        provinces = dbHelper.getProvinces();
        if (addressConfig.isItemShowCountry) {
            // Inserted at index 0 to match the province click handler, which treats position 0 as
            // the whole country under the same flag.
            provinces.add(0, new Address("0", "全国", ""));
        }
        initProvinceGridView("");
    }

    /**
     * Looks up the header and content views in layout_2 and makes this fragment their click
     * listener, so onClick below receives the taps on all three headers.
     */
    private void initializeView() {
        caculateScreenWidth();
        content_ll = (LinearLayout) layout_2.findViewById(R.id.content_ll);
        province_tv = (TextView) layout_2.findViewById(R.id.address_province_tv);
        city_tv = (TextView) layout_2.findViewById(R.id.address_city_tv);
        county_tv = (TextView) layout_2.findViewById(R.id.address_county_tv);
        address_history = (LinearLayout) layout_2.findViewById(R.id.address_history_ll);

        location_address_ll = (LinearLayout) layout_2.findViewById(R.id.location_address_ll);
        location_address_tv = (TextView) layout_2.findViewById(R.id.location_address_tv);

        province_tv.setOnClickListener(this);
        city_tv.setOnClickListener(this);
        county_tv.setOnClickListener(this);
    }

    /**
     * Puts all three headers back to their prompt text in black on white, with no level marked.
     */
    private void restoreCheckState() {
        province_tv.setText("选择省份");
        city_tv.setText("选择城市");
        county_tv.setText("选择区/县");
        province_tv.setTextColor(Color.BLACK);
        province_tv.setBackgroundResource(0);
        province_tv.setBackgroundColor(Color.WHITE);

        city_tv.setTextColor(Color.BLACK);
        city_tv.setBackgroundResource(0);
        city_tv.setBackgroundColor(Color.WHITE);

        county_tv.setTextColor(Color.BLACK);
        county_tv.setBackgroundResource(0);
        county_tv.setBackgroundColor(Color.WHITE);
    }

    /**
     * Replaces the content area with the city grid for provinceItem. The whole-province entry at
     * index 0 is built from tempProvince, so callers set tempProvince first; if tempCity is still
     * set, it is passed on for highlighting.
     */
    private void toSelectCity(Address provinceItem) {
        content_ll.removeAllViews();
        content_ll.invalidate();
        if (citys != null) {
            // Clears the old list in place before the field is pointed at the new query result.
            citys.clear();
        }
        citys = dbHelper.getCitysByProvinceCode(provinceItem.addressCode);
        if (addressConfig.isItemShowFullProvince) {
            // The entry reuses the province code and gets the name prefixed with 全, for example
            // "全P".
            citys.add(0, new Address(tempProvince.addressCode, "全" + tempProvince.addressName, tempProvince.addressBelongCode));
        }
        if (tempCity != null) {
            initCityGridView(tempCity.addressCode);
        } else {
            initCityGridView("");
        }
    }

    /**
     * Replaces the content area with the county grid for cityItem, always putting a whole-city
     * entry built from tempCity at index 0, so tempCity must not be null here. An earlier
     * tempCounty is passed on for highlighting.
     */
    private void toSelectCounty(Address cityItem) {
        content_ll.removeAllViews();
        content_ll.invalidate();
        if (countys != null)
            countys.clear();
        countys = dbHelper.getCountysByCityCode(cityItem.addressCode);
        countys.add(0, new Address(tempCity.addressCode, "全" + tempCity.addressName, tempCity.addressBelongCode));
        if (tempCounty != null) {
            initCountyGridView(tempCounty.addressCode);
        } else {
            initCountyGridView("");
        }
    }

    /**
     * Handles taps on the three headers. Each one is read against currentGridviewIndex: it either
     * rebuilds the grid for that level, highlighting the earlier pick, or shows a toast when a
     * higher level has not been chosen yet.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_province_tv) {
            switch (currentGridviewIndex) {
                case 0:
                    // Tapping the province header while the province grid is showing starts over:
                    // the grid is rebuilt with nothing highlighted and all three picks are
                    // cleared.
                    restoreCheckState();
                    content_ll.removeAllViews();
                    content_ll.invalidate();
                    initProvinceGridView("");
                    tempProvince = null;
                    tempCity = null;
                    tempCounty = null;
                    break;
                case 1:
                    // From the city or county level, the province list is reloaded and shown with
                    // the current province highlighted; the picks below it are kept until a new
                    // province is clicked.
                    content_ll.removeAllViews();
                    content_ll.invalidate();
                    if (provinces != null) {
                        provinces.clear();
                    }
                    provinces = dbHelper.getProvinces();
                    if (addressConfig.isItemShowCountry) {
                        provinces.add(0, new Address("0", "全国", ""));
                    }
                    // The grid is rebuilt only when a province has already been picked.
                    if (tempProvince != null) {
                        checkProvice();
                        initProvinceGridView(tempProvince.addressCode);
                    }
                    break;
                case 2:
                    content_ll.removeAllViews();
                    content_ll.invalidate();
                    if (provinces != null) {
                        provinces.clear();
                    }
                    provinces = dbHelper.getProvinces();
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
        } else if (v.getId() == R.id.address_city_tv) {
            switch (currentGridviewIndex) {
                case 0:
                    if (tempProvince == null) {
                        Toast.makeText(getActivity(), "请先选择省", Toast.LENGTH_SHORT).show();
                    } else {
                        // The 全国 placeholder has no cities, so it gets the same toast as having no
                        // province.
                        if (tempProvince.addressName.equals("全国")) {
                            Toast.makeText(getActivity(), "请先选择省", Toast.LENGTH_SHORT).show();
                        } else {
                            checkCity();
                            // toSelectCity already highlights tempCity when it is set, so both
                            // branches end with the city grid for tempProvince.
                            if ((tempCity == null) || (tempCounty == null)) {
                                toSelectCity(tempProvince);
                            } else {
                                content_ll.removeAllViews();
                                content_ll.invalidate();
                                if (citys != null)
                                    citys.clear();
                                citys = dbHelper.getCitysByProvinceCode(tempProvince.addressCode);
                                if (addressConfig.isItemShowFullProvince) {
                                    citys.add(0, new Address(tempProvince.addressCode, "全" + tempProvince.addressName, tempProvince.addressBelongCode));
                                }
                                initCityGridView(tempCity.addressCode);
                            }
                        }
                    }
                    break;
                case 1:
                    // Already on the city grid, so the only action is a toast when no city has
                    // been picked yet.
                    if (tempCity == null) {
                        Toast.makeText(getActivity(), "请选择城市!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Going back from the county grid to the city grid keeps tempCity highlighted.
                    if ((tempCity != null) && (tempProvince != null)) {
                        content_ll.removeAllViews();
                        content_ll.invalidate();
                        if (citys != null)
                            citys.clear();
                        citys = dbHelper.getCitysByProvinceCode(tempProvince.addressCode);
                        if (addressConfig.isItemShowFullProvince) {
                            citys.add(0, new Address(tempProvince.addressCode, "全" + tempProvince.addressName, tempProvince.addressBelongCode));
                        }
                        checkCity();
                        initCityGridView(tempCity.addressCode);
                    }
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.address_county_tv) {
            switch (currentGridviewIndex) {
                case 0:
                    // From the province grid, both a province and a city must already be picked
                    // before the county grid can open.
                    if (tempProvince == null) {
                        Toast.makeText(getActivity(), "请先选择省份", Toast.LENGTH_SHORT).show();
                    } else {
                        if (tempCity == null) {
                            Toast.makeText(getActivity(), "请先选择市", Toast.LENGTH_SHORT).show();
                        } else {
                            checkCounty();
                            toSelectCounty(tempCity);
                        }
                    }
                    break;
                case 1:
                    if (tempCity == null) {
                        Toast.makeText(getActivity(), "请先选择市", Toast.LENGTH_SHORT).show();
                    } else {
                        checkCounty();
                        // toSelectCounty already highlights tempCounty when it is set, so both
                        // branches show the county grid for tempCity.
                        if ((tempProvince == null) || (tempCounty == null)) {
                            toSelectCounty(tempCity);
                        } else {
                            content_ll.removeAllViews();
                            content_ll.invalidate();
                            if (countys != null)
                                countys.clear();
                            countys = dbHelper.getCountysByCityCode(tempCity.addressCode);
                            countys.add(0, new Address(tempCity.addressCode, "全" + tempCity.addressName, tempCity.addressBelongCode));
                            initCountyGridView(tempCounty.addressCode);
                        }
                    }
                    break;
                case 2:
                    // On the county grid already, the header only repeats the prompt as a toast.
                    Toast.makeText(getActivity(), "请选择区/县", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inflates the layout and reads two theme attributes before any grid is built. Because yellow
     * and itemLabel are static, the values set here apply to every instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_2 = inflater.inflate(R.layout.wt_activity_address, container, false);
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.wt_style_address_label});
        TypedArray array = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.wt_positive_color});
        try {
            // If the theme lacks the attribute, the blue label drawable and the theme color
            // resource are used as fallbacks.
            itemLabel = typedArray.getResourceId(0, R.drawable.wt_selector_blue_label);
            yellow = array.getColor(0, getResources().getColor(R.color.wt_color_lujing_main));
        } finally {
            // Both TypedArrays are recycled in finally, so they are released even if a lookup
            // throws.
            typedArray.recycle();
            array.recycle();
        }
        return layout_2;
    }

    @Override
    public void onDestroy() {
        // Closes the database helper created in onViewCreated; the null check covers the case
        // where the view was never created.
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The helper is created before the config is read and before initializeAddress, which runs
        // the first province query.
        dbHelper = new DatabaseHelper(getActivity());
        addressConfig = (AddressConfig) getArguments().getSerializable("address_cfg");
        if (addressConfig == null) {
            // The fragment cannot run without a config under "address_cfg", so it fails at once
            // instead of failing later on a null value.
            throw new RuntimeException("初始化失败");
        }
        initializeView();
        initializeAddress();
    }

    /**
     * Sets the top bar title, falling back to "选择地址" when head_title is empty, and makes the left
     * box call onBackPressed. It reads layout_2 and addressConfig, so both must already be set.
     */
    @Override
    protected void setTopBar() {
        TopBarView topbar = (TopBarView)layout_2.findViewById(R.id.topbar);
        String title = TextUtils.isEmpty(addressConfig.head_title)?"选择地址":addressConfig.head_title;
        topbar.setCenterText(title);
        topbar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Adapter for the city grid. It reads the outer citys list on every call, so it always shows
     * the latest query.
     */
    class CityAdapter extends BaseAdapter {

        private String defaultAddressCode;
        /**
         * Only the first bind of the matching city gets the white, selected style; later binds of
         * it, such as after scrolling, show it in black.
         */
        private boolean isFirst = true;

        public void setSeclectionAddress(String address_code) {
            defaultAddressCode = address_code;
        }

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
                convertView = View.inflate(getActivity(), R.layout.wt_address_grid_item, null);
                ProductManager.getInstance(getActivity()).setViewTheme(convertView, ProductManager.ThemeViewType.Type_AddressItem);
            }
            TextView cityName = (TextView) convertView.findViewById(R.id.city_name_tv);
            // Each cell gets the computed width and a height of 40 dp, for example 120 px at
            // density 3.
            cityName.setLayoutParams(new LinearLayout.LayoutParams((int) ((screenWidth - 50 * density) / 4), (int) (40 * density)));
            cityName.setPadding(0, 0, 0, 0);
            cityName.setText(citys.get(position).addressName);
            // A city and the whole-province entry share no code unless the default code is the
            // province code, so normally at most one cell matches.
            if (citys.get(position).addressCode.equals(defaultAddressCode)) {
                if (isFirst) {
                    cityName.setTextColor(Color.WHITE);
                    isFirst = false;
                    cityName.setSelected(true);
                } else {
                    cityName.setTextColor(Color.BLACK);
                }
            } else {
                cityName.setTextColor(Color.BLACK);
            }
            return convertView;
        }
    }

    /**
     * Adapter for the county grid, built the same way as CityAdapter but reading the outer countys
     * list.
     */
    class CountyAdapter extends BaseAdapter {
        private String defaultAddressCode;
        private boolean isFirst = true;

        public void setSeclectionAddress(String address_code) {
            defaultAddressCode = address_code;
        }

        @Override
        public int getCount() {
            return countys.size();
        }

        @Override
        public Object getItem(int position) {
            return countys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.wt_address_grid_item, null);
                ProductManager.getInstance(getActivity()).setViewTheme(convertView, ProductManager.ThemeViewType.Type_AddressItem);
            }
            TextView cityName = (TextView) convertView.findViewById(R.id.city_name_tv);
            cityName.setLayoutParams(new LinearLayout.LayoutParams((int) ((screenWidth - 50 * density) / 4), (int) (40 * density)));
            cityName.setPadding(0, 0, 0, 0);
            cityName.setText(countys.get(position).addressName);
            // The whole-city entry at index 0 carries the city code, so a default county code
            // never matches it.
            if (countys.get(position).addressCode.equals(defaultAddressCode)) {
                if (isFirst) {
                    cityName.setTextColor(Color.WHITE);
                    cityName.invalidate();
                    isFirst = false;
                    cityName.setSelected(true);
                } else {
                    cityName.setTextColor(Color.BLACK);
                }
            } else {
                cityName.setTextColor(Color.BLACK);
            }
            return convertView;
        }

    }

    /**
     * Adapter for the province grid. Unlike the other two, it inflates cells without applying the
     * ProductManager theme.
     */
    class ProvinceAdapter extends BaseAdapter {
        private boolean isFirst = true;
        private String defaultAddressCode;

        public void setSeclectionAddress(String address_code) {
            defaultAddressCode = address_code;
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
            View convertView1;
            if (convertView == null) {
                convertView1 = View.inflate(getActivity(), R.layout.wt_address_grid_item, null);
            } else {
                convertView1 = convertView;
            }
            TextView cityName = (TextView) convertView1.findViewById(R.id.city_name_tv);
            cityName.setLayoutParams(new LinearLayout.LayoutParams((int) ((screenWidth - 50 * density) / 4), (int) (40 * density)));
            cityName.setPadding(0, 0, 0, 0);
            cityName.setText(provinces.get(position).addressName);
            // isFirst is set below but never checked here, so every bind of the matching province
            // is drawn white and selected, not just the first.
            if (provinces.get(position).addressCode.equals(defaultAddressCode)) {
                cityName.setTextColor(Color.WHITE);
                cityName.invalidate();
                isFirst = false;
                cityName.setSelected(true);
            } else {
                cityName.setTextColor(Color.BLACK);
            }
            return convertView1;
        }
    }
}
