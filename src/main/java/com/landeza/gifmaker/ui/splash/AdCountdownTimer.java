package com.landeza.gifmaker.ui.splash;

import android.os.CountDownTimer;

import com.landeza.gifmaker.binding.ActivitySplashBinding;

import kotlin.jvm.internal.Intrinsics;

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
        ActivitySplashBinding currentBinding = SplashScreen.getBinding(this.screen);
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.timerButton.setText("" + millisUntilFinished / 1000);
    }
}
