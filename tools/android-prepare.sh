#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   android-prepare.sh <basedir> <build dir> <framework-res.apk>
# 0. copies src/main/java into target/main-java, leaving out the files named in excluded-sources.txt
# 1. unzips each AAR from target/aar-files into target/aars/<name>/
# 2. explodes each AAR's classes.jar (+ libs/*.jar) into target/classes (=> on compile + test classpath)
# 3. copies each AAR's res/ into target/aar-res/<name>/ with API>29 constructs removed (Debian aapt links
#    against framework-res.apk of API 29)
# 4. runs aapt v1: R.java for the app package and every library package (--extra-packages),
#    and target/app-resources.ap_ (binary resources for Robolectric)
set -euo pipefail
BASE=$1
TARGET=$2
FRAMEWORK=$3

AAR_FILES=$TARGET/aar-files
AARS=$TARGET/aars
CLASSES=$TARGET/classes
LIBRES=$TARGET/aar-res
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/app-resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # zip dest
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

# 0
SRC=$TARGET/main-java
rm -rf "$SRC"
cp -r "$BASE/src/main/java" "$SRC"
sed -e '/^\s*#/d' -e '/^\s*$/d' "$BASE/excluded-sources.txt" | while read -r f; do
  [ -f "$SRC/$f" ] || { echo "excluded-sources.txt names a missing file: $f" >&2; exit 1; }
  rm "$SRC/$f"
done

rm -rf "$AARS" "$LIBRES" "$GEN"
mkdir -p "$AARS" "$LIBRES" "$GEN" "$CLASSES"

# 1 + 2
for f in "$AAR_FILES"/*.aar; do
  n=$(basename "$f" .aar)
  extract "$f" "$AARS/$n"
  for j in "$AARS/$n/classes.jar" "$AARS/$n"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$CLASSES"
  done
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

# 3
RES_ARGS=()
PKGS=()
for d in "$AARS"/*/; do
  n=$(basename "$d")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$LIBRES/$n"
    cp -r "$d/res" "$LIBRES/$n/"
    RES_ARGS+=(-S "$LIBRES/$n/res")
  fi
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
"${JAVA_HOME:+$JAVA_HOME/bin/}java" "$BASE/tools/FilterRes.java" "$LIBRES"

# the code imports R both as com.pelnotra.music.app.R (the manifest package) and com.pelnotra.music.R
PKGS+=(com.pelnotra.music)
# native ads name R unqualified in their own package
PKGS+=(app.ads.nativead)
# the ad module's screens import R as com.fenvano.ads.R and (unqualified) com.fenvano.ads.native_full.R
PKGS+=(com.fenvano.ads com.fenvano.ads.native_full)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# 4
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$APK"
# androidx.core code reads R.styleable.ColorStateListItem_android_lStar (API 31 attr, removed from the
# styleable by FilterRes because API-29 aapt cannot link it): alias it to the app:lStar index.
for r in $(grep -rl 'int ColorStateListItem_lStar = ' "$GEN"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i 's/^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' "$r"
done
echo "aapt: R for com.pelnotra.music.app + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages; resource apk $APK"
