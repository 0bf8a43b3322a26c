#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), after maven-dependency-plugin has
# copied the AARs to target/aar (main) and target/aar-test (test).
#  1. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the class path:
#     main AARs into target/classes, test AARs into target/test-classes;
#  2. compiles src/main/res plus every AAR's res/ with Debian's aapt into
#     target/resources.ap_ and writes R.java for the app and each library package;
#  3. writes com/android/tools/test_config.properties for Robolectric.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
base=$1 target=$2 pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "aapt.sh: needs Debian packages aapt and android-framework-res" >&2; exit 1
fi

unpack() { # $1: folder of .aar files, $2: classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# Libraries that ship resources: overlay their res/ and generate their R class too.
res=(-S "$base/src/main/res") libs=()
for d in "$target"/aar/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "${d}res")
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)")
  fi
done
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${libs[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

# Robolectric (binary resources) reads this from the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
