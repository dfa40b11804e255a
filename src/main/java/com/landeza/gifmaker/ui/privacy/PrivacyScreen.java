package com.landeza.gifmaker.ui.privacy;

import android.view.View;
import android.widget.LinearLayout;

import com.landeza.gifmaker.binding.ActivityPrivacyPolicyBinding;
import com.landeza.gifmaker.base.RecoverableDeleteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyScreen extends RecoverableDeleteActivity {

    private ActivityPrivacyPolicyBinding binding;

    /**
     * Inflates the layout and keeps the binding. observe reads that binding and throws if it is
     * unset, so this must run before observe.
     */
    @Override
    protected View createContentView() {
        ActivityPrivacyPolicyBinding inflate = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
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
     * The toolbar back button goes through onBackPressed, so it behaves exactly like the system
     * back key.
     */
    private static final void onBackClicked(PrivacyScreen this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    @Override
    public void observe() {
        ActivityPrivacyPolicyBinding activityPrivacyPolicyBinding = this.binding;
        if (activityPrivacyPolicyBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final PrivacyScreen this_ = this;
        activityPrivacyPolicyBinding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PrivacyScreen.onBackClicked(this_, view);
            }
        });
        ActivityPrivacyPolicyBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Loads the page bundled in the app's assets folder, so no network access is needed.
        currentBinding.wvPrivacyPolicy.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
