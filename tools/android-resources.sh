#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied the
# .aar dependencies to target/aars (runtime) and target/test-aars (test).
set -euo pipefail
cd "${1:-.}"; BASE=$(pwd); T=$BASE/target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  # library classes go straight into target/classes: on javac's and surefire's classpath
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  # an R class for each library package whose code reads one (ids shared with the app's R)
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]] &&
     [ -f "$d/classes.jar" ] && (unzip -p "$d/classes.jar" || true) | grep -aq "${pkg//.//}/R\\$"; then
    pkgs+=("$pkg")
  fi
done
# test-only aars (Robolectric's androidx.test:monitor, espresso-idling-resource): classes only
for aar in "$T"/test-aars/*.aar; do
  [ -e "$aar" ] && [ ! -e "$T/aars/$(basename "$aar")" ] || continue
  unzip -qo -p "$aar" classes.jar > "$T/tmp-classes.jar"
  unzip -qo "$T/tmp-classes.jar" -d "$T/test-classes"; rm "$T/tmp-classes.jar"
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"

extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
"$AAPT" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${res[@]}" "${assets[@]}" -J "$T/generated-sources/r" "${extra[@]}" -F "$T/resources.ap_"
# the checked-in Manifest.java is the one class of that name that compiles
rm -f "$T/generated-sources/r/${APP_PACKAGE//.//}/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-resources: $((${#res[@]} / 2)) aar res dirs; R for $APP_PACKAGE + ${pkgs[*]-}"
