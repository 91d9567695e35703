/*
 * Robolectric tests of the screens reached from the home screen and the options menu: text
 * feedback by mail, the social links, the contact text, the menu entries and back handling. Each
 * screen replaces the activity's content. A test therefore proves where it is by finding a view
 * that only that screen has, and assertHome looks for the play button. Most outgoing intents are
 * read from the shadow activity. The mail intent is captured by an instrumentation monitor when it
 * starts.
 */
package taldetec.palanpur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static void assertHome(MainActivity activity) {
        assertNotNull(activity.findViewById(R.id.playBtn));
    }

    @Test
    public void textFeedbackOpensTheMailApp() {
        MainActivity activity = TestSupport.launch().activity;
        activity.findViewById(R.id.jFeedbackbothBtn).performClick();
        activity.findViewById(R.id.tf).performClick();
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("Great show");
        // The app changes its intent after starting it: the mail app gets the intent as it was then.
        List<String> sent = new ArrayList<>();
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                sent.add(intent.getAction() + " " + intent.getDataString());
                return null;
            }
        });
        activity.findViewById(R.id.buttonSend).performClick();
        // The mailto URI carries the subject, the typed body and the recipient as query parts,
        // sent with ACTION_VIEW.
        assertEquals(List.of(Intent.ACTION_VIEW + " mailto:?subject=FeedBack To RadioPalanpur \n&body=Great show&to=feedback@station.example"), sent);
        activity.findViewById(R.id.buttonhome1).performClick();
        assertHome(activity);
    }

    @Test
    public void socialButtonsOpenTheStationPages() {
        MainActivity activity = TestSupport.launch().activity;
        activity.findViewById(R.id.jsocial).performClick();
        // Buttons and pages pair by index. Only the last button names a target package; the others
        // leave the choice of app to the system.
        int[] buttons = {R.id.web_link, R.id.facebook, R.id.you, R.id.whatsapp, R.id.twitter, R.id.insta};
        String[] pages = {"http://www.org.example/mobileapp.html", "https://www.facebook.com/examplestation",
            "https://www.youtube.com/channel/YOUR_CHANNEL_ID", "https://wa.me/+910000000000",
            "https://twitter.com/examplestation", "https://www.instagram.com/examplestation/"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
            assertEquals(buttons[i] == R.id.insta ? "com.instagram.android" : null, page.getPackage());
        }
        activity.findViewById(R.id.buttonhome3).performClick();
        assertHome(activity);
    }

    @Test
    public void contactTextHasClickableLinks() {
        MainActivity activity = TestSupport.launch().activity;
        activity.findViewById(R.id.jContactUsBtn).performClick();
        TextView contact = activity.findViewById(R.id.contactDetail);
        // URLs are found in the contact text, and LinkMovementMethod makes them tappable.
        assertTrue(contact.getUrls().length > 0);
        assertTrue(contact.getMovementMethod() instanceof LinkMovementMethod);
        activity.findViewById(R.id.buttonhome1).performClick();
        assertHome(activity);
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity activity = TestSupport.launch().activity;
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        // Menu item i must open the screen that holds views[i], and the menu has exactly these
        // four items.
        int[] views = {R.id.chronometer, R.id.jAudioPodcast, R.id.contactDetail, R.id.editTextMessage};
        assertEquals(views.length, menu.size());
        for (int i = 0; i < views.length; i++) {
            activity.onOptionsItemSelected(menu.getItem(i));
            assertNotNull(activity.findViewById(views[i]));
        }
        // After the menu screens, the home screen is no longer showing.
        assertNull(activity.findViewById(R.id.playBtn));
    }

    @Test
    public void backGoesHomeThenAsksBeforeExit() {
        MainActivity activity = TestSupport.launch().activity;
        activity.findViewById(R.id.jPodcastBtn).performClick();
        // Back on a sub screen returns home without a dialog; back on the home screen then asks
        // before exiting.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertHome(activity);
        assertNull(ShadowDialog.getLatestDialog());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative answer closes the dialog and keeps the activity running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }
}
