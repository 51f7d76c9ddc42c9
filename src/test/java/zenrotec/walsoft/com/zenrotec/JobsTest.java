/*
 * Drives the app through Robolectric the way a user would: each test starts from the launch
 * intent, types a name, clicks buttons found by id or by label, and advances the main looper's
 * clock so the key screen's timed bars can finish. The helpers build on one another: tested adds a
 * name and the TEST press, keyScreen adds START and opens the key screen, and titles adds filling
 * the bars and pressing GO. Assertions read toasts, button colours and texts, and the intents that
 * each press starts.
 */
package zenrotec.walsoft.com.zenrotec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of shared/JOBS.md, from the launcher on, pressing the layouts' buttons. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private static MainActivity launch() {
        // Resolving the package's launch intent, instead of building MainActivity directly, checks
        // that the manifest makes MainActivity the launcher entry.
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("zenrotec.walsoft.com.zenrotec");
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    /** Opens the activity that a's last press started, which must be of the given type. */
    private static <T extends Activity> T next(Activity a, Class<T> type) {
        // This takes the oldest started intent from the shadow's queue. If no press started
        // anything, it is null and the test fails at getComponent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Reusing the started intent carries its extras, such as the name, into the new activity.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static MainActivity tested(String name) {
        MainActivity m = launch();
        // Writing to the field et skips typing but gives the TEST press the same text.
        m.et.setText(name);
        m.findViewById(R.id.button2).performClick();
        return m;
    }

    private static HackActivity keyScreen() {
        MainActivity m = tested("Home");
        m.findViewById(R.id.button).performClick();
        return next(m, HackActivity.class);
    }

    /** Runs the timer's steps until long after the slowest bar is full. */
    private static void fill() {
        // Every message posted to the main looper, delayed ones included, runs up to five minutes
        // of clock time. This is a wide margin over the bars' timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }

    private static Titles titles() {
        HackActivity h = keyScreen();
        fill();
        // GO is pressed only after the bars are full; an earlier press starts nothing.
        h.findViewById(R.id.hackFin).performClick();
        return next(h, Titles.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int color(Activity a, int id) {
        // This assumes the background is a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private static void press(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // TextView matching is case-insensitive and by substring, so the label TEST also matches
        // <TESTED>. The first match in view-tree order is clicked, and finding none throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    @Test
    public void startShowsMainScreenFullScreen() {
        MainActivity m = launch();
        assertEquals(Color.RED, color(m, R.id.button));
        assertEquals(Color.GREEN, color(m, R.id.button2));
        assertEquals("", text(m, R.id.editText));
        // A nonzero result means the FLAG_FULLSCREEN bit is set on the window.
        assertNotEquals(0, m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void testAcceptsNameThenAsksForStart() {
        MainActivity m = tested("Home");
        assertEquals("TEST -- OK", ShadowToast.getTextOfLatestToast());
        assertEquals("<TESTED>", text(m, R.id.button2));
        assertEquals(Color.BLUE, color(m, R.id.button2));
        assertEquals(Color.GREEN, color(m, R.id.button));
        // After a successful test, pressing the renamed button only repeats a prompt.
        press(m, "<TESTED>");
        assertEquals("Now press START!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testRefusesEmptyOrBlankNameAndChangesNothing() {
        // Both the empty and the whitespace-only name must be refused in the same way.
        for (String name : new String[] {"", "  "}) {
            MainActivity m = tested(name);
            assertEquals("Connection problems! Check SSID name!", ShadowToast.getTextOfLatestToast());
            // The TEST button keeps its label and START stays red, so a refused test leaves no
            // state behind.
            assertEquals("TEST", text(m, R.id.button2));
            assertEquals(Color.RED, color(m, R.id.button));
            press(m, "START");
            assertEquals("Test connection first!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void startRefusesBeforeTestThenOpensKeyScreenWithName() {
        MainActivity m = launch();
        // The padded name is accepted by TEST, and the extra passed on keeps its spaces untrimmed.
        m.et.setText(" Home ");
        press(m, "START");
        assertEquals("Test connection first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
        press(m, "TEST");
        press(m, "START");
        assertEquals(" Home ", next(m, HackActivity.class).getIntent().getStringExtra("name"));
    }

    @Test
    public void keyGenerationFillsAllBarsThenShowsKey() {
        HackActivity h = keyScreen();
        // This text is read before any clock time passes, so it is what the screen shows on
        // creation.
        assertEquals("Now generating key for Home\nProcess status -- all_ok", text(h, R.id.hackText));
        fill();
        assertEquals(13, h.pr.size());
        for (ProgressBar p : h.pr) {
            assertEquals(100, p.getProgress());
        }
        // The key must be exactly eight ASCII letters or digits, with a space after "Generated!"
        // and one before "Now".
        assertTrue(text(h, R.id.hackText).matches("Generated! \n[0-9A-Za-z]{8}\n Now press GO!"));
        assertEquals(Color.GREEN, h.tv.getCurrentTextColor());
        assertEquals("GO", text(h, R.id.hackFin));
    }

    @Test
    public void goWaitsForTheBarsThenOpensTitles() {
        HackActivity h = keyScreen();
        h.findViewById(R.id.hackFin).performClick();
        // GO pressed while the bars are still filling neither opens Titles nor closes this screen.
        assertNull(shadowOf(h).getNextStartedActivity());
        assertFalse(h.isFinishing());
        fill();
        h.findViewById(R.id.hackFin).performClick();
        next(h, Titles.class);
        assertTrue(h.isFinishing());
    }

    @Test
    public void rateOpensStorePage() {
        Titles t = titles();
        press(t, "RATE");
        Intent i = shadowOf(t).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // RATE starts a view intent with a market-scheme URI for the store page.
        assertEquals("market://details?id=zenrotec.walsoft.com.wpshackpart2", i.getDataString());
    }

    @Test
    public void menuClosesTitles() {
        Titles t = titles();
        press(t, "MENU");
        assertTrue(t.isFinishing());
    }

    @Test
    public void backIsIgnoredOnAllScreens() {
        // Each screen is reached through its own helper, so three separate flows run here.
        for (Activity a : new Activity[] {launch(), keyScreen(), titles()}) {
            a.onBackPressed();
            assertFalse(a.isFinishing());
        }
    }
}
