/*
 * Tests custom views on Robolectric's paused main looper. The countdown's ticks run only when
 * passSeconds advances the looper clock, so the tests can see exactly when the callback fires. A
 * shared counter records each completion, and each test checks it against the time passed. The
 * code button and the price view are built without attributes to check their defaults.
 */
package cn.melvirio.mengpushengxian.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unpaid-order countdown: it calls back once when it reaches the deadline, not before. And the
 * code button and price views keep their own defaults where a layout leaves out their attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class MinCountDownViewTest {
    /**
     * An array so the anonymous listener can increment it. JUnit makes a new instance for each
     * test, so it starts at 0.
     */
    private final int[] calls = {0};

    private MinCountDownView view() {
        MinCountDownView view = new MinCountDownView(RuntimeEnvironment.getApplication());
        view.setOnTimeCompleteListener(new MinCountDownView.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete(int position) {
                calls[0]++;
            }
        });
        return view;
    }

    private static void passSeconds(int seconds) {
        // Moves the looper clock forward and runs every task that comes due, including the
        // countdown's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void callsBackOnceWhenTheTimeRunsOut() {
        MinCountDownView view = view();
        view.initTime(65);
        view.start();
        // 65 seconds shows as minutes and seconds, "01:05", right after start.
        assertEquals("01:05", view.getText().toString());
        passSeconds(60);
        assertEquals(0, calls[0]);
        // 70 seconds in all is past the 65-second deadline, so exactly one call is expected.
        passSeconds(10);
        assertEquals(1, calls[0]);
        assertEquals("00:00", view.getText().toString());
    }

    @Test
    public void aNewTimeReplacesTheRunningCountdown() {
        MinCountDownView view = view();
        view.initTime(5);
        view.start();
        view.initTime(100);
        view.start();
        passSeconds(50);
        // Had the first countdown kept running, it would have fired after 5 seconds; zero calls
        // shows it was dropped.
        assertEquals(0, calls[0]);
        passSeconds(60);
        // 110 seconds in all passes the new 100-second deadline, so it fires once.
        assertEquals(1, calls[0]);
    }

    @Test
    public void codeButtonKeepsItsLabelWithoutTheTextAttribute() {
        CountDownView code = new CountDownView(RuntimeEnvironment.getApplication());
        assertEquals("获取验证码", code.getText().toString());
        code.start();
        // Stopping straight after starting must put the default label back.
        code.stop();
        assertEquals("获取验证码", code.getText().toString());
        code.start();
        // Just over a minute lets the code countdown run out, and the label must return.
        passSeconds(61);
        assertEquals("获取验证码", code.getText().toString());
    }

    @Test
    public void priceIsBlackWithoutColourAttributes() {
        PriceText price = new PriceText(RuntimeEnvironment.getApplication());
        // Children 0 and 1 are the price view's two TextViews. Both must fall back to black.
        assertEquals(Color.BLACK, ((TextView) price.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) price.getChildAt(1)).getCurrentTextColor());
    }
}
