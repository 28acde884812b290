/*
 * Pins the strings of the duration and byte formatters at the points where they switch units or
 * round.
 */
import org.junit.Assert.assertEquals
import org.junit.Test
import utils.BytesHelper
import utils.BytesToString
import utils.SecondsToString

class FormattersTest {
    @Test
    fun durationsAndByteCountsScaleAtTheirThresholds() {
        // Seconds show up to 60 and minutes up to 3600 inclusive; 150 s (2.5 min) shows 2 while
        // 3*86400-7000 = 252200 s (about 2.92 days) shows 3.
        assertEquals("۶۰ ثانیه", SecondsToString(60))
        assertEquals("۲ دقیقه", SecondsToString(150))
        assertEquals("۶۰ دقیقه", SecondsToString(3600))
        assertEquals("۱ ساعت", SecondsToString(3601))
        assertEquals("۲۴ ساعت", SecondsToString(86400))
        assertEquals("۳ روز", SecondsToString(3 * 86400 - 7000))

        // From 1024 up two decimals are shown: 2047/1024 = 1.999 gives 1.99, so the value is cut,
        // not rounded.
        assertEquals("1023.0 B", BytesToString(1023))
        assertEquals("1.00 kB", BytesToString(1024))
        assertEquals("1.99 kB", BytesToString(2047))
        assertEquals("1.05 MB", BytesToString(1024 * 1024 + 52429))
        assertEquals("3.00 GB", BytesToString(3L shl 30))

        // bytesToSize uses one decimal and upper-case KB; 2038/1024 = 1.990 gives 1.9, and
        // bytesToSpeed below cuts the same way.
        assertEquals("1023.0 B", BytesHelper.bytesToSize(1023))
        assertEquals("1.9 KB", BytesHelper.bytesToSize(2038))
        assertEquals("1.0 MB", BytesHelper.bytesToSize(1L shl 20))
        assertEquals("2.5 GB", BytesHelper.bytesToSize(5L shl 29))
        assertEquals("1.9 KB/s", BytesHelper.bytesToSpeed(2038))
        assertEquals("999.0 B/s", BytesHelper.bytesToSpeed(999))
        assertEquals("1.5 MB/s", BytesHelper.bytesToSpeed(3L shl 19))
        assertEquals("5.0 GB/s", BytesHelper.bytesToSpeed(5L shl 30))
    }
}
