/*
 * Checks the message centre's unread flags as messages are read. flags() waits for both title
 * texts and returns them as [push, system]. list() waits until a list has rows, and read() opens a
 * row and waits for the detail's title. The test reads system messages one at a time and then
 * opens the service push list, reopening the message screen after each step to see which flag
 * changed.
 */
package cn.melvirio.mengpushengxian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melvirio.mengpushengxian.AppTestCase;
import cn.melvirio.mengpushengxian.R;
import cn.melvirio.mengpushengxian.common.MainActivity;
import cn.melvirio.mengpushengxian.home.ui.MessageActivity;

import org.junit.Test;

import start.Screens;

/** J33: the message screens; what is unread, the lists, a system message's page. */
public class MessageJobsTest extends AppTestCase {

    /** What the message screen says once it has asked: "[service push, system]". */
    private static String flags(Activity messages) {
        TextView push = messages.findViewById(R.id.act_message_push_title), system = messages.findViewById(R.id.act_message_system_title);
        // Both titles stay empty until the server answers, so comparing earlier would see blank
        // text.
        await(() -> push.length() > 0 && system.length() > 0);
        return "[" + push.getText() + ", " + system.getText() + "]";
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView rcy = screen.findViewById(id);
        await(() -> rcy.getAdapter().getItemCount() > 0);
        // Gives the recycler time to bind holders, so rows can be clicked by position.
        Screens.pass(100);
        return rcy;
    }

    private static Activity read(RecyclerView rcy, int position) {
        rcy.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity detail = Screens.next();
        TextView title = detail.findViewById(R.id.act_syst_msg_detail_title);
        await(() -> title.length() > 0);
        return detail;
    }

    @Test
    public void readingAMessageMarksItRead() {
        logIn("13800000001", "123456");
        open(MainActivity.class).findViewById(R.id.fm_home_message).performClick();
        Activity messages = Screens.next();
        assertEquals("[有新消息, 有新消息]", flags(messages));

        messages.findViewById(R.id.act_message_system_message).performClick();
        Activity system = Screens.next();
        RecyclerView rcy = list(system, R.id.act_system_message_rcy);
        assertTrue(Screens.texts(system).toString(), Screens.texts(system).containsAll(java.util.Arrays.asList("水果季大促", "精选水果限时特惠", "新用户注册有礼")));
        Activity detail = read(rcy, 0);
        assertEquals("水果季大促", ((TextView) detail.findViewById(R.id.act_syst_msg_detail_title)).getText().toString());
        WebView page = detail.findViewById(R.id.act_system_message_detail_webView);
        // The message body is loaded into the WebView as data, so the check reads the last load
        // from its shadow.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("本周精选水果全场九折。"));
        // Reading only the first system message leaves the system flag showing new messages.
        assertEquals("[有新消息, 有新消息]", flags(open(MessageActivity.class)));

        read(rcy, 1);
        // Once the second system message is read, the system flag clears; opening the push list
        // then clears the push flag.
        assertEquals("[有新消息, 没有新消息]", flags(open(MessageActivity.class)));
        messages.findViewById(R.id.act_message_push_message).performClick();
        Activity push = Screens.next();
        list(push, R.id.act_service_push_message_rcy);
        assertTrue(Screens.texts(push).contains("您好，您的问题已处理，感谢您的支持。"));
        assertEquals("[没有新消息, 没有新消息]", flags(open(MessageActivity.class)));
    }
}
