package com.jalbevik.dashixiong.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Arrays;

/**
 * The device description, and the provinces, whose 1-based position is the code the server uses.
 */
public class DeviceInfo {

    public static final String[] provinceNames = {
            "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏",
            "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西",
            "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏",
            "新疆", "台湾", "香港", "澳门"
    };

    /**
     * The code of a province name, e.g. 1 for "北京"; 0 for a name that is not in the list.
     */
    public static int getProvinceIndex(String provinceName) {
        return Arrays.asList(provinceNames).indexOf(provinceName) + 1;
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + "), " + metrics.widthPixels + "x"
                + metrics.heightPixels + " px, density " + metrics.density;
    }
}
