// Stand-in for Baidu map search's PoiInfo (com.baidu.mapapi.search.core), which no registry serves.
package com.baidu.mapapi.search.core;

/**
 * A place found by a search.
 */
public class PoiInfo {
    public String name;
}
