// Stand-in for the AMap search SDK (com.amap.api.services.district): what district to look up.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords = "";

    public DistrictSearchQuery() {}

    public DistrictSearchQuery(String keywords) { this.keywords = keywords; }

    public String getKeywords() { return keywords; }

    public void setKeywords(String keywords) { this.keywords = keywords; }
}
