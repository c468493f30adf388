#!/bin/sh
# Run by Maven in generate-sources: unpacks the support libraries' AARs (classes onto the class
# path, res beside the app's), makes R.java and the resource package with Debian's aapt, and
# tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=""
pkgs=""
for aar in "$t"/aar/*/*.aar; do
    x="$t/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$x"
    case "$aar" in
        "$t"/aar/test/*) out="$t/test-classes" ;;
        *) out="$t/classes" ;;
    esac
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$out" = "$t/classes" ] || continue
    [ -d "$x/res" ] && res="$res -S $x/res"
    if [ -s "$x/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
        pkgs="$pkgs${pkgs:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$pkgs"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lantatia.jcierodeexcell
PROPS
