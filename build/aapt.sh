#!/bin/bash
# Links app res + every unpacked AAR's res with aapt (v1), writes R.java for the app package,
# R.txt symbols, and a binary resource apk for Robolectric; then per-library R.java via GenR.java.
# usage: aapt.sh <basedir> <target-dir> <framework-res.apk or android-all.jar>
set -euo pipefail
B=$1; T=$2; FW=$3
AARS=$T/aars; GEN=$T/generated-sources/r; SYM=$T/r-symbols
rm -rf "$GEN" "$SYM"; mkdir -p "$GEN" "$SYM"
# copy each AAR's res/ to $T/aar-res/<aar>/ with what only aapt2 understands rewritten
rm -rf "$T/aar-res"; java "$B/build/FixRes.java" "$AARS" "$T/aar-res"
args=()
for d in "$T"/aar-res/*/; do
  if [ -n "$(ls -A "$d")" ]; then args+=(-S "${d%/}"); fi
done
echo "aapt: linking $B/src/main/res + ${#args[@]} / 2 AAR res folders against $FW"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${args[@]}" \
  --extra-packages ch.root.perigonmobile.task:ch.root.perigonmobile.common:ch.root.perigonmobile.timetracking:ch.root.perigonmobile.schedule:ch.root.perigonmobile.infrastructure \
  -I "$FW" -J "$GEN" --output-text-symbols "$SYM" -F "$T/resources.ap_"
java "$B/build/GenR.java" "$SYM/R.txt" "$AARS" "$GEN"
