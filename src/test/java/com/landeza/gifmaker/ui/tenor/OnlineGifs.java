/*
 * Writes the fixture GIFs into a folder, starts GifServer on that folder and points the app's
 * client at it through the gif.api.url system property. Tests call start before opening any
 * screen, so the property is already set when the client reads it, and they stop the returned
 * server afterwards. waitFor bridges Robolectric's paused main looper and the real server and
 * download threads.
 */
package com.landeza.gifmaker.ui.tenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landeza.gifmaker.host.GifServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A folder of small two-frame GIFs served by the GIF search stand-in, which the app's client is pointed at. */
final class OnlineGifs {

    /**
     * CATS is above the 50 items the tests expect in a first page, so the cats need a second page;
     * the two counts total 56 files.
     */
    static final int CATS = 53;
    static final int DOGS = 3;

    private OnlineGifs() {
    }

    /** Serves CATS files cat-NN.gif and DOGS files dog-NN.gif, and sets gif.api.url to the server. */
    static GifServer start(File folder) throws IOException {
        for (int i = 0; i < CATS + DOGS; i++) {
            // The index runs across both groups, so cats are cat-00 to cat-52 and dogs are dog-53
            // to dog-55, which is why the second dog is dog-54.
            String name = (i < CATS ? "cat-" : "dog-") + String.format("%02d", i) + ".gif";
            Files.write(new File(folder, name).toPath(), gif());
        }
        GifServer server = GifServer.start(folder);
        System.setProperty("gif.api.url", server.getUrl());
        return server;
    }

    /** A 1x1 GIF of two frames: white, then black. */
    static byte[] gif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes());
        out.writeBytes(new byte[]{1, 0, 1, 0, (byte) 0x80, 0, 0, -1, -1, -1, 0, 0, 0});
        for (byte code : new byte[]{0x44, 0x4C}) {
            out.writeBytes(new byte[]{0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0});
            out.writeBytes(new byte[]{0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, code, 1, 0});
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds, giving the server and download threads real time. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms virtual idle plus 20 ms real sleep, about four real seconds;
        // it returns without failing, so callers assert afterwards, and waitFor(() -> false) is a
        // fixed full wait.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // One last idle runs whatever the final round's background work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
