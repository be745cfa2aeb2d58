#!/bin/bash
# Unpacks the AARs that Maven copied into <build folder>/aars (the argument; target by default), puts their classes on the class paths and
# runs Debian's aapt over the app's and the AARs' resources: R goes to target/generated-sources/r,
# the resource apk that Robolectric reads to target/resources.ap_.
set -e
cd "$(dirname "$0")"
T=$(realpath --relative-to=. "${1:-target}")
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aars/x
RES=(); PKGS=()
for aar in $T/aars/main/*.aar; do
  d=$T/aars/x/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] && continue
  d=$T/aars/x/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-classes
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$EXTRA" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.e1858.childassistant
PROPS
