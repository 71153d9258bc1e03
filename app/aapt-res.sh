#!/usr/bin/env bash
# Usage: aapt-res.sh <unpacked-aars dir> <app res dir> <AndroidManifest.xml> <out dir>
# Builds <out>/resources.ap_ and <out>/r/**/R.java (an R class for every AAR package that uses one)
# with Debian's aapt (v1) against the API-29 framework-res.apk. The app's own R.java is in src/.
set -euo pipefail
AARS=$1 APPRES=$2 MANIFEST=$3 OUT=$4
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$OUT/libres" "$OUT/r"; mkdir -p "$OUT/libres" "$OUT/r"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
S=() PKGS=()
for d in "$AARS"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then cp -r "$d/res" "$OUT/libres/$n"; S+=(-S "$OUT/libres/$n"); fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 does not know aapt2's <id name=".."/> shorthand
sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$OUT"/libres/*/values*/*.xml
# attributes newer than API 29 (Debian's framework-res.apk is Android 10)
sed -i '/<attr name="android:lStar"\/>/d' "$OUT"/libres/*/values/values.xml
rm -rf "$OUT"/libres/*/values-v31/   # core-splashscreen: android:windowSplashScreen* (API 31)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$APPRES" "${S[@]}" -I "$FRAMEWORK" \
  -J "$OUT/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$OUT/resources.ap_"
# src/main/java holds the app's R, its ids pinned by res/values/public.xml
rm "$OUT/r/de/welrinia/serverguard/R.java"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to app:lStar's index
sed -i 's/\(public static final int ColorStateListItem_lStar = \([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/' "$OUT/r/androidx/core/R.java"
