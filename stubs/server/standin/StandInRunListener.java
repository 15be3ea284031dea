/*
 * Part of the stand-in servers (see StandInServer): a JUnit run listener that starts them before the
 * first test of a surefire run (in the plain class loader, before any Robolectric sandbox) and stops
 * them after the last. Registered in surefire as the property listener=standin.StandInRunListener.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

@RunListener.ThreadSafe
public class StandInRunListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StandInServer.ensureStarted();
    }

    @Override
    public void testRunFinished(Result result) {
        StandInServer.stop();
    }
}
