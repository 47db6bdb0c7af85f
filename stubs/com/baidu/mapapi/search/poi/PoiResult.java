// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiResult (not served by any registry).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois;
    private final int total;
    private final int pageNum;
    private final int pageCount;

    PoiResult(List<PoiInfo> pois, int total, int pageNum, int pageCount) {
        super(total == 0 ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.pois = total == 0 ? null : pois;
        this.total = total;
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return total;
    }

    public int getCurrentPageNum() {
        return pageNum;
    }

    public int getTotalPageNum() {
        return pageCount;
    }
}
