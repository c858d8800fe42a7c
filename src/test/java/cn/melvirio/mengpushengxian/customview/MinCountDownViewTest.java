package cn.melvirio.mengpushengxian.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unpaid-order countdown: it calls back once when it reaches the deadline, not before. */
@RunWith(RobolectricTestRunner.class)
public class MinCountDownViewTest {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void callsBackOnceWhenTheTimeRunsOut() {
        MinCountDownView view = view();
        view.initTime(65);
        view.start();
        assertEquals("01:05", view.getText().toString());
        passSeconds(60);
        assertEquals(0, calls[0]);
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
        assertEquals(0, calls[0]);
        passSeconds(60);
        assertEquals(1, calls[0]);
    }
}
