/*
 * prepare, setFloat and subclasses queue work with runOnDraw from any thread, and draw runs that
 * queue on the GL thread before drawing. Subclasses supply the fragment shader, look up their
 * uniforms in onInitLocations and set them in onDrawArraysPre. release deletes the program and
 * returns the object to the uninitialized state, in which draw does nothing.
 */
package com.landeza.gifmaker.core.gl.base.program;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.landeza.gifmaker.util.Logger;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One GL shader program drawing a texture over a quad. With no sources it passes the texture
 * through. prepare() may run on any thread: the program is built on the GL thread at the next draw,
 * followed by whatever was queued with runOnDraw.
 */
public class FilterProgram {
    /**
     * The names position, inputTextureCoordinate and uMVPMatrix must match the lookups in
     * onInitLocations. The filters reuse this shader and replace only the fragment one.
     */
    public static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * position;\n"
            + "  textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    /**
     * Guarded by its own lock, since it is filled from any thread and emptied on the GL thread.
     */
    private final LinkedList<Runnable> pending = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    private final float[] mvpMatrix = new float[16];
    private int programHandle;
    private int positionHandle;
    private int textureCoordinateHandle;
    private int inputTextureHandle;
    private int mvpHandle;
    private boolean initialized;

    public FilterProgram() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public FilterProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    /**
     * Calling it twice queues initialize twice; the second run returns at once because initialized
     * is already set.
     */
    public void prepare() {
        runOnDraw(this::initialize);
    }

    /**
     * The program must be linked before onInitLocations looks up names in it, and initialized is
     * set before onInitialized so that hook sees a ready program.
     */
    private void initialize() {
        if (initialized) {
            return;
        }
        programHandle = loadProgram(vertexShader, fragmentShader);
        onInitLocations();
        initialized = true;
        onInitialized();
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Does nothing when not initialized, so calling it twice deletes the program once.
     */
    public void release() {
        if (initialized) {
            initialized = false;
            GLES20.glDeleteProgram(programHandle);
            releaseTextures();
        }
    }

    protected void releaseTextures() {
    }

    protected void bindTextures() {
    }

    protected void unbindTextures() {
    }

    /**
     * Sets the program's own uniforms just before it draws.
     */
    protected void onDrawArraysPre() {
    }

    /**
     * Subclasses must call super first, because draw needs these four handles; a name missing from
     * the shaders gives -1.
     */
    protected void onInitLocations() {
        positionHandle = GLES20.glGetAttribLocation(programHandle, "position");
        textureCoordinateHandle = GLES20.glGetAttribLocation(programHandle, "inputTextureCoordinate");
        inputTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture");
        mvpHandle = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
    }

    protected void onInitialized() {
    }

    public final int getProgramHandle() {
        return programHandle;
    }

    /**
     * Size in pixels of the image drawn, for filters that sample neighbouring pixels.
     */
    public void setImageSize(int width, int height) {
    }

    public final void setMvpMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, mvpMatrix, 0, 16);
    }

    /**
     * Queued rather than set now, because glUniform1f applies to the program in use, which draw
     * binds before running the queue.
     */
    protected final void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    protected final void runOnDraw(Runnable runnable) {
        synchronized (pending) {
            pending.addLast(runnable);
        }
    }

    /**
     * Runs tasks in the order they were queued; a task queued by a running task runs in the same
     * call.
     */
    private void runPending() {
        synchronized (pending) {
            while (!pending.isEmpty()) {
                pending.removeFirst().run();
            }
        }
    }

    /**
     * Draws the texture with this program into the bound framebuffer.
     */
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Bound before the queue runs so queued uniform calls reach this program. On the first
        // draw the handle is still 0, and the queued initialize builds the program.
        GLES20.glUseProgram(programHandle);
        runPending();
        if (!initialized) {
            return;
        }
        // Bound again because the queue may have just created the program.
        GLES20.glUseProgram(programHandle);
        // Positions are reset because the pointer reads from the buffer's current position. Each
        // buffer must hold four vertices of two floats in strip order.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
        // The input always goes to unit 0, so subclasses binding more textures in bindTextures
        // must use other units.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(inputTextureHandle, 0);
        bindTextures();
        // Runs with this program in use and after the base uniforms, so a subclass's glUniform
        // calls take effect for this draw.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle);
        unbindTextures();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Errors are logged, not thrown, and the handle is returned either way. Deleting the shaders
     * after linking only marks them, and GL frees them together with the program.
     */
    private static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Logger.logError("link: " + GLES20.glGetProgramInfoLog(program));
        }
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    /**
     * A compile error is only logged, and it then makes the link in loadProgram fail.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Logger.logError("shader: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
