// The README's start: brings up the backend replacement, runs the launcher activity through its splash delay and prints the screen it opens.
package start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer.start();
        try {
            Activity screen = Screens.launchApp();
            System.out.println("started " + screen.getClass().getName());
            Screens.pass(4000);
            for (Activity next = Screens.awaitNext(3000); next != null; next = Screens.awaitNext(1500)) {
                screen = next;
            }
            System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
            for (String text : Screens.texts(screen)) {
                System.out.println("  " + text);
            }
        } finally {
            BackendServer.stop();
        }
    }
}
