/*
 * Shows a privacy policy page bundled with the app in a web view, under a toolbar whose back
 * button acts like the system back action; createContentView stores the binding that observe later
 * uses.
 */
package com.landeza.gifmaker.ui.privacy;

import android.view.View;

import com.landeza.gifmaker.binding.ActivityPrivacyPolicyBinding;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;

public final class PrivacyScreen extends RecoverableDeleteActivity {

    private ActivityPrivacyPolicyBinding binding;

    /**
     * Inflates the layout and keeps the binding, which observe reads, so this must run before
     * observe.
     */
    @Override
    protected View createContentView() {
        binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void observe() {
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked);
        binding.wvPrivacyPolicy.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
