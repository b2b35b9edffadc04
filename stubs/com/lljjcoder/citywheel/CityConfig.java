// Stand-in for the city picker library (com.lljjcoder): picker settings (title, preselected
// province, levels shown).
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType { PRO, PRO_CITY, PRO_CITY_DIS }

    private final String title;
    private final String province;
    private final int visibleItems;
    private final WheelType wheelType;

    private CityConfig(Builder b) {
        title = b.title;
        province = b.province;
        visibleItems = b.visibleItems;
        wheelType = b.wheelType;
    }

    public String getTitle() { return title; }

    public String getDefaultProvinceName() { return province; }

    public int getVisibleItems() { return visibleItems; }

    public WheelType getWheelType() { return wheelType; }

    public static class Builder {
        private String title = "选择地区";
        private String province = "";
        private int visibleItems = 5;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;

        public Builder title(String title) { this.title = title; return this; }

        public Builder province(String province) { this.province = province; return this; }

        public Builder visibleItemsCount(int count) { this.visibleItems = count; return this; }

        public Builder setCityWheelType(WheelType type) { this.wheelType = type; return this; }

        public CityConfig build() { return new CityConfig(this); }
    }
}
