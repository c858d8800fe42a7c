package cn.melvirio.mengpushengxian.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;

/** The recharge amount rules that PayActivity's input field rests on. */
public class CashierInputFilterTest {

    /** What the field holds after typing {@code typed} at the end of {@code current}. */
    private static String type(String current, String typed) {
        return typeOver(current, current.length(), current.length(), typed);
    }

    /** What the field holds after typing {@code typed} over the characters from {@code from} to {@code to}. */
    private static String typeOver(String current, int from, int to, String typed) {
        // An InputFilter returns null to keep the typed text as it is; otherwise it returns the
        // replacement, and an empty one refuses the input.
        CharSequence out = new CashierInputFilter().filter(typed, 0, typed.length(), new SpannedString(current), from, to);
        return current.substring(0, from) + (out == null ? typed : out) + current.substring(to);
    }

    @Test
    public void amountsKeepAtMostTwoDecimalsAndOneDot() {
        assertEquals("1.2", type("1.", "2"));
        assertEquals("1.23", type("1.2", "3"));
        // A third decimal is dropped.
        assertEquals("1.23", type("1.23", "4"));
        assertEquals("1.", type("1.", "."));
        assertEquals("12", type("1", "2"));
    }

    @Test
    public void refusesLeadingDotLeadingZeroAndLetters() {
        assertEquals("", type("", "."));
        // A leading 0 may be followed only by a dot.
        assertEquals("0", type("0", "5"));
        assertEquals("0.", type("0", "."));
        assertEquals("1", type("1", "a"));
    }

    @Test
    public void pastedTextWithASecondDotIsRefusedAndTypingReplacesTheSelection() {
        assertEquals("", type("", "1.2.3"));
        // Pasted text with a dot is refused when the field already holds one.
        assertEquals("2.3", type("2.3", "1.5"));
        assertEquals("15", typeOver("123", 1, 3, "5"));
        // Replacing the whole-number digit keeps the decimals.
        assertEquals("5.23", typeOver("1.23", 0, 1, "5"));
    }
}
