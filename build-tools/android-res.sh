#!/usr/bin/env bash
# The Android steps of the Maven build (called by exec-maven-plugin in generate-sources):
# the filtered source tree, the AARs' classes and resources, aapt (R + resources apk) and
# the test_config.properties that Robolectric reads.
set -euo pipefail
BASEDIR=${BASEDIR:-$(pwd)}
TARGET=${TARGET:-$BASEDIR/target}
APP_PACKAGE=${APP_PACKAGE:-com.bravinex.volunteer}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
cd "$BASEDIR"

# 1. Sources: src/main/java less the paths the pom's build.excludes lists.
rm -rf "$TARGET/src-main"; mkdir -p "$TARGET/src-main"
EXCL=()
for p in ${BUILD_EXCLUDES:-}; do EXCL+=("--exclude=./$p"); done
tar -C src/main/java "${EXCL[@]}" -cf - . | tar -C "$TARGET/src-main" -xf -

# 2. AARs: unzip, then put their classes on the class path (target/classes, target/test-classes).
unpack() { # scope output-dir
  local scope=$1 out=$2 dir=$TARGET/aars/$1
  [ -d "$dir" ] || return 0
  local stamp=$TARGET/aars/.extracted-$scope sum
  sum=$(ls "$dir"/*.aar 2>/dev/null | xargs -r -n1 basename | sort | md5sum | cut -d' ' -f1)
  if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sum" ]; then return 0; fi
  rm -rf "$out"; mkdir -p "$out"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar); local x=$dir/$name
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class'
    for j in "$x"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class'; done
    if [ -d "$x/res" ]; then aapt1_compat "$x/res"; fi
  done
  rm -f "$TARGET/android/.r-stamp"
  echo "$sum" > "$stamp"
}
aapt1_compat() { # rewrite aapt2-only syntax so that aapt 10 accepts it
  local res=$1
  find "$res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
}
unpack main "$TARGET/classes"
unpack test "$TARGET/test-classes"

# 3. aapt: R for the app, its other packages and every AAR package that has resources.
mkdir -p "$TARGET/android/ids-res/values" "$TARGET/generated-sources/aapt"
SDIRS=(-S "$RES"); PKGS=(com.bravinex.library com.bravinex.video)
for x in "$TARGET"/aars/main/*/; do
  [ -f "${x%/}.aar" ] || { rm -rf "$x"; continue; }   # left from an older version
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
    SDIRS+=(-S "$x/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for s in "${SDIRS[@]}"; do [ "$s" = -S ] || grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$s" 2>/dev/null || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$TARGET/android/ids-res/values/ids.xml"
SDIRS+=(-S "$TARGET/android/ids-res")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v "^$APP_PACKAGE\$" | sort -u | paste -sd: -)
AARGS=(package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" -I "$FRAMEWORK" "${SDIRS[@]}"
  -J "$TARGET/generated-sources/aapt" --extra-packages "$EXTRA" -F "$TARGET/android/resources.ap_")
[ -d "$ASSETS" ] && AARGS+=(-A "$ASSETS")
SUM=$( { find "$RES" "$MANIFEST" ${ASSETS:+$( [ -d "$ASSETS" ] && echo "$ASSETS")} -type f -printf '%p %T@ %s\n' 2>/dev/null; echo "$EXTRA"; } | sort | md5sum | cut -d' ' -f1)
if [ ! -f "$TARGET/android/.r-stamp" ] || [ "$(cat "$TARGET/android/.r-stamp")" != "$SUM" ] || [ ! -f "$TARGET/classes/${APP_PACKAGE//.//}/R.class" ]; then
  rm -rf "$TARGET/generated-sources/aapt"; mkdir -p "$TARGET/generated-sources/aapt"
  aapt "${AARGS[@]}"
  # 4. R classes compiled here once, so that kotlinc and javac read classes, not 48 MB of sources.
  mkdir -p "$TARGET/classes"
  find "$TARGET/generated-sources/aapt" -name R.java > "$TARGET/android/r-sources.txt"
  javac -nowarn --release 17 -encoding UTF-8 -d "$TARGET/classes" @"$TARGET/android/r-sources.txt"
  echo "$SUM" > "$TARGET/android/.r-stamp"
fi

# 5. What Robolectric reads.
mkdir -p "$TARGET/test-classes/com/android/tools" "$TARGET/android/assets"
A=$ASSETS; [ -d "$A" ] || A=$TARGET/android/assets
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/android/resources.ap_
android_merged_assets=$A
android_custom_package=$APP_PACKAGE
P
