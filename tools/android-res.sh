#!/usr/bin/env bash
# Maven has no unarchiver for .aar. This unpacks the AARs that dependency:copy-dependencies put in
# target/aars (and Robolectric's own, test scope, in target/test-aars), puts their classes on the class
# path, runs Debian's aapt over the app's resources and theirs to make R and the resource apk, and
# writes the test_config.properties through which Robolectric finds the manifest and that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/test-aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/test-aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # the AAR, the folder it is unpacked in, the folder its classes go to
    local d
    d=$2/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
    done
}
for a in "$t"/aars/*/*.aar; do unpack "$a" "$t/aar" "$t/classes"; done
for a in "$t"/test-aars/*/*.aar; do unpack "$a" "$t/test-aar" "$t/test-classes"; done

res=() packages=()
for d in "$t"/aar/*; do
    if [ -d "$d/res" ]; then
        # aapt v1 does not know the <id name="x"/> shorthand
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.brirelin.guideforgashaplusplaydoo
PROPS
