/*
 * Counts down while the splash ad is shown, writing the whole seconds left onto the splash
 * screen's timer button each tick and sending the splash screen on to the main screen when time
 * runs out.
 */
package com.landeza.gifmaker.ui.splash;

import android.os.CountDownTimer;

public final class AdCountdownTimer extends CountDownTimer {
    final SplashScreen screen;

    AdCountdownTimer(SplashScreen screen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
    }

    @Override
    public void onFinish() {
        SplashScreen.goToMain(this.screen);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 6999 ms left shows "6".
        SplashScreen.getBinding(this.screen).timerButton.setText("" + millisUntilFinished / 1000);
    }
}
