// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiIndoorResult (not served by any registry); the
// PoiSearch stand-in makes no such search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
