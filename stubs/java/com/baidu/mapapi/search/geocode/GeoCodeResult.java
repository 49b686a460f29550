// Stand-in for the Baidu Map search SDK's GeoCodeResult, written for this app.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    String address;

    public String getAddress() {
        return address;
    }
}
