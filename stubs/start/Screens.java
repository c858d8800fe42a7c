// Plays the Android launcher's part under Robolectric: starts activities as Android would, lets time and the network run, and reads what a screen shows.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Screens {

    private static final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    private Screens() {
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // Only an intent that names its class is started; Android would also resolve an intent
            // without a component through the package manager, but here getComponent() gives null
            // and this throws a NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every activity started here that is still open, as leaving the app would. */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // closed already in part by the app
            }
        }
        started.clear();
    }

    /** The launcher activity of the manifest, started as the home screen starts it. */
    public static Activity launchApp() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
    }

    /** Lets the main looper run for the given time of the app's clock. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while answers come from the network. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Runs the main looper for a while so that pending network answers arrive. */
    public static void settle(long millis) {
        waitUntil(() -> false, millis);
    }

    /** The next activity that the app asked Android to start, started in its turn; null if none. */
    public static Activity next() {
        Intent intent = pending();
        return intent == null ? null : launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The next started intent that names an activity of the app; those of others (a permission request, the dialler) are passed over. */
    private static Intent pending() {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Intents without a component are dropped unstarted, whereas Android would hand each to a
        // matching activity of another app.
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
            app.getNextStartedActivity();
        }
        return app.peekNextStartedActivity();
    }

    /** Waits for the app to start another of its activities, and starts it; null if none comes. */
    public static Activity awaitNext(long timeoutMillis) {
        waitUntil(() -> pending() != null, timeoutMillis);
        return next();
    }

    /** The texts the activity shows, top to bottom; a paged view says which page it shows. */
    public static List<String> texts(Activity activity) {
        List<Object[]> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        found.sort((a, b) -> Integer.compare((Integer) a[0], (Integer) b[0]));
        List<String> texts = new ArrayList<>();
        for (Object[] f : found) {
            texts.add((String) f[1]);
        }
        return texts;
    }

    private static void collect(View v, List<Object[]> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String text = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : t.getHint().toString();
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            text = "[page " + (((ViewPager) v).getCurrentItem() + 1) + " of " + ((ViewPager) v).getAdapter().getCount() + "]";
        }
        if (text != null && !text.trim().isEmpty()) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            out.add(new Object[]{at[1], text.trim()});
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
