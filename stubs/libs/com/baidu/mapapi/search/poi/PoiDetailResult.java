// Stand-in for Baidu map search's PoiDetailResult (com.baidu.mapapi.search.poi), which no registry
// serves. No detail search is made, so it holds nothing.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
