#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes in target/classes, then links the app's
# resources with theirs: R.java for the app and for each AAR package, and the resource APK that
# Robolectric reads through test_config.properties.
set -e
cd "$(dirname "$0")/.."
S=""; P=""
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd target/classes && jar xf "$OLDPWD/$j")
    done
  fi
  [ -d "$d/res" ] && S="$S -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && P="$P:$pkg"
done
# This aapt knows no "navigation" resource type: the graphs are linked as xml resources, and the
# app's R names that class "navigation", as the code expects.
rm -rf target/res && cp -r src/main/res target/res && mv target/res/navigation target/res/xml
aapt package -f -m --auto-add-overlay --non-constant-id -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S target/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -F target/resources.ap_
sed -i 's/public static final class xml /public static final class navigation /' target/generated-sources/r/com/brireria/official/R.java
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brireria.official
PROPS
