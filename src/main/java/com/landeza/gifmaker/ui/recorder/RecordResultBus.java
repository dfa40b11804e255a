/*
 * A process-wide LiveData channel that hands a finished recording's OutputTarget to whoever
 * observes it, such as ActivityTransparent.
 */
package com.landeza.gifmaker.ui.recorder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.landeza.gifmaker.ui.editor.frames.OutputTarget;

public final class RecordResultBus {
    public static final RecordResultBus INSTANCE = new RecordResultBus();
    /**
     * Not final because clear swaps it; a holder obtained from getResult before a clear no longer
     * receives posts.
     */
    private static MutableLiveData<OutputTarget> resultLiveData = new MutableLiveData<>();

    private RecordResultBus() {
    }

    public final LiveData<OutputTarget> getResult() {
        return resultLiveData;
    }

    /** A new holder, so observers added after this see only results posted after it. */
    public final void clear() {
        resultLiveData = new MutableLiveData<>();
    }

    public final void postResult(OutputTarget result) {
        // postValue may be called from any thread; observers get the value later on the main
        // thread, and of several quick posts only the last is delivered.
        resultLiveData.postValue(result);
    }
}
