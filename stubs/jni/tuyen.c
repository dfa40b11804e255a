/*
 * Stand-in for the native library "tuyen" that gifcodec/port/GifEncoder.java loads (its source is not in
 * the tree). Writes an animated GIF89a to the file descriptor given to nativeInit, one frame per
 * nativeEncodePixelFrame, and closes the descriptor in nativeClose (the caller hands it over with
 * ParcelFileDescriptor.detachFd). LZW and colour quantization are Debian's giflib.
 *
 * Frames are RGBA bytes, width * height * 4, in a direct or array-backed ByteBuffer; alpha is ignored.
 * Delay is in milliseconds (GIF stores 1/100 s); a delay <= 0 uses the one set by setDelay / setFrameRate.
 * Repeat: 0 loops forever (default), n > 0 plays n more times, < 0 writes no NETSCAPE loop block.
 * Quality 0..100 (default 100) sets the palette size, 2..256 colours; a frame with no more distinct colours
 * than that keeps them exactly, otherwise giflib's median cut builds the palette.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <gif_lib.h>

static GifFileType *gif;
static int width, height, frames;
static int repeat = 0, delay_ms = 0, quality = 100;

static int exact_palette(const unsigned char *rgba, int n, int max, GifByteType *out, GifColorType *map, int *count) {
    int keys[512], idx[512], i, h;
    memset(keys, -1, sizeof(keys));
    *count = 0;
    for (i = 0; i < n; i++) {
        int c = rgba[4 * i] << 16 | rgba[4 * i + 1] << 8 | rgba[4 * i + 2];
        for (h = (c * 2654435761u) >> 23; keys[h] != -1 && keys[h] != c; h = (h + 1) & 511) {}
        if (keys[h] == -1) {
            if (*count == max) return 0;
            keys[h] = c;
            idx[h] = *count;
            map[*count].Red = c >> 16;
            map[*count].Green = c >> 8 & 255;
            map[*count].Blue = c & 255;
            (*count)++;
        }
        out[i] = idx[h];
    }
    return 1;
}

static int quantize(const unsigned char *rgba, int n, GifByteType *out, GifColorType *map) {
    int max = 2 + 254 * (quality < 0 ? 0 : quality > 100 ? 100 : quality) / 100, count, i, ok;
    GifByteType *r, *g, *b;
    if (exact_palette(rgba, n, max, out, map, &count)) return count;
    r = malloc(3 * (size_t) n);
    if (r == NULL) return 0;
    g = r + n;
    b = g + n;
    for (i = 0; i < n; i++) {
        r[i] = rgba[4 * i];
        g[i] = rgba[4 * i + 1];
        b[i] = rgba[4 * i + 2];
    }
    count = max;
    ok = GifQuantizeBuffer(width, height, &count, r, g, b, out, map) == GIF_OK;
    free(r);
    if (!ok) return 0;
    /* giflib works on 5 bits a channel: give each palette entry the mean of the pixels mapped to it */
    long sum[256][4];
    memset(sum, 0, sizeof(sum));
    for (i = 0; i < n; i++) {
        sum[out[i]][0] += rgba[4 * i];
        sum[out[i]][1] += rgba[4 * i + 1];
        sum[out[i]][2] += rgba[4 * i + 2];
        sum[out[i]][3]++;
    }
    for (i = 0; i < max; i++) {
        if (sum[i][3] == 0) continue;
        map[i].Red = (sum[i][0] + sum[i][3] / 2) / sum[i][3];
        map[i].Green = (sum[i][1] + sum[i][3] / 2) / sum[i][3];
        map[i].Blue = (sum[i][2] + sum[i][3] / 2) / sum[i][3];
    }
    return max;
}

static int write_frame(const unsigned char *rgba, int delay) {
    int n = width * height, count, ok;
    GifColorType colors[256];
    GifByteType *pixels = malloc(n), gce[4];
    GraphicsControlBlock gcb = {DISPOSE_DO_NOT, false, 0, NO_TRANSPARENT_COLOR};
    ColorMapObject *map;
    if (pixels == NULL) return 0;
    memset(colors, 0, sizeof(colors));
    count = quantize(rgba, n, pixels, colors);
    if (count == 0) {
        free(pixels);
        return 0;
    }
    if (frames == 0 && repeat >= 0) {
        GifByteType loop[3] = {1, repeat & 255, repeat >> 8 & 255};
        EGifPutExtensionLeader(gif, APPLICATION_EXT_FUNC_CODE);
        EGifPutExtensionBlock(gif, 11, "NETSCAPE2.0");
        EGifPutExtensionBlock(gif, 3, loop);
        EGifPutExtensionTrailer(gif);
    }
    if (delay <= 0) delay = delay_ms;
    gcb.DelayTime = (delay + 5) / 10;
    EGifGCBToExtension(&gcb, gce);
    map = GifMakeMapObject(1 << GifBitSize(count), colors);
    ok = map != NULL
            && EGifPutExtension(gif, GRAPHICS_EXT_FUNC_CODE, 4, gce) == GIF_OK
            && EGifPutImageDesc(gif, 0, 0, width, height, false, map) == GIF_OK
            && EGifPutLine(gif, pixels, n) == GIF_OK;
    GifFreeMapObject(map);
    free(pixels);
    if (ok) frames++;
    return ok;
}

static void close_gif(void) {
    if (gif != NULL) EGifCloseFile(gif, NULL);
    gif = NULL;
}

JNIEXPORT jboolean JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifEncoder_nativeInit(JNIEnv *env, jobject self, jint w, jint h, jint fd) {
    int error;
    close_gif();
    if (w <= 0 || h <= 0 || fd < 0) return JNI_FALSE;
    gif = EGifOpenFileHandle(fd, &error);
    if (gif == NULL) return JNI_FALSE;
    width = w;
    height = h;
    frames = 0;
    EGifSetGifVersion(gif, true);
    if (EGifPutScreenDesc(gif, w, h, 8, 0, NULL) != GIF_OK) {
        close_gif();
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifEncoder_nativeEncodePixelFrame(JNIEnv *env, jobject self, jobject buffer, jint delay) {
    jlong size = (jlong) width * height * 4;
    unsigned char *rgba;
    jbyteArray array = NULL;
    jint offset = 0;
    jboolean ok;
    if (gif == NULL) return JNI_FALSE;
    rgba = (*env)->GetDirectBufferAddress(env, buffer);
    if (rgba != NULL) {
        if ((*env)->GetDirectBufferCapacity(env, buffer) < size) return JNI_FALSE;
        return write_frame(rgba, delay) ? JNI_TRUE : JNI_FALSE;
    }
    jclass cls = (*env)->GetObjectClass(env, buffer);
    if ((*env)->CallBooleanMethod(env, buffer, (*env)->GetMethodID(env, cls, "hasArray", "()Z"))) {
        array = (*env)->CallObjectMethod(env, buffer, (*env)->GetMethodID(env, cls, "array", "()Ljava/lang/Object;"));
        offset = (*env)->CallIntMethod(env, buffer, (*env)->GetMethodID(env, cls, "arrayOffset", "()I"));
    }
    if (array == NULL || (*env)->GetArrayLength(env, array) - offset < size) return JNI_FALSE;
    rgba = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    if (rgba == NULL) return JNI_FALSE;
    /* copy out so that no JNI call happens inside the critical section */
    unsigned char *copy = malloc(size);
    if (copy != NULL) memcpy(copy, rgba + offset, size);
    (*env)->ReleasePrimitiveArrayCritical(env, array, rgba, JNI_ABORT);
    ok = copy != NULL && write_frame(copy, delay) ? JNI_TRUE : JNI_FALSE;
    free(copy);
    return ok;
}

JNIEXPORT void JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifEncoder_nativeClose(JNIEnv *env, jobject self) {
    close_gif();
}

JNIEXPORT void JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifEncoder_nativeSetRepeat(JNIEnv *env, jobject self, jint value) {
    repeat = value;
}

JNIEXPORT void JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifEncoder_nativeSetDelay(JNIEnv *env, jobject self, jint value) {
    delay_ms = value;
}

JNIEXPORT void JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifEncoder_nativeSetQuality(JNIEnv *env, jobject self, jint value) {
    quality = value;
}

JNIEXPORT void JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifEncoder_nativeSetFrameRate(JNIEnv *env, jobject self, jint fps) {
    if (fps > 0) delay_ms = 1000 / fps;
}
