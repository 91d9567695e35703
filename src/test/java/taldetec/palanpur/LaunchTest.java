package taldetec.palanpur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.TextView;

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
        assertEquals("Live From Studio", ((TextView) app.activity.findViewById(R.id.jsloading)).getText().toString());
        ImageButton play = app.activity.findViewById(R.id.playBtn);
        assertEquals(R.drawable.stop, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
