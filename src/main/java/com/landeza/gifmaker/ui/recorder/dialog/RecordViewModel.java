/*
 * An empty view model that adds nothing to what BaseViewModel provides.
 */
package com.landeza.gifmaker.ui.recorder.dialog;

import com.landeza.gifmaker.base.BaseViewModel;

public final class RecordViewModel extends BaseViewModel {
}
