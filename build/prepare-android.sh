#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by maven-antrun-plugin in generate-sources):
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar, and its classes.jar into target/classes
#     (the tests' own AARs, in target/aar-test, into target/test-classes);
#  2. mends the four things Debian's aapt 10 rejects in the AARs' resources (see ../shared/BUILD-NOTES.md);
#  3. copies src/main/java into target/intake and src/test/java into target/test-intake, leaving out what
#     build/excluded-sources.txt names;
#  4. runs aapt once over src/main/res and every AAR's res: it makes each R class and target/resources.ap_;
#  5. writes the Robolectric test config that points at those resources.
set -euo pipefail
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
T=target
AAR=$T/aar

mkdir -p $T/classes
for aar in $AAR/*.aar; do
  d="${aar%.aar}"
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)}{$1$2}g;
        s{(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
        s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;'
      find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    fi
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
    touch "$d/.unpacked"
  fi
done

# Kotlin finds the AARs' top-level functions (viewModels, SharedPreferences.edit, ...) through their
# META-INF/*.kotlin_module files, which the unpacking above leaves out.
for j in $AAR/*/classes.jar; do unzip -q -o "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; done

# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes.
mkdir -p $T/test-classes
for aar in $T/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d="${aar%.aar}"
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
    touch "$d/.unpacked"
  fi
done

# Sources brought into the build: all of src/main/java but the files that don't compile yet.
# Lines starting with test/ name test files (relative to src/test/java), which go to target/test-intake.
rm -rf $T/intake $T/test-intake
cp -rp src/main/java $T/intake
mkdir -p src/test/java && cp -rp src/test/java $T/test-intake
if [ -f build/excluded-sources.txt ]; then
  sed -e '/^\s*#/d' -e '/^\s*$/d' build/excluded-sources.txt | while read -r p; do
    case "$p" in test/*) rm -rf "$T/test-intake/${p#test/}" ;; *) rm -rf "$T/intake/$p" ;; esac
  done
fi

# R classes: the app's, those of the side packages that import their own R, and every AAR's.
packages="com.za.lib.drawBoard com.evmevia.about com.midelor.hide com.utils.privacy com.lib.request com.haibin.calendarview"
res_args=()
for d in $AAR/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")
    [ -n "$p" ] && packages="$packages $p"
  fi
done
extra=$(echo $packages | tr ' ' '\n' | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r -F $T/resources.ap_ \
  --custom-package com.za.marknote --extra-packages "$extra"
# aapt writes no folder entries; Robolectric lists an asset folder (AssetManager.list) only from its own entry.
if [ -d src/main/assets ]; then jar -u -M -f $T/resources.ap_ -C src/main assets; fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.za.marknote
PROPS
