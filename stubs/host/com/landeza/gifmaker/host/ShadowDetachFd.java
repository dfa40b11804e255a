package com.landeza.gifmaker.host;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Host stand-in for ParcelFileDescriptor.detachFd, on top of Robolectric's shadow of the class, whose file the
 * real detachFd does not reach (on SDK 35 it fails). OutputTarget.openFd hands the number to the native GIF
 * encoder and to gifsicle, which close it. The number is taken out of the JVM's FileDescriptor, so that
 * neither closing it nor its cleaner closes it again. Needs --add-opens java.base/java.io=ALL-UNNAMED;
 * registered in robolectric.properties.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachFd extends ShadowParcelFileDescriptor {

    @Implementation
    protected int detachFd() {
        FileDescriptor fd = getFileDescriptor();
        int raw;
        try {
            Field number = FileDescriptor.class.getDeclaredField("fd");
            number.setAccessible(true);
            Method unregisterCleanup = FileDescriptor.class.getDeclaredMethod("unregisterCleanup");
            unregisterCleanup.setAccessible(true);
            synchronized (fd) {
                raw = number.getInt(fd);
                unregisterCleanup.invoke(fd);
                number.setInt(fd, -1);
            }
            // Once the number is set to -1, close() ends the shadow's stream without touching the
            // descriptor, which the caller now owns.
            close();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        return raw;
    }
}
