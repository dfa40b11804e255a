/*
 * Shows a numeric countdown in a TextView. start sets the text, makes the view visible, and
 * schedules the tick runnable once immediately and once per second for count seconds. Each tick
 * shows and animates the remaining number, then decrements it. The tick that finds nothing left
 * hides the view and calls the finish listener. start and tick share remainingCount, and
 * everything runs on the Looper thread the Handler was created on.
 */
package com.landeza.gifmaker.countdown;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class Countdown {

    private Handler handler;
    private TextView textView;

    private int count;
    private int remainingCount;

    private Animation animation;

    private CountdownListener listener;

    public Countdown(TextView textView, int count) {
        // The no-argument Handler binds to the current thread's Looper. The object must therefore
        // be created on a thread that has one, normally the main thread.
        this.handler = new Handler();

        this.textView = textView;
        this.count = count;

        // By default the number fades from fully opaque to invisible over 1000 ms, matching the
        // one-second gap between ticks.
        this.animation = new AlphaAnimation(1.0f, 0.0f);
        this.animation.setDuration(1000);
    }

    //<editor-fold desc="Public Methods -------------------------------------------------------------------------------------------------------------------------------------------------------------------------">
    public void setAnimation(Animation animation) {
        this.animation = animation;

        // A zero duration is replaced by 1000 ms so each number still fades across its one-second
        // tick.
        if (this.animation.getDuration() == 0) {
            this.animation.setDuration(1000);
        }
    }

    public void setOnFinishListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void start() {
        // Cancels ticks still queued from an earlier start, so a restart does not run two
        // countdowns interleaved.
        this.handler.removeCallbacks(tick);

        this.textView.setText(count + "");
        this.textView.setVisibility(View.VISIBLE);

        this.remainingCount = count;

        this.handler.post(tick);

        // For count = 3, ticks at 0, 1000, 2000 and 3000 ms show 3, 2 and 1, then hide the view
        // and call onFinish. With count 0 or less, only the immediate tick runs, and it finishes
        // at once.
        for (int i = 1; i <= count; i++) {
            this.handler.postDelayed(tick, i * 1000);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Listener -------------------------------------------------------------------------------------------------------------------------------------------------------------------------">
    public interface CountdownListener {
        void onFinish(Countdown countdown);
    }
    //</editor-fold>

    //<editor-fold desc="Private Method -------------------------------------------------------------------------------------------------------------------------------------------------------------------------">
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingCount > 0) {
                textView.setText(remainingCount + "");
                textView.startAnimation(animation);
                remainingCount--;
            } else {
                textView.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onFinish(Countdown.this);
                }
            }
        }
    };
    //</editor-fold>

}
