// Stand-in for the city picker library (com.lljjcoder): instead of wheels, plain list dialogs
// (province, then city, then district when the wheel type asks for it) over a small built-in data
// set; the choice goes to the OnCityItemClickListener, back/cancel to its onCancel().
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    /** "id name > id name [id name, ...] ; ..." per province; a municipality's city has the province's id. */
    private static final String[] DATA = {
        "450000 广西壮族自治区 > 450100 南宁市 [450102 兴宁区, 450103 青秀区, 450105 江南区, 450107 西乡塘区,"
            + " 450108 良庆区, 450109 邕宁区] ; 450200 柳州市 [450202 城中区, 450203 鱼峰区] ;"
            + " 450300 桂林市 [450302 秀峰区, 450303 叠彩区] ; 450400 梧州市 ; 450500 北海市 ; 450600 防城港市 ;"
            + " 450700 钦州市 ; 450800 贵港市 ; 450900 玉林市 ; 451000 百色市 ; 451100 贺州市 ; 451200 河池市 ;"
            + " 451300 来宾市 ; 451400 崇左市",
        "110000 北京市 > 110000 北京市 [110101 东城区, 110102 西城区, 110105 朝阳区, 110108 海淀区]",
        "310000 上海市 > 310000 上海市 [310101 黄浦区, 310115 浦东新区]",
        "440000 广东省 > 440100 广州市 [440104 越秀区, 440106 天河区] ; 440300 深圳市 [440304 福田区, 440305 南山区]",
        "530000 云南省 > 530100 昆明市 [530102 五华区, 530103 盘龙区] ; 530300 曲靖市",
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public static List<ProvinceBean> provinces() {
        List<ProvinceBean> list = new ArrayList<>();
        for (String line : DATA) {
            String[] parts = line.split(">");
            String[] p = parts[0].trim().split(" ");
            ProvinceBean province = new ProvinceBean(p[0], p[1]);
            for (String c : parts[1].split(";")) {
                String[] cityAndDistricts = c.split("\\[");
                String[] cn = cityAndDistricts[0].trim().split(" ");
                CityBean city = new CityBean(cn[0], cn[1]);
                if (cityAndDistricts.length > 1) {
                    for (String d : cityAndDistricts[1].replace("]", "").split(",")) {
                        String[] dn = d.trim().split(" ");
                        city.getCityList().add(new DistrictBean(dn[0], dn[1]));
                    }
                }
                province.getCityList().add(city);
            }
            list.add(province);
        }
        return list;
    }

    public void showCityPicker() {
        List<ProvinceBean> list = provinces();
        int checked = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(config.getDefaultProvinceName())) checked = i;
        }
        choose(list, checked, province -> {
            if (config.getWheelType() == CityConfig.WheelType.PRO) {
                done(province, new CityBean("", ""), new DistrictBean("", ""));
                return;
            }
            choose(province.getCityList(), 0, city -> {
                if (config.getWheelType() != CityConfig.WheelType.PRO_CITY_DIS || city.getCityList().isEmpty()) {
                    done(province, city, new DistrictBean("", ""));
                } else {
                    choose(city.getCityList(), 0, district -> done(province, city, district));
                }
            });
        });
    }

    private void done(ProvinceBean p, CityBean c, DistrictBean d) {
        if (listener != null) listener.onSelected(p, c, d);
    }

    private interface Picked<T> {
        void on(T item);
    }

    private <T> void choose(List<T> items, int checked, Picked<T> next) {
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).toString();
        int[] at = {checked};
        // The dialog lists every entry at once and never reads the config's visible item count,
        // while the library's wheels show that many rows.
        new AlertDialog.Builder(context)
            .setTitle(config.getTitle())
            .setSingleChoiceItems(names, checked, (dialog, which) -> at[0] = which)
            .setPositiveButton("确定", (dialog, which) -> next.on(items.get(at[0])))
            .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
            .setOnCancelListener(dialog -> {
                if (listener != null) listener.onCancel();
            })
            .show();
    }
}
