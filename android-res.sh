#!/bin/bash
# Run by pom.xml before compiling: unpacks the aars from target/aar into target/classes, makes R and
# target/resources.ap_ with Debian's aapt, and tells Robolectric where the app's manifest and resources are.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  [ ! -f "$dir/classes.jar" ] || (cd target/classes && jar xf "../../$dir/classes.jar")
done
aar=target/aar
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $aar/appcompat-v7/res \
  -S $aar/support-compat/res -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat
# aapt writes a Manifest.java for the declared permission; the app has its own.
find target/generated-sources/r -name Manifest.java -delete
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=net.a856918.biz\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
