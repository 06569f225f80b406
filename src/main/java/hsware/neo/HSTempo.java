/*
 * Shows the tempo screen. On creation it records the start time and the requested beats per
 * minute. It then posts the elapsed and beat tickers, each built around this activity, to one
 * main-thread handler.
 */
package hsware.neo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.tempo.TempoTicker;

public class HSTempo extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable elapsedTicker = new TempoTicker(this, 0);
    public final Runnable beatTicker = new TempoTicker(this, 1);
    public final Runnable flashOffTicker = new TempoTicker(this, 2);
    public long startMillis;
    public double bpm;
    public int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tempo);
        // Set before the tickers are posted so elapsed time is measured from creation; a missing
        // extra falls back to 120 bpm.
        startMillis = System.currentTimeMillis();
        bpm = getIntent().getDoubleExtra("bpm", 120);
        handler.post(elapsedTicker);
        handler.post(beatTicker);
    }
}
