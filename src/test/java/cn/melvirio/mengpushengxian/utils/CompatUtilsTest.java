/*
 * Checks the decimal-string money and date helpers of CompatUtils against worked amounts: cart
 * totals, the amount due, whether a balance covers it, and an unpaid order's countdown.
 */
package cn.melvirio.mengpushengxian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CompatUtilsTest {

    @Test
    public void cartTotalFollowsTickedLines() {
        // two lines ticked, then the first unticked, as ShopCarListFragment does
        String total = CompatUtils.priceAdd("0.00", CompatUtils.priceMul("12.50", "3"));
        // 12.50 × 3 = 37.50, plus 0.10 × 3 = 0.30, gives 37.80.
        total = CompatUtils.priceAdd(total, CompatUtils.priceMul("0.10", "3"));
        assertEquals("37.80", total);
        assertEquals("0.30", CompatUtils.priceSub(total, CompatUtils.priceMul("12.50", "3")));
        // 0.1 + 0.2 gives exactly 0.30, with no binary rounding error.
        assertEquals("0.30", CompatUtils.priceAdd("0.1", "0.2"));
    }

    @Test
    public void amountDueIsGoodsPlusFareMinusCoupon() {
        // 20.5 goods + 8 fare − 5 coupon = 23.50.
        assertEquals("23.50", CompatUtils.orderPrice("20.5", "8", "5"));
        assertEquals("28.50", CompatUtils.orderPrice("20.5", "8", "0"));
    }

    @Test
    public void walletMustCoverTheAmountDue() {
        // True when the first amount is at least the second.
        assertTrue(CompatUtils.compareTo("100.00", "100"));
        assertTrue(CompatUtils.compareTo("100", "99.99"));
        assertFalse(CompatUtils.compareTo("9.99", "10"));
        assertFalse(CompatUtils.compareTo("0.00", "0.01"));
    }

    @Test
    public void unpaidCountdownIsSecondsToDeadline() {
        // From 23:55:00 to 00:10:00 the next day is 15 minutes, which is 900 seconds, across a
        // change of year.
        assertEquals(900, CompatUtils.compareToDate("2024-01-01 00:10:00", "2023-12-31 23:55:00"));
        assertEquals(0, CompatUtils.compareToDate("2024-05-01 12:00:00", "2024-05-01 12:00:00"));
        assertTrue(CompatUtils.compareToDate("2024-05-01 12:00:00", "2024-05-01 12:00:30") < 0);
        assertEquals("20240501120000", CompatUtils.strTo("2024-05-01 12:00:00"));
    }
}
