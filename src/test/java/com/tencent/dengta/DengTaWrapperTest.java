/*
 * Checks that DengTaWrapper.dtLog appends to the static g_logBuffer, ignores empty and null text,
 * and trims the buffer to its newest 10240 characters.
 */
package com.tencent.dengta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The log buffer keeps the newest 10240 characters. */
@RunWith(RobolectricTestRunner.class)
public class DengTaWrapperTest {
    @Test
    public void bufferKeepsTheNewest10240Characters() {
        // g_logBuffer is static and shared, so it is emptied first to keep earlier tests out of
        // the counts.
        DengTaWrapper.g_logBuffer.setLength(0);
        DengTaWrapper.dtLog("");
        DengTaWrapper.dtLog(null);
        assertEquals(0, DengTaWrapper.g_logBuffer.length());

        StringBuilder older = new StringBuilder();
        for (int i = 0; i < 10200; i++)
            older.append('a');
        DengTaWrapper.dtLog(older.toString());
        DengTaWrapper.dtLog("0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789");
        assertEquals(10240, DengTaWrapper.g_logBuffer.length());
        assertTrue(DengTaWrapper.g_logBuffer.toString().startsWith("aaa"));
        assertTrue(DengTaWrapper.g_logBuffer.toString().endsWith("456789"));
        // 10200 letters plus 100 digits make 10300 characters, so the first 60 letters are
        // dropped: 10140 letters remain, the last at index 10139.
        assertEquals(10140, DengTaWrapper.g_logBuffer.lastIndexOf("a") + 1);
    }
}
