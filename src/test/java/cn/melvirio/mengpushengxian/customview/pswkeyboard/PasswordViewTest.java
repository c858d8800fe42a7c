/*
 * Drives the pay-password view through its own keyboard keys and checks that the finish callback
 * fires exactly once with six digits, ignoring a deleted digit and every key after the sixth.
 */
package cn.melvirio.mengpushengxian.customview.pswkeyboard;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet pay password: the view hands on exactly six digits, once. */
@RunWith(RobolectricTestRunner.class)
public class PasswordViewTest {

    @Test
    public void handsOnTheSixDigitsOnceAndIgnoresMore() {
        PasswordView view = new PasswordView(RuntimeEnvironment.getApplication());
        // Every callback is kept, so a second call would show up as a second element.
        final List<String> finished = new ArrayList<>();
        view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                finished.add(password);
            }
        });
        // Traced: 1, 2 and 9, then delete, leave "12"; 3 to 6 make "123456" and finish the input;
        // 7 and 8 come after that and must change nothing.
        for (String key : new String[]{"1", "2", "9", "删除", "3", "4", "5", "6", "7", "8"}) {
            view.getVirtualKeyboardView().findViewWithTag(key).performClick();
        }
        assertEquals(Collections.singletonList("123456"), finished);
    }
}
