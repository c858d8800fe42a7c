package cn.melvirio.mengpushengxian.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.me.ui.MyCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** What every screen inherits: opening a picker for a result, and the toolbar's back button. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        @Override
        public int getViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }
    }

    private Screen screen;
    private Toolbar toolbar;
    private ImageView back;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        toolbar = new Toolbar(screen);
        TextView title = new TextView(screen);
        title.setId(R.id.toolbar_title);
        back = new ImageView(screen);
        back.setId(R.id.toolbar_back);
        toolbar.addView(title);
        toolbar.addView(back);
    }

    @Test
    public void aPickerIsOpenedWithRequestInfoAndItsRequestCode() {
        screen.intentActForResult(MyCardActivity.class, 4);

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        assertEquals(MyCardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertNotNull(started.intent.getStringExtra("REQUEST_INFO"));
    }

    @Test
    public void backClosesTheScreenWhenTheScreenDidNotBindIt() {
        screen.showToolbar(toolbar, "title");

        assertEquals("title", ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backKeepsTheScreensOwnClick() {
        final boolean[] clicked = {false};
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });

        screen.showToolbar(toolbar, "");
        back.performClick();

        assertTrue(clicked[0]);
        assertFalse(screen.isFinishing());
    }
}
