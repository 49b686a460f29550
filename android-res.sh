#!/bin/bash
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied every AAR and
# the PullToRefresh apklib, test scope included, to target/aars). It
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     so main compile, test compile and test run all see the AAR classes; the apklib's sources go to
#     target/generated-sources/r, compiled with the app;
#  2. runs aapt (Debian's aapt 1, API 29 framework-res.apk) over app res + every library's res:
#     the app's R.java (also as com.lzy.imagepicker.R, the former module's) + R.txt, compiled resources
#     + binary manifest -> target/android/resources.ap_; then, with lib-r.awk, one small R.java per
#     library package (the symbols of its R.txt, valued from the app's R.txt: one resource table);
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
BASE=$(pwd)
T=target
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

rm -rf $T/aar $T/generated-sources/r $T/android
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/android $T/test-classes/com/android/tools

RES=(-S src/main/res)
LIBS=()
for a in $T/aars/*.aar $T/aars/*.apklib; do
  [ -f "$a" ] || continue
  d=$T/aar/$(basename "${a%.*}")
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  [ -d "$d/src" ] && cp -r "$d/src/." $T/generated-sources/r/
  # the support library's resources clash with androidx's: only its classes are used (by Glide 3, the bottom bar)
  case "$(basename "$a")" in support-*|*-28.0.0.aar|viewmodel-*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 chokes on three things aapt2-era AARs contain; rewrite them (no-ops for old AARs):
    #  <id name="x"/> -> <item type="id" name="x"/>; format= on an android: attr inside a styleable
    #  ("Attribute android:alpha has already been defined"); "@id/x" used before its "@+id/x".
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
  LIBS+=("$d")
done
# the apklib has only sources: its PullToRefreshWebView classes need android.util.FloatMath, which the
# API the app compiles against lacks; the app uses neither
rm -f $T/generated-sources/r/com/handmark/pulltorefresh/library/PullToRefreshWebView.java \
      $T/generated-sources/r/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java

rm -f $T/classes/META-INF/MANIFEST.MF

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages com.lzy.imagepicker \
  -J $T/generated-sources/r --output-text-symbols $T/android \
  -F $T/android/resources.ap_

# The library classes read <library package>.R at run time (their fields were not final when they were
# compiled). aapt's --extra-packages would write the app's whole R into each: slow to compile.
for d in "${LIBS[@]}"; do
  txt="$d/R.txt"
  if [ ! -s "$txt" ] && [ -d "$d/res" ]; then   # the apklib has no R.txt: make one from its res alone
    mkdir -p "$d/r"
    aapt package -f -m --auto-add-overlay -M "$d/AndroidManifest.xml" -I "$FRAMEWORK" -S "$d/res" \
      -J "$d/r" --output-text-symbols "$d" >/dev/null
  fi
  [ -s "$txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  awk -v pkg="$pkg" -f lib-r.awk $T/android/R.txt "$txt" > "$T/generated-sources/r/${pkg//.//}/R.java"
done

rm -rf $T/aars   # maven-dependency-plugin copies them afresh next time: no stale versions pile up

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BASE/$T/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
