/*
 * Shows one purchasable offer from an EditorItem. The caller sets the item, then bindItem fills
 * the icon, title, description and button from its fields and, for enabled items, starts a
 * one-second countdown to a stored deadline. A button tap is passed to the registered listener
 * only while the item still has a source text. With no source, the button shows the purchased
 * label instead, and updateButtonText refreshes that label after the item changes.
 */
package com.landeza.gifmaker.customize.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeza.gifmaker.consent.TimeHelper;
import com.landeza.gifmaker.model.EditorItem;
import com.landeza.gifmakes.R;

import java.util.concurrent.TimeUnit;

public class ShoppingView extends FrameLayout {

    private EditorItem itemShopping;
    private ShoppingClickListener clickListener;

    public ShoppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void startCountdown(EditorItem shopping) {
        TextView purchaseTimer = findViewById(R.id.purchaseTimer);

        final long endTime;
        // Only these two names have a deadline; the other items have no countdown and stay shown.
        if (shopping.name.equalsIgnoreCase("sku_premium_big_sale")) {
            endTime = TimeHelper.getStoredTime();
        } else if (shopping.name.equalsIgnoreCase("sku_premium_first_sale")) {
            endTime = TimeHelper.getSavedTime();
        } else {
            return;
        }

        final long currentTime = TimeHelper.getCurrentTimeMillis();
        // A deadline that has already passed hides the whole offer, while a deadline reached
        // during the countdown only hides the timer, in onFinish.
        if (endTime <= currentTime) {
            setVisibility(View.GONE);
        } else {
            purchaseTimer.setVisibility(View.VISIBLE);

            new CountDownTimer(endTime - currentTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remainder into hours, minutes and seconds, with hours not capped
                    // at 24: 3,725,000 ms gives 01:02:05.
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                    String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    purchaseTimer.setText(time);
                }

                @Override
                public void onFinish() {
                    purchaseTimer.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    private void initLayout(Context context) {
        // Inflated with this view as parent but not attached, then added explicitly; the later
        // findViewById calls find its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_shopping, this, false);
        view.findViewById(R.id.purchaseButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null source marks an already purchased item, so taps are ignored then.
                if (clickListener != null && itemShopping != null && itemShopping.source != null) {
                    clickListener.onShoppingClick(ShoppingView.this);
                }
            }
        });
        addView(view);
    }

    /**
     * Requires setItemShopping first, and a null item hides the view. Each call with an enabled
     * item starts another countdown timer.
     */
    public void bindItem() {
        if (itemShopping == null) {
            setVisibility(View.GONE);
            return;
        }

        ImageView purchaseIcon = findViewById(R.id.purchaseIcon);
        TextView purchaseTitle = findViewById(R.id.purchaseTitle);
        TextView purchaseDesc = findViewById(R.id.purchaseDesc);
        Button purchaseButton = findViewById(R.id.purchaseButton);

        purchaseIcon.setImageResource(itemShopping.kind);
        purchaseTitle.setText(itemShopping.value);
        purchaseDesc.setText(itemShopping.path);
        purchaseButton.setText(itemShopping.source == null ?
                getContext().getString(R.string.common_purchased) : itemShopping.source);

        if (itemShopping.isEnabled()) {
            startCountdown(itemShopping);
        }
    }

    /**
     * Expects a non-null item because it reads source directly. It switches the button to the
     * purchased label once source becomes null.
     */
    public void updateButtonText() {
        Button purchaseButton = findViewById(R.id.purchaseButton);
        purchaseButton.setText(itemShopping.source == null ?
                getContext().getString(R.string.common_purchased) : itemShopping.source);
    }

    public EditorItem getItemShopping() {
        return itemShopping;
    }

    public void setItemShopping(EditorItem itemShopping) {
        this.itemShopping = itemShopping;
    }

    public void setOnShoppingClickListener(ShoppingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ShoppingClickListener {
        /**
         * Call when item shopping clicked
         */
        void onShoppingClick(ShoppingView view);
    }
}
