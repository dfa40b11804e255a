/*
 * Holds the four intent action strings that ScreenRecordService compares against in
 * onStartCommand, built once when the class loads and exposed through getters on the single
 * instance.
 */
package com.landeza.gifmaker.ui.recorder;

import com.landeza.gifmaker.util2.AppUtils;

public final class RecordActions {
    public static final RecordActions INSTANCE;
    private static final String pauseAction;
    private static final String resumeAction;
    private static final String startAction;
    private static final String stopAction;

    static {
        RecordActions recordActions = new RecordActions();
        INSTANCE = recordActions;
        // Each action is a fixed prefix with the package name from AppUtils appended; the sender
        // and the service must both read these getters, because the service matches actions by
        // exact string equality.
        startAction = "ACTION_START" + AppUtils.getPackageName2();
        stopAction = "ACTION_STOP" + AppUtils.getPackageName2();
        pauseAction = "ACTION_PAUSE" + AppUtils.getPackageName2();
        resumeAction = "ACTION_RESUME" + AppUtils.getPackageName2();
    }

    private RecordActions() {
    }

    public final String getPauseAction() {
        return pauseAction;
    }

    public final String getResumeAction() {
        return resumeAction;
    }

    public final String getStartAction() {
        return startAction;
    }

    public final String getStopAction() {
        return stopAction;
    }
}
