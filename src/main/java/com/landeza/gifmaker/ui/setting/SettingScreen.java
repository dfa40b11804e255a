package com.landeza.gifmaker.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import com.landeza.gifmaker.binding.ActivitySettingBinding;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;
import com.landeza.gifmaker.ui.setting.fragment.SettingsFragment;
import com.landeza.gifmakes.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingScreen extends RecoverableDeleteActivity {

    private ActivitySettingBinding binding;

    /**
     * Stores the binding before returning its root. observe throws if the binding is unset, so
     * this must run first.
     */
    @Override
    protected View createContentView() {
        ActivitySettingBinding inflate = ActivitySettingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * The toolbar back button reuses onBackPressed, matching the system back key.
     */
    private static final void onBackClicked(SettingScreen this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    /**
     * Reads the binding stored by createContentView, sets the back listener, then creates the
     * settings fragment for setting_container.
     */
    @Override
    public void observe() {
        ActivitySettingBinding activitySettingBinding = this.binding;
        if (activitySettingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final SettingScreen this_ = this;
        activitySettingBinding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingScreen.onBackClicked(this_, view);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.setting_container, new SettingsFragment()).commit();
    }
}
