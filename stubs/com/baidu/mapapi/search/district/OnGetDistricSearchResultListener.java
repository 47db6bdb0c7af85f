// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
// (not served by any registry).
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {

    void onGetDistrictResult(DistrictResult result);
}
