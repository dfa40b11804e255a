package com.landeza.gifmaker.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.scale.ColorUtil;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the device's video decoder (MediaMetadataRetriever, MediaPlayer/VideoView): decodes a video file
 * (H.264 in MP4) with the pure-Java jcodec and feeds Robolectric's ShadowMediaMetadataRetriever (duration, size,
 * frame count, a frame for every millisecond) and ShadowMediaPlayer (duration) for the data sources the app uses:
 * the file's path, its file:// Uri and the content Uris given; prepare() plays the part of a VideoView loading one.
 * Robolectric resets those shadows after each test, so each test feeds its videos again.
 */
public final class VideoFeeder {

    /** At most this many decoded frames are kept per video, one every 100 ms or more. */
    private static final int MAX_FRAMES = 200;

    private VideoFeeder() {
    }

    /** Duration in ms, width, height and frame count of a video, from its container. */
    public static long[] probe(File video) throws IOException {
        try (FileChannelWrapper channel = NIOUtils.readableChannel(video)) {
            DemuxerTrackMeta meta = FrameGrab.createFrameGrab(channel).getVideoTrack().getMeta();
            Size size = meta.getVideoCodecMeta().getSize();
            // The container's seconds become whole ms, e.g. 2.0335 s becomes 2034.
            return new long[]{Math.round(meta.getTotalDuration() * 1000), size.getWidth(), size.getHeight(),
                    meta.getTotalFrames()};
        } catch (JCodecException | RuntimeException e) {
            throw new IOException("cannot read video " + video, e);
        }
    }

    /** Decodes the video and feeds the media shadows for its path, its file:// Uri and the given Uris. */
    public static void feed(Context context, File video, Uri... uris) throws IOException {
        long[] info = probe(video);
        long duration = info[0];
        // A device decoder can return any frame, but only frames at least this far apart are kept
        // here: a 60000 ms video gives a step of 300, so about 200 frames, and a 5000 ms one gets
        // the floor of 100, so about 50.
        TreeMap<Long, Bitmap> frames = decode(video, Math.max(100, duration / MAX_FRAMES));

        List<DataSource> sources = new ArrayList<>();
        sources.add(DataSource.toDataSource(video.getAbsolutePath()));
        sources.add(DataSource.toDataSource(context, Uri.fromFile(video)));
        for (Uri uri : uris) {
            sources.add(DataSource.toDataSource(context, uri));
        }
        for (DataSource source : sources) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, Long.toString(duration));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, Long.toString(info[1]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, Long.toString(info[2]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, Long.toString(info[3]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            // This is always video/mp4, whatever the file is, where a device reports the
            // container's own type.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
            // the shadow answers exact times only: every millisecond gets the frame shown at that time
            for (long ms = 0; ms <= duration; ms++) {
                Map.Entry<Long, Bitmap> frame = frames.floorEntry(ms);
                // Times between kept frames repeat the earlier frame, and a time before the first
                // kept frame gets the first one.
                ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, (frame != null ? frame : frames.firstEntry()).getValue());
            }
            // The preparation delay is zero, so the shadow player prepares at once, unlike a
            // device loading the file.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        }
    }

    /**
     * Robolectric's VideoView plays nothing and never reports itself prepared. For a view given a fed video this
     * prepares a MediaPlayer on it (duration and video size set), gives the view the duration and calls the view's
     * OnPreparedListener, as a device does once the video is loaded. Returns the player, or null when the view's
     * video was not fed.
     */
    public static MediaPlayer prepare(VideoView view) throws IOException {
        ShadowVideoView video = Shadow.extract(view);
        String source = video.getVideoURIString() != null ? video.getVideoURIString() : video.getVideoPath();
        if (source == null || ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(source)) == null) {
            return null;
        }
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(source);
        player.prepare();
        // ShadowMediaPlayer keeps the video size at 0: take it from the fed metadata
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(source);
        ShadowMediaPlayer shadow = Shadow.extract(player);
        ReflectionHelpers.setField(shadow, "videoWidth", Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
        ReflectionHelpers.setField(shadow, "videoHeight", Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        video.setDuration(player.getDuration());
        if (video.getOnPreparedListener() != null) {
            video.getOnPreparedListener().onPrepared(player);
        }
        return player;
    }

    /** Prepares (as prepare) each VideoView in the tree that shows a fed video. */
    public static void prepareAll(View view) throws IOException {
        if (view instanceof VideoView) {
            prepare((VideoView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                prepareAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The frames at least step ms apart, as ARGB bitmaps by their time in ms. */
    private static TreeMap<Long, Bitmap> decode(File video, long step) throws IOException {
        TreeMap<Long, Bitmap> frames = new TreeMap<>();
        try (FileChannelWrapper channel = NIOUtils.readableChannel(video)) {
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            PictureWithMetadata frame;
            long next = 0;
            while ((frame = grab.getNativeFrameWithMetadata()) != null) {
                long ms = Math.round(frame.getTimestamp() * 1000);
                // For example, step 100 and frames at 0, 33, 67, 100 and 133 ms keep 0 and 100.
                if (ms >= next || frames.isEmpty()) {
                    frames.put(ms, toBitmap(frame.getPicture()));
                    next = ms + step;
                }
            }
        } catch (JCodecException | RuntimeException e) {
            throw new IOException("cannot decode video " + video, e);
        }
        if (frames.isEmpty()) {
            throw new IOException("no frames in video " + video);
        }
        return frames;
    }

    private static Bitmap toBitmap(Picture picture) {
        Picture source = picture.cropped();
        int width = source.getWidth(), height = source.getHeight();
        Picture rgb = Picture.create(width, height, ColorSpace.RGB);
        ColorUtil.getTransform(source.getColor(), ColorSpace.RGB).transform(source, rgb);
        // jcodec keeps 8-bit samples as signed bytes less 128
        byte[] data = rgb.getPlaneData(0);
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            // Alpha is always opaque.
            colors[i] = 0xff000000 | (data[3 * i] + 128) << 16 | (data[3 * i + 1] + 128) << 8 | (data[3 * i + 2] + 128);
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
}
