/*
 * Hosts a SettingsFragment in the setting container, under a toolbar whose back button acts like
 * the system back action; createContentView stores the binding before observe uses it.
 */
package com.landeza.gifmaker.ui.setting;

import android.view.View;

import com.landeza.gifmaker.binding.ActivitySettingBinding;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.ui.setting.fragment.SettingsFragment;
import com.landeza.gifmakes.R;

public final class SettingScreen extends RecoverableDeleteActivity {

    private ActivitySettingBinding binding;

    /**
     * Stores the binding before returning its root. observe reads the binding, so this must run
     * first.
     */
    @Override
    protected View createContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void observe() {
        binding.toolbar.backButton.setOnClickListener(this::onBackClicked);
        // replace rather than add keeps one fragment in the container if observe runs again;
        // commit is asynchronous, so the fragment attaches only after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.setting_container, new SettingsFragment()).commit();
    }
}
