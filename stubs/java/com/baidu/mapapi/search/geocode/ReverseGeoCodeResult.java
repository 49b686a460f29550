// Stand-in for the Baidu Map search SDK's ReverseGeoCodeResult, written for this app.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    String address;

    public String getAddress() {
        return address;
    }
}
