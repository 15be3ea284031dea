#!/bin/bash
# Android build steps Maven can't do by itself, run from maven-antrun-plugin in generate-sources:
#  1. unpack every AAR copied by maven-dependency-plugin (target/aar-files/{main,test}/*.aar):
#     classes.jar + libs/*.jar go into target/classes (test AARs: target/test-classes),
#     res/ + AndroidManifest.xml are kept under target/aar/<aar-name>/
#  2. aapt (v1, Debian) compiles src/main/res + every AAR's res/ against Debian's framework-res.apk:
#     R.java for the app package and for every AAR package that has resources (--extra-packages),
#     compiled by javac straight into target/classes; target/resources.ap_ (binary resources for Robolectric)
#  3. target/test-classes/com/android/tools/test_config.properties (the path Robolectric reads) telling
#     Robolectric where the manifest/resources are
# Steps 1 and 2 are skipped when their inputs (the AAR list; res, assets and manifest) are unchanged.
# usage: android-resources.sh <basedir> <builddir> <app-package>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
shopt -s nullglob

AARS=$OUT/aar
aarsum=$(stat -c '%n %s' "$OUT"/aar-files/main/*.aar "$OUT"/aar-files/test/*.aar | md5sum | cut -d' ' -f1)
if [ "$(cat "$OUT/aar.stamp" 2>/dev/null)" != "$aarsum" ] || [ ! -d "$OUT/classes/androidx" ]; then
  rm -rf "$AARS"; mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes"
  uz() { local rc=0; unzip -q -o "$@" 2>/dev/null || rc=$?; [ $rc -le 1 ] || [ $rc -eq 11 ]; }  # 1 = warnings (empty zip), 11 = a pattern matched nothing
  unpack() { # $1 = aar file, $2 = class output dir
    local aar=$1 dest=$2 name j
    name=$(basename "$aar" .aar)
    mkdir -p "$AARS/$name"
    uz "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$AARS/$name"
    for j in "$AARS/$name/classes.jar" "$AARS/$name"/libs/*.jar; do
      [ -f "$j" ] && uz "$j" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    return 0
  }
  for a in "$OUT"/aar-files/main/*.aar; do unpack "$a" "$OUT/classes"; done
  for a in "$OUT"/aar-files/test/*.aar; do unpack "$a" "$OUT/test-classes"; rm -rf "$AARS/$(basename "$a" .aar)"; done
  # androidx.test's Kotlin module file has a metadata layout that kotlinc 1.7 can't parse; nothing needs it
  rm -f "$OUT"/test-classes/META-INF/*.kotlin_module

  # aapt v1 can't read some aapt2-era constructs that AARs ship in res/values*: rewrite them in the copies
  #  - <id name="x"/>                      -> <item type="id" name="x"/>
  #  - <attr name="android:x" format="y"/> -> <attr name="android:x"/>   (v1 treats it as a redefinition)
  find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  echo "$aarsum" > "$OUT/aar.stamp"
  rm -f "$OUT/res.stamp"
fi

ressum=$( { find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets") \
  -type f -print0 | sort -z | xargs -0 -r md5sum; } | md5sum | cut -d' ' -f1)
if [ "$(cat "$OUT/res.stamp" 2>/dev/null)" != "$ressum" ] || [ ! -f "$OUT/resources.ap_" ]; then
  GEN=$OUT/generated-sources/aapt
  rm -rf "$GEN"; mkdir -p "$GEN"
  resargs=(-S "$BASE/src/main/res")
  extra=()
  for dir in "$AARS"/*/; do
    dir=${dir%/}
    [ -f "$dir/AndroidManifest.xml" ] || continue
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      resargs+=(-S "$dir/res")
      [ -n "$p" ] && [ "$p" != "$PKG" ] && extra+=("$p")
    fi
  done
  # aapt v1 doesn't pre-collect @+id names from overlay (-S after the first) layouts, so a forward
  # reference (@id/x before @+id/x) in an AAR layout fails: declare every @+id name once in a values file
  IDS=$OUT/aar-ids/res/values
  rm -rf "$OUT/aar-ids"; mkdir -p "$IDS"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$AARS" || true; } | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$IDS/ids.xml"
  resargs+=(-S "$OUT/aar-ids/res")
  extrapk=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
  assets=()
  [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
  aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I "$FW" "${resargs[@]}" "${assets[@]}" \
    --extra-packages "$extrapk" \
    -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
  # the R classes are constants only: compile them once here, so that kotlinc and javac read classes
  find "$GEN" -name R.java > "$OUT/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 8 -d "$OUT/classes" @"$OUT/r-sources.txt"
  echo "$ressum" > "$OUT/res.stamp"
  echo "android-resources: $(( ${#resargs[@]} / 2 )) res dirs; R for $PKG + ${#extra[@]} library packages"
fi

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
