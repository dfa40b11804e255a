/*
 * Declares a playback contract: start, pause and seeking to a position.
 */
package com.landeza.gifmedia;

public interface MediaPlayback {
    public void pause();

    public void seekTo(int msecond);

    public void start();
}
