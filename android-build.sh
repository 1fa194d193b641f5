#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes into target/classes, makes every R.java with
# Debian's aapt from the app's res/ and the AARs' res/, and tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar/x $t/classes $t/generated-sources/r $t/classes/com/android/tools
res=(-S src/main/res)
pkgs=com.firebase.ui.auth
for f in $t/aar/*.aar; do
  aar=$t/aar/x/$(basename "$f" .aar)
  [ -d "$aar" ] || (mkdir -p "$aar" && cd "$aar" && jar xf "$OLDPWD/$f")
  [ -f "$aar/classes.jar" ] && (cd $t/classes && jar xf "$OLDPWD/$aar/classes.jar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belnolor.belnolor
EOF
