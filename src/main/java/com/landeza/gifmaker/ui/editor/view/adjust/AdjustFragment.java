/*
 * Edits six color adjustments of the shared ColorAdjustState through one tab strip and one slider.
 * Each tab comes from an AdjustSpec, and the selected tab decides which state field the slider
 * reads and writes. observe() builds the tabs, fills the controls for the first tab and only then
 * attaches the listeners. During a drag, each user move writes the field without history, and the
 * snapshots taken at the start and end of the drag are pushed as one EditorDataDiff. updateUi()
 * reloads the slider, value text and icon whenever the observed data or the selected tab changes.
 */
package com.landeza.gifmaker.ui.editor.view.adjust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landeza.gifmaker.binding.FragmentAdjust2Binding;
import com.landeza.gifmaker.diff.EditorDataDiff;
import com.landeza.gifmaker.ui.editor.stickers.ColorAdjustState;
import com.landeza.gifmaker.ui.editor.view.EditorDataFragment;
import com.landeza.gifmakes.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class AdjustFragment extends EditorDataFragment<ColorAdjustState> implements TabLayout.OnTabSelectedListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Tab order follows this array. Each entry's label resource is the key that setAdjustValue,
     * getIntValue and getFloatValue switch on, so reordering keeps the field mapping intact, but a
     * new label needs a case in all three.
     */
    private final AdjustSpec[] adjustSpecs = {new AdjustSpec(R.string.app_editor_adjust_desc_brightness, -0.5f, 0.5f, R.drawable.ic_adjust_brightness), new AdjustSpec(R.string.app_editor_adjust_desc_contrast, 0.0f, 4.0f, R.drawable.ic_adjust_contrast), new AdjustSpec(R.string.app_editor_adjust_desc_saturation, 0.0f, 2.0f, R.drawable.ic_adjust_saturation), new AdjustSpec(R.string.app_editor_adjust_desc_hue, 0.0f, 2.0f, R.drawable.ic_adjust_hue), new AdjustSpec(R.string.app_editor_adjust_desc_vibrance, -1.0f, 1.0f, R.drawable.ic_adjust_vibrance), new AdjustSpec(R.string.app_editor_adjust_desc_shadow, 0.0f, 2.0f, R.drawable.ic_adjust_shadow)};
    /**
     * Set in onCreateView. Every other method throws UninitializedPropertyAccessException when it
     * is unset, for example if observe() runs before onCreateView.
     */
    private FragmentAdjust2Binding binding;
    /**
     * Null until the first drag starts; while it is null, onStopTrackingTouch pushes nothing.
     */
    private ColorAdjustState pendingData;

    @Override // com.landeza.gifmaker.ui.editor.view.EditorDataFragment
    protected void onDataLoaded(ColorAdjustState colorAdjustState) {
        Intrinsics.checkNotNullParameter(colorAdjustState, "data");
        updateUi();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentAdjust2Binding inflate = FragmentAdjust2Binding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container,false)");
        this.binding = inflate;
        if (inflate != null) {
            return inflate.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentAdjust2Binding fragmentAdjust2Binding = this.binding;
        if (fragmentAdjust2Binding != null) {
            // Detaching the listeners stops the slider and tab strip from calling back into this
            // fragment once its view is gone.
            fragmentAdjust2Binding.sliderAdjust.setOnSeekBarChangeListener(null);
            FragmentAdjust2Binding fragmentAdjust2Binding2 = this.binding;
            if (fragmentAdjust2Binding2 != null) {
                fragmentAdjust2Binding2.tabLayout.removeOnTabSelectedListener(this);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override // com.landeza.gifmaker.ui.editor.view.EditorDataFragment
    public int getToolId() {
        return 0;
    }

    /**
     * Writes one slider position into the field that belongs to the tab's label. For example, with
     * the contrast tab selected, a progress of 40 calls setContrast(40). The hue, vibrance and
     * shadow labels store into warmth, tint and sharpness.
     */
    private final void setAdjustValue(int position, int value) {
        int labelRes = this.adjustSpecs[position].getLabelRes();
        ColorAdjustState colorAdjustState = (ColorAdjustState) getEditData();
        if (labelRes != R.string.app_editor_adjust_desc_brightness) {
            if (labelRes != R.string.app_editor_adjust_desc_contrast) {
                if (labelRes != R.string.app_editor_adjust_desc_saturation) {
                    if (labelRes != R.string.app_editor_adjust_desc_hue) {
                        if (labelRes != R.string.app_editor_adjust_desc_vibrance) {
                            if (labelRes != R.string.app_editor_adjust_desc_shadow) {
                                // Reached only when adjustSpecs holds a label without a case here.
                                throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown tab position ", Integer.valueOf(position)));
                            } else {
                                colorAdjustState.setSharpness(value);
                            }
                        } else {
                            colorAdjustState.setTint(value);
                        }
                    } else {
                        colorAdjustState.setWarmth(value);
                    }
                } else {
                    colorAdjustState.setSaturation(value);
                }
            } else {
                colorAdjustState.setContrast(value);
            }
        } else {
            colorAdjustState.setBrightness(value);
        }
        // recordHistory is false because every drag step lands here; the history entry is pushed
        // once, in onStopTrackingTouch.
        updateEditData(colorAdjustState, false);
    }

    /**
     * Slider position stored for the tab, read with the same label-to-field mapping as
     * setAdjustValue.
     */
    private final int getIntValue(int position) {
        int labelRes = this.adjustSpecs[position].getLabelRes();
        ColorAdjustState colorAdjustState = (ColorAdjustState) getEditData();
        if (labelRes == R.string.app_editor_adjust_desc_brightness) {
            return colorAdjustState.getBrightness();
        }
        if (labelRes == R.string.app_editor_adjust_desc_contrast) {
            return colorAdjustState.getContrast();
        }
        if (labelRes == R.string.app_editor_adjust_desc_saturation) {
            return colorAdjustState.getSaturation();
        }
        if (labelRes == R.string.app_editor_adjust_desc_hue) {
            return colorAdjustState.getWarmth();
        }
        if (labelRes == R.string.app_editor_adjust_desc_vibrance) {
            return colorAdjustState.getTint();
        }
        if (labelRes == R.string.app_editor_adjust_desc_shadow) {
            return colorAdjustState.getSharpness();
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown tab position ", Integer.valueOf(position)));
    }

    /**
     * Display value for the tab, taken from getBrightnessValue() and its siblings rather than from
     * the slider position.
     */
    private final float getFloatValue(int position) {
        int labelRes = this.adjustSpecs[position].getLabelRes();
        ColorAdjustState colorAdjustState = (ColorAdjustState) getEditData();
        if (labelRes == R.string.app_editor_adjust_desc_brightness) {
            return colorAdjustState.getBrightnessValue();
        }
        if (labelRes == R.string.app_editor_adjust_desc_contrast) {
            return colorAdjustState.getContrastValue();
        }
        if (labelRes == R.string.app_editor_adjust_desc_saturation) {
            return colorAdjustState.getSaturationValue();
        }
        if (labelRes == R.string.app_editor_adjust_desc_hue) {
            return colorAdjustState.getWarmthValue();
        }
        if (labelRes == R.string.app_editor_adjust_desc_vibrance) {
            return colorAdjustState.getTintValue();
        }
        if (labelRes == R.string.app_editor_adjust_desc_shadow) {
            return colorAdjustState.getSharpnessValue();
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown tab position ", Integer.valueOf(position)));
    }

    private final void updateUi() {
        FragmentAdjust2Binding fragmentAdjust2Binding = this.binding;
        if (fragmentAdjust2Binding != null) {
            // getSelectedTabPosition() returns -1 when no tab is selected, which would make the
            // array lookups throw, so this must run only after observe() has added the tabs.
            int selectedTabPosition = fragmentAdjust2Binding.tabLayout.getSelectedTabPosition();
            float floatValue = getFloatValue(selectedTabPosition);
            FragmentAdjust2Binding fragmentAdjust2Binding2 = this.binding;
            if (fragmentAdjust2Binding2 != null) {
                // setProgress here reports fromUser as false, so onProgressChanged ignores it and
                // the reload does not write back into the state.
                fragmentAdjust2Binding2.sliderAdjust.setProgress(getIntValue(selectedTabPosition));
                FragmentAdjust2Binding fragmentAdjust2Binding3 = this.binding;
                if (fragmentAdjust2Binding3 != null) {
                    TextView textView = fragmentAdjust2Binding3.tvSliderValue;
                    // Two decimals in the default locale; for example, a value of 0.5 shows as
                    // 0.50.
                    String format = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(floatValue)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                    textView.setText(format);
                    FragmentAdjust2Binding fragmentAdjust2Binding4 = this.binding;
                    if (fragmentAdjust2Binding4 != null) {
                        fragmentAdjust2Binding4.iconSlider.setImageResource(this.adjustSpecs[selectedTabPosition].getIconRes());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override // com.landeza.gifmaker.ui.editor.view.EditorDataFragment, com.landeza.gifmaker.base.BaseFragment
    public void observe() {
        super.observe();
        int length = this.adjustSpecs.length;
        int index = 0;
        // One tab per AdjustSpec, in array order, so tab position i indexes adjustSpecs[i].
        while (index < length) {
            AdjustSpec adjustSpec = this.adjustSpecs[index];
            index++;
            FragmentAdjust2Binding fragmentAdjust2Binding = this.binding;
            if (fragmentAdjust2Binding != null) {
                TabLayout tabLayout = fragmentAdjust2Binding.tabLayout;
                if (fragmentAdjust2Binding != null) {
                    tabLayout.addTab(tabLayout.newTab().setText(adjustSpec.getLabelRes()).setContentDescription(adjustSpec.getLabelRes()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        FragmentAdjust2Binding fragmentAdjust2Binding2 = this.binding;
        if (fragmentAdjust2Binding2 != null) {
            TabLayout.Tab firstTab = fragmentAdjust2Binding2.tabLayout.getTabAt(0);
            Intrinsics.checkNotNull(firstTab);
            Intrinsics.checkNotNullExpressionValue(firstTab, "binding.tabLayout.getTabAt(0)!!");
            // Called directly to fill the slider, text and icon for the first tab before the
            // listener is attached below.
            onTabSelected(firstTab);
            FragmentAdjust2Binding fragmentAdjust2Binding3 = this.binding;
            if (fragmentAdjust2Binding3 != null) {
                // Listeners go on last, so adding the tabs above triggers no callbacks into a
                // half-built screen.
                fragmentAdjust2Binding3.tabLayout.addOnTabSelectedListener(this);
                FragmentAdjust2Binding fragmentAdjust2Binding4 = this.binding;
                if (fragmentAdjust2Binding4 != null) {
                    fragmentAdjust2Binding4.sliderAdjust.setOnSeekBarChangeListener(this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        updateUi();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each user step writes straight to the state for the selected tab. For example, dragging
        // on the brightness tab to 70 calls setBrightness(70) without a history entry.
        if (fromUser) {
            FragmentAdjust2Binding fragmentAdjust2Binding = this.binding;
            if (fragmentAdjust2Binding != null) {
                setAdjustValue(fragmentAdjust2Binding.tabLayout.getSelectedTabPosition(), progress);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Snapshot taken before the drag; it becomes the before side of the diff pushed when the
        // drag ends.
        this.pendingData = (ColorAdjustState) getEditData().copy();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After-drag snapshot. Together with pendingData it forms one EditorDataDiff, so a drag
        // from 50 to 70 yields a single entry from 50 to 70, however many steps came between.
        ColorAdjustState colorAdjustState = (ColorAdjustState) getEditData().copy();
        ColorAdjustState pendingData = this.pendingData;
        if (pendingData != null) {
            getEditorVM().pushTask(new EditorDataDiff(pendingData, colorAdjustState));
        }
    }

    /**
     * Describes one tab: its label string, which also selects the state field, and its slider
     * icon. The minimum and maximum are stored with it.
     */
    private static final class AdjustSpec {
        private int iconRes;
        private int labelRes;
        private float maxValue;
        private float minValue;

        public AdjustSpec(int labelRes, float minValue, float maxValue, int iconRes) {
            this.labelRes = labelRes;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.iconRes = iconRes;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getLabelRes() {
            return this.labelRes;
        }
    }
}
