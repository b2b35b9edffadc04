// Part of the AMap search SDK stand-in (not in the real SDK): the small built-in table of regions
// and places that geocode, reverse geocode, district search and input tips answer from (no AMap
// servers here), and main-thread delivery of their results.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    /** name|adcode (regions only)|administrative chain|street|lat|lng */
    private static final String[] TABLE = {
        "广西壮族自治区|450000|广西壮族自治区||22.815478|108.327546",
        "南宁市|450100|广西壮族自治区南宁市||22.817002|108.366543",
        "兴宁区|450102|广西壮族自治区南宁市兴宁区||22.853838|108.368871",
        "青秀区|450103|广西壮族自治区南宁市青秀区||22.785879|108.494024",
        "江南区|450105|广西壮族自治区南宁市江南区||22.781000|108.273133",
        "西乡塘区|450107|广西壮族自治区南宁市西乡塘区||22.833252|108.313494",
        "良庆区|450108|广西壮族自治区南宁市良庆区||22.752997|108.393862",
        "邕宁区|450109|广西壮族自治区南宁市邕宁区||22.758390|108.487368",
        "柳州市|450200|广西壮族自治区柳州市||24.326291|109.428608",
        "桂林市|450300|广西壮族自治区桂林市||25.274215|110.290194",
        "北海市|450500|广西壮族自治区北海市||21.481291|109.119254",
        "北京市|110000|北京市||39.904989|116.405285",
        "南宁站||广西壮族自治区南宁市西乡塘区|中华路82号|22.828510|108.316690",
        "南宁东站||广西壮族自治区南宁市青秀区|长虹路|22.834500|108.431200",
        "民族广场||广西壮族自治区南宁市青秀区|民族大道|22.816600|108.325400",
        "青秀山风景区||广西壮族自治区南宁市青秀区|凤岭南路6-6号|22.788200|108.383900",
        "南湖公园||广西壮族自治区南宁市青秀区|双拥路|22.808600|108.343300",
        "广西大学||广西壮族自治区南宁市西乡塘区|大学东路100号|22.839700|108.293100",
        "南宁吴圩国际机场||广西壮族自治区南宁市江南区|吴圩镇|22.608300|108.172400",
        "天安门||北京市东城区|东长安街|39.908700|116.397500",
    };

    public static final class Place {
        public final String name, adcode, chain, street;
        public final LatLonPoint point;

        Place(String line) {
            String[] f = line.split("\\|", -1);
            name = f[0];
            adcode = f[1];
            chain = f[2];
            street = f[3];
            point = new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
        }

        public boolean isRegion() { return !adcode.isEmpty(); }

        /** e.g. 广西壮族自治区南宁市西乡塘区中华路82号南宁站 */
        public String formatAddress() { return chain + street + (isRegion() ? "" : name); }
    }

    private Places() {}

    public static List<Place> all() {
        List<Place> list = new ArrayList<>();
        for (String line : TABLE) list.add(new Place(line));
        return list;
    }

    /**
     * Places for a text: exact name/address matches, then places whose name or address contains
     * the text, then places whose address the text contains (most precise first).
     */
    public static List<Place> matching(String text, boolean regionsOnly) {
        // Unlike AMap's servers, answers come only from the 20 table rows. They come in this
        // order: exact matches, then rows whose name or address contains the text, then rows whose
        // whole address the text contains, longest address first.
        List<Place> exact = new ArrayList<>(), within = new ArrayList<>(), partial = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return exact;
        String q = text.trim();
        for (Place p : all()) {
            if (regionsOnly && !p.isRegion()) continue;
            if (p.name.equals(q) || p.formatAddress().equals(q)) exact.add(p);
            else if (q.contains(p.formatAddress())) within.add(p);
            else if (p.name.contains(q) || p.formatAddress().contains(q)) partial.add(p);
        }
        within.sort((a, b) -> b.formatAddress().length() - a.formatAddress().length());
        exact.addAll(partial);
        exact.addAll(within);
        return exact;
    }

    /**
     * Picks the row with the smallest sum of squared degree differences, however far the point
     * lies from every row, whereas AMap describes the point itself.
     */
    public static Place nearest(LatLonPoint at) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : all()) {
            double dLat = p.point.getLatitude() - at.getLatitude();
            double dLng = p.point.getLongitude() - at.getLongitude();
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
