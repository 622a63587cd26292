#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res/ into aapt), runs Debian's aapt
# to make the R classes and the resource package, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar

unpack() { # aar, class folder
    local name dir
    name=$(basename "$1" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -x "META-INF/*" -d "$2" 2>/dev/null || [ $? = 11 ]; }
    done
    return 0
}

RES=(-S src/main/res)
for aar in $T/aars/main/*.aar; do
    unpack "$aar" $T/classes
    d=$T/aar/$(basename "$aar" .aar)/res
    [ -d "$d" ] && RES+=(-S "$d")
done
for aar in $T/aars/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" $T/test-classes
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages com.cynerio.base.lib:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.design:android.support.constraint:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat:android.support.transition:com.bumptech.glide:cn.jzvd

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cynerio.js.gezx
PROPS
