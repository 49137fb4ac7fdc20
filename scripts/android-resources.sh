#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that the dependency plugin copied: their classes go onto the
# class paths (target/classes, and target/test-classes for test-only AARs), their res/ go to aapt. Then Debian's aapt
# makes R for the app and every library package, and target/resources.ap_, the resource APK Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-unpacked"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/tmp"

unpack() { # aar, class output folder
    local d="$T/aar-unpacked/$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$d"
}

res=() packages=()
for aar in "$T"/aars/*.aar; do
    d=$(unpack "$aar" "$T/classes")
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for aar in "$T"/test-aars/*.aar; do
    unpack "$aar" "$T/test-classes" >/dev/null
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
