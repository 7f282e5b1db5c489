/*
 * Feeds describeRelativeTime local times moved back from now, in the "yyyy-MM-dd HH:mm:ss" form,
 * and checks the text for each age.
 */
package com.jalbevik.dashixiong.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    /**
     * The current local time moved back by amount units of field.
     */
    private static String ago(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    @Test
    public void relativeTimeTextFollowsTheAgeOfTheTime() {
        assertEquals("", DateUtils.describeRelativeTime(""));
        String lastYear = ago(Calendar.YEAR, 1);
        // A time from last year is shown as its four-digit year followed by 年.
        assertEquals(lastYear.substring(0, 4) + "年", DateUtils.describeRelativeTime(lastYear));
        Calendar now = Calendar.getInstance();
        // Runs only when five minutes back still falls within the current hour.
        if (now.get(Calendar.MINUTE) >= 5) {
            assertEquals("5分钟前", DateUtils.describeRelativeTime(ago(Calendar.MINUTE, 5)));
        }
        assertEquals("刚刚", DateUtils.describeRelativeTime(ago(Calendar.SECOND, 0)));
    }
}
