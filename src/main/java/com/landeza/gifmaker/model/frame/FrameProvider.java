/*
 * Maps frame indices 0 to 23 to FrameItem objects carrying drawable resource ids, and can build
 * the full list in index order. loadFrames walks a fixed index array and asks the shared
 * singleton's getFrame for each entry, so the switch in getFrame is the single mapping. Every
 * index in that array must have a case in the switch, or building the list throws. Each call
 * creates fresh items and a fresh list, so callers own what they get back.
 */
package com.landeza.gifmaker.model.frame;

import com.landeza.gifmakes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton: the private constructor leaves the static instance as the only FrameProvider.
 */
public final class FrameProvider {

    public static final FrameProvider instance = new FrameProvider();

    private FrameProvider() { }

    /**
     * Static, but it goes through instance so that getFrame stays the only mapping; it returns 24
     * items, and each item's position in the list equals its index.
     */
    public static List<FrameItem> loadFrames() {
        ArrayList<FrameItem> frames = new ArrayList<>();
        int[] list = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
                19, 20, 21, 22, 23};
        for (int frame : list) {
            frames.add(instance.getFrame(frame));
        }
        return frames;
    }

    /**
     * Index 0 yields the frame_none drawable; any value outside 0..23, such as -1 or 24, throws
     * IllegalArgumentException instead of returning null.
     */
    public FrameItem getFrame(int frame) {
        switch (frame) {
            case 0:
                return new FrameItem(0, R.drawable.frame_none);
            case 1:
                return new FrameItem(1, R.drawable.frame_1);
            case 2:
                return new FrameItem(2, R.drawable.frame_2);
            case 3:
                return new FrameItem(3, R.drawable.frame_3);
            case 4:
                return new FrameItem(4, R.drawable.frame_4);
            case 5:
                return new FrameItem(5, R.drawable.frame_5);
            case 6:
                return new FrameItem(6, R.drawable.frame_6);
            case 7:
                return new FrameItem(7, R.drawable.frame_7);
            case 8:
                return new FrameItem(8, R.drawable.frame_8);
            case 9:
                return new FrameItem(9, R.drawable.frame_9);
            case 10:
                return new FrameItem(10, R.drawable.frame_10);
            case 11:
                return new FrameItem(11, R.drawable.frame_12);
            case 12:
                return new FrameItem(12, R.drawable.frame_13);
            case 13:
                return new FrameItem(13, R.drawable.frame_14);
            case 14:
                return new FrameItem(14, R.drawable.frame_15);
            case 15:
                return new FrameItem(15, R.drawable.frame_16);
            case 16:
                return new FrameItem(16, R.drawable.frame_17);
            case 17:
                return new FrameItem(17, R.drawable.frame_18);
            case 18:
                return new FrameItem(18, R.drawable.frame_19);
            case 19:
                return new FrameItem(19, R.drawable.frame_20);
            case 20:
                return new FrameItem(20, R.drawable.frame_21);
            case 21:
                return new FrameItem(21, R.drawable.frame_22);
            case 22:
                return new FrameItem(22, R.drawable.frame_23);
            case 23:
                return new FrameItem(23, R.drawable.frame_24);
            default:
                throw new IllegalArgumentException("Unknown frame " + frame);
        }
    }
}
