/*
 * Declares player operations: start, pause, stop and seeking to a position.
 */
package com.landeza.gifmedia;

public interface PlayerControl {
    void start();

    void pause();

    void stop();

    void seekTo(int i);

}
