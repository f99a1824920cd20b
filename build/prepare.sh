#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars (their classes into target/classes, or
# target/test-classes for test-only ones), then makes R and the resource apk with Debian's aapt.
# Usage: build/prepare.sh <target dir> <R source dir> <resource apk>
set -euo pipefail
target=$1 rdir=$2 apk=$3
unpacked=$target/aars/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$rdir"
res_args=(-S src/main/res)
packages=()

unpack() { # <aar> <classes dir>
    local aar=$1 out=$unpacked/$(basename "$1" .aar)
    mkdir -p "$out"
    unzip -qo "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2"; fi
    done
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        # aapt v10 does not take <id name="x"/> inside <resources>.
        { grep -rl '<id name=' "$out/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        res_args+=(-S "$out/res")
    fi
    if [ -s "$out/R.txt" ]; then
        local pkg
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
        if [ "$pkg" != com.bumptech.glide ]; then packages+=("$pkg"); fi
    fi
}

for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$rdir" -F "$apk"
