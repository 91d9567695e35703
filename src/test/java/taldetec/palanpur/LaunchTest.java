/*
 * Launches the app once and checks that the screen has its web view, that the service start intent
 * carries the stream URL, and that the status shows live with the stop icon.
 */
package taldetec.palanpur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsMainScreenAndPlaysTheStream() {
        TestSupport.Launched app = TestSupport.launch();
        assertNotNull(app.activity.findViewById(R.id.webview));
        assertEquals("https://stream.example/radio.m3u8", app.serviceIntent.getStringExtra("media"));
        TestSupport.assertScreen(app.activity, "Live From Studio", R.drawable.stop);
    }
}
