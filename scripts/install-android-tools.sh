#!/usr/bin/env bash
# Installs the Debian packages the Android resource step needs (aapt v1 + API 29 framework-res.apk).
# Idempotent; needs root (or sudo) the first time on a fresh machine.
set -euo pipefail
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
SUDO=""
if [ "$(id -u)" != 0 ]; then SUDO="sudo"; fi
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
command -v aapt >/dev/null
