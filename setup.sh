#!/bin/sh
# What the build and the stand-ins need besides JDK 17 + Maven: Debian's aapt (v1) and framework-res.apk,
# ffmpeg (the FFmpeg replacement), pocketsphinx (speech recognition), espeak-ng (speech synthesis), tesseract (OCR),
# flite (the speech the tests make, which pocketsphinx hears word for word).
set -e
PKGS="aapt android-framework-res ffmpeg pocketsphinx pocketsphinx-en-us espeak-ng tesseract-ocr tesseract-ocr-eng tesseract-ocr-chi-sim flite"
missing=""
for p in $PKGS; do dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"; done
if [ -n "$missing" ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends $missing
fi
