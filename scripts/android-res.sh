#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go onto the class path (test-only
# AARs onto the test class path), their res/ to aapt, which makes R and the resource apk that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
res_args=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  dest=$T/classes
  case "$name" in androidx.test*) dest=$T/test-classes;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  --extra-packages android.support.compat:android.support.mediacompat:android.support.coordinatorlayout:de.hdodenhof.circleimageview \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pririno.renwei.shrenwei
PROPS
