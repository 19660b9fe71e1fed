#!/usr/bin/env bash
# Makes R (package com.dxy.xiaojialaile, the one the code imports) and the resource package Robolectric
# reads, and puts the classes of the AAR dependencies on the class path (Maven puts no AAR there).
set -euo pipefail
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools $T/aar-res
res=(-S src/main/res) extra=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -p "$aar" classes.jar > $T/aar-res/$name.jar
  dest=$T/classes; case $name in androidx.test.*) dest=$T/test-classes;; esac
  unzip -qo $T/aar-res/$name.jar -x 'META-INF/*' -d $dest || [ $? = 11 ]
  case $name in com.android.support.support-compat-*|com.squareup.*|com.github.lecho.*) ;; *) continue;; esac
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    rm -rf $T/aar-res/$name && mkdir -p $T/aar-res/$name
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d $T/aar-res/$name
    res+=(-S $T/aar-res/$name/res)
    extra+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-res/$name/AndroidManifest.xml | head -1))
  fi
done
pkgs=$(IFS=:; echo "${extra[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# the code also reads its assets as Java resources (getResourceAsStream("/assets/...")), as from the APK
[ -d src/main/assets ] && cp -r src/main/assets $T/classes/
aapt package -f -m --auto-add-overlay --custom-package com.dxy.xiaojialaile ${pkgs:+--extra-packages $pkgs} \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dxy.xiaojialaile
PROPS
