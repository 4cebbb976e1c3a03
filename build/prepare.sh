#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the aar libraries,
# generates R with Debian's aapt, and lays out the sources that are compiled.
# Argument: the files of src/main/java kept out of the build (pom.xml, excluded.sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Sources to compile: src/main/java less the excluded files.
rm -rf $T/build-src && mkdir -p $T/build-src
cp -rs "$PWD/src/main/java/." $T/build-src/
for f in $*; do rm -f "$T/build-src/$f"; done

# Each aar: its classes go into target/classes and into one jar for the Kotlin compiler.
if [ ! -f $T/aar-classes.jar ] || [ -n "$(find $T/aars -newer $T/aar-classes.jar -name '*.aar')" ]; then
  rm -rf $T/aar $T/aar-merged && mkdir -p $T/aar $T/aar-merged $T/classes
  for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/aar-merged
    done
  done
  rm -rf $T/aar-merged/META-INF
  (cd $T/aar-merged && jar cf ../aar-classes.jar .)
  cp -r $T/aar-merged/. $T/classes/
fi

# Aars that only the tests use (Robolectric's androidx.test): their classes go into target/test-classes.
for a in $T/test-aars/*.aar; do
  if [ ! -f "$T/aars/$(basename "$a")" ]; then
    unzip -qo "$a" classes.jar -d $T/test-aar && unzip -qo $T/test-aar/classes.jar -x 'META-INF/*' -d $T/test-classes
  fi
done

# R for the app and every library package, and the resource apk.
RES=(-S src/main/res)
PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS+=("$p")
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_

# Robolectric finds the app's resources and manifest through this file.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=vn.evnoro.xuong
PROPS
