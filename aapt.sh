#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar onto the class path and has Debian's aapt make R
# for the app, com.yan.base and each AAR package that has resources. Called by the pom at generate-sources.
set -e
base=$1
rdir=$2
target=$base/target
mkdir -p "$target/classes" "$target/aar-unpacked" "$rdir"
res=""
packages=com.yan.base
for aar in "$target"/aar/*.aar; do
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" $res \
  -J "$rdir" -F "$target/app.ap_" --extra-packages "$packages"
mkdir -p "$target/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/app.ap_" "$base/src/main/AndroidManifest.xml" \
  > "$target/classes/com/android/tools/test_config.properties"
