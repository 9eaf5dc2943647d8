/*
 * Checks DateUtils' day, yesterday and year boundaries and its pattern formatting from one fixed
 * local time, 15 March 2026 13:45:30.
 */
package com.obnotor.util;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    @Test
    public void dayBoundariesAndPatternsTheListsShow() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so the MARCH constant is needed.
        c.set(2026, Calendar.MARCH, 15, 13, 45, 30);
        Date date = c.getTime();
        assertEquals("2026-03-15 00:00:00", DateUtils.formatWithPattern(DateUtils.startOfDay(date), "yyyy-MM-dd HH:mm:ss"));
        // Starting from the 15th at 13:45, the start of yesterday is 14 March at 00:00.
        assertEquals("2026-03-14 00:00", DateUtils.formatMillis(DateUtils.startOfYesterday(date), "yyyy-MM-dd HH:mm"));
        assertEquals("2026-01-01", DateUtils.formatDateISO(DateUtils.startOfYear(date)));
        assertEquals("03-15 13:45", DateUtils.formatWithPattern(date.getTime(), "MM-dd HH:mm"));
    }
}
