/*
 * Drives timed UI updates on an HSTempo screen through its shared Handler, with kind choosing the
 * job. The jobs are a seconds counter, a beat indicator that reschedules itself once per beat, or
 * resetting that indicator to blue. Each branch removes pending callbacks before posting, so
 * repeated runs do not stack duplicate posts.
 */
package app.tempo;

import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import hsware.neo.HSTempo;
import hsware.neo.R;

public final class TempoTicker implements Runnable {
    // 0 = elapsed-time display, 1 = beat flash, anything else = end of beat flash
    public final int kind;
    public final HSTempo tempo;

    public TempoTicker(HSTempo tempo, int kind) {
        this.kind = kind;
        this.tempo = tempo;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EditText textView = tempo.findViewById(R.id.timerPlaceholder);
                long currentTimeMillis = System.currentTimeMillis();
                // Shows whole seconds since tempo.startMillis, e.g. 2350 ms elapsed shows 2.
                textView.setText("" + ((int) (currentTimeMillis - tempo.startMillis) / 1000));
                Log.i("Calc", "Elapsed millsec " + (System.currentTimeMillis() - tempo.startMillis));
                tempo.handler.removeCallbacks(tempo.elapsedTicker);
                // Re-runs every 100 ms, so the displayed second lags by at most about that much.
                tempo.handler.postDelayed(tempo.elapsedTicker, 100);
                return;
            case 1:
                Runnable beatTicker = tempo.beatTicker;
                Runnable flashOffTicker = tempo.flashOffTicker;
                Handler handler = tempo.handler;
                ImageView imageView = tempo.findViewById(R.id.img_beat);
                // With bpm zero the image goes red and nothing is reposted, so the beat loop stops
                // until beatTicker is posted again.
                if (tempo.bpm != 0.0d) {
                    if (tempo.counter < 15) {
                        imageView.setImageResource(R.drawable.circle_green);
                    } else {
                        imageView.setImageResource(R.drawable.circle_red2);
                    }
                    double bpm = tempo.bpm;
                    // Milliseconds per beat: 120 bpm gives 60 / 120 * 1000 = 500 ms.
                    long beatMillis = (long) ((60.0d / bpm) * 1000.0d);
                    Log.i("VBI", "Beat is " + beatMillis);
                    handler.removeCallbacks(flashOffTicker);
                    handler.removeCallbacks(beatTicker);
                    handler.postDelayed(beatTicker, beatMillis);
                    // The flash lasts a tenth of the beat, 50 ms at 120 bpm, before flashOffTicker
                    // runs.
                    handler.postDelayed(flashOffTicker, beatMillis / 10);
                    return;
                }
                imageView.setImageResource(R.drawable.circle_red2);
                return;
            default:
                Handler handler2 = tempo.handler;
                Runnable flashOff = tempo.flashOffTicker;
                handler2.removeCallbacks(flashOff);
                ((ImageView) tempo.findViewById(R.id.img_beat)).setImageResource(R.drawable.circle_blue);
                handler2.removeCallbacks(flashOff);
                return;
        }
    }
}
