// Stand-in for Baidu map search's PoiResult (com.baidu.mapapi.search.poi), which no registry serves.
// The map search service is not rebuilt, so a result never holds a place.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    /**
     * The places found, or null when none was found.
     */
    public List<PoiInfo> getAllPoi() {
        return null;
    }
}
