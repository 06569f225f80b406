/*
 * Robolectric tests start HSTempo with a given intent and advance the paused main looper's virtual
 * clock so the posted tickers run. They then check the beat image's source drawable and the timer
 * text.
 */
package hsware.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HSTempoTest {
    private static HSTempo start(Intent intent) {
        return Robolectric.buildActivity(HSTempo.class, intent).setup().get();
    }

    private static void advance(long millis) {
        // Runs every callback due within the span, so delayed tickers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int beat(HSTempo tempo) {
        return shadowOf(((ImageView) tempo.findViewById(R.id.img_beat)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void beatFlashesGreenThenBlueAndRedFromCounter15() {
        HSTempo tempo = start(new Intent().putExtra("bpm", 120.0));
        assertEquals(R.drawable.circle_green, beat(tempo));
        advance(50);
        assertEquals(R.drawable.circle_blue, beat(tempo));
        advance(450);
        assertEquals(R.drawable.circle_green, beat(tempo));
        tempo.counter = 15;
        advance(500);
        assertEquals(R.drawable.circle_red2, beat(tempo));
    }

    @Test
    public void zeroBpmShowsRedAndSchedulesNoBeat() {
        HSTempo tempo = start(new Intent().putExtra("bpm", 0.0));
        assertEquals(R.drawable.circle_red2, beat(tempo));
        // With zero bpm the beat image is red2 and no beat ticker is pending.
        assertFalse(tempo.handler.hasCallbacks(tempo.beatTicker));
    }

    @Test
    public void elapsedShowsWholeSecondsAndBpmDefaultsTo120() {
        HSTempo tempo = start(new Intent());
        EditText timer = tempo.findViewById(R.id.timerPlaceholder);
        assertEquals("0", timer.getText().toString());
        assertEquals(120, tempo.bpm, 0);
        // Pretends the screen started 2.5 s earlier, so the next elapsed tick shows the whole
        // seconds, "2".
        tempo.startMillis -= 2500;
        advance(100);
        assertEquals("2", timer.getText().toString());
    }
}
