// Stand-in for Baidu map search's PoiNearbySearchOption (com.baidu.mapapi.search.poi), which no
// registry serves. The map search service is not rebuilt, so the options change nothing.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    public PoiNearbySearchOption radius(int radius) {
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        return this;
    }
}
