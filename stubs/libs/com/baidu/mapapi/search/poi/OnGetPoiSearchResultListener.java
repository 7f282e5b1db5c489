// Stand-in for Baidu map search's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi),
// which no registry serves.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
