// Stand-in for the AMap search SDK (com.amap.api.services.district): one district found.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

/**
 * Unlike AMap's DistrictItem, this stub carries no level, city code or sub-districts.
 */
public class DistrictItem {
    private final String name;
    private final String adcode;
    private final LatLonPoint center;

    public DistrictItem(String name, String adcode, LatLonPoint center) {
        this.name = name;
        this.adcode = adcode;
        this.center = center;
    }

    public String getName() { return name; }

    public String getAdcode() { return adcode; }

    public LatLonPoint getCenter() { return center; }
}
