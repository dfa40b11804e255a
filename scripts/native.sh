#!/usr/bin/env bash
# Builds the JNI stand-ins in stubs/jni (called by exec-maven-plugin in generate-resources).
#   $1 = project base dir   $2 = JDK home (JNI headers)   $3 = output dir (surefire's java.library.path)
# Needs gcc and giflib's headers (Debian gcc, libgif-dev); the gifsicle stand-in runs Debian's gifsicle.
set -euo pipefail
SRC=$1/stubs/jni; JDK=$2; OUT=$3
mkdir -p "$OUT"
cc() { gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" -o "$OUT/lib$1.so" "$SRC/$1.c" "${@:2}"; }
cc tuyen -lgif
cc gifsicle
