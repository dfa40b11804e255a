/*
 * Stand-in for the native library "gifsicle" that gifcodec/port/GifSicle.kt loads (a port of gifsicle's
 * main that takes files as descriptor numbers). nativeCompress runs Debian's gifsicle program with the same
 * arguments, args[0] being the program name; an argument made only of digits is a file descriptor and is
 * given to the child as /dev/fd/N. Waits for the child, closes the descriptors (the caller hands them over
 * with ParcelFileDescriptor.detachFd) and returns gifsicle's exit code, or -1 if it could not run.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

static int descriptor(const char *arg) {
    if (*arg == 0 || strspn(arg, "0123456789") != strlen(arg)) return -1;
    return atoi(arg);
}

JNIEXPORT jint JNICALL
Java_com_landeza_gifmaker_gifcodec_port_GifSicle_nativeCompress(JNIEnv *env, jobject self, jobjectArray args) {
    int argc = (*env)->GetArrayLength(env, args), i, status, result = -1;
    char **argv = calloc(argc + 1, sizeof(char *));
    int *fds = calloc(argc + 1, sizeof(int));
    pid_t pid;
    if (argv == NULL || fds == NULL || argc == 0) goto done;
    for (i = 0; i < argc; i++) {
        jstring arg = (*env)->GetObjectArrayElement(env, args, i);
        const char *chars = (*env)->GetStringUTFChars(env, arg, NULL);
        fds[i] = i == 0 ? -1 : descriptor(chars);
        if (fds[i] >= 0) {
            argv[i] = malloc(32);
            if (argv[i] != NULL) snprintf(argv[i], 32, "/dev/fd/%d", fds[i]);
        } else {
            argv[i] = strdup(chars);
        }
        (*env)->ReleaseStringUTFChars(env, arg, chars);
        (*env)->DeleteLocalRef(env, arg);
        if (argv[i] == NULL) goto done;
    }
    pid = fork();
    if (pid == 0) {
        /* the JVM opens files close-on-exec: let the child inherit the ones it is given */
        for (i = 0; i < argc; i++) {
            if (fds[i] >= 0) fcntl(fds[i], F_SETFD, 0);
        }
        execvp(argv[0], argv);
        _exit(127);
    }
    if (pid > 0 && waitpid(pid, &status, 0) == pid && WIFEXITED(status)) result = WEXITSTATUS(status);
    for (i = 0; i < argc; i++) {
        if (fds[i] >= 0) close(fds[i]);
    }
done:
    if (argv != NULL) {
        for (i = 0; i < argc; i++) free(argv[i]);
    }
    free(argv);
    free(fds);
    return result;
}
