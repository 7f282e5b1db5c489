/*
 * Checks that getProvinceIndex gives the 1-based position of each name in provinceNames, and 0 for
 * a name not among them.
 */
package com.jalbevik.dashixiong.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceInfoTest {
    @Test
    public void provinceIndexIsTheOneBasedPositionOfTheName() {
        assertEquals(1, DeviceInfo.getProvinceIndex("北京"));
        for (int i = 0; i < DeviceInfo.provinceNames.length; i++) {
            assertEquals(i + 1, DeviceInfo.getProvinceIndex(DeviceInfo.provinceNames[i]));
        }
        assertEquals(0, DeviceInfo.getProvinceIndex("火星"));
    }
}
