#!/bin/bash
# 构建准备：解包 aar 的 classes.jar 到 target/classes（测试用的到 target/test-classes），再用 aapt 生成 R
cd "$(dirname "$0")/.." || exit 1
mkdir -p target/classes target/test-classes target/generated-sources/r target/tmp-aar
for aar in target/aar/*.aar target/aar-test/*.aar; do
    out=target/classes
    case "$aar" in target/aar-test/*) out=target/test-classes ;; esac
    rm -rf target/tmp-aar/*
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d target/tmp-aar 2>/dev/null
    for jar in target/tmp-aar/classes.jar target/tmp-aar/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null
    done
done
mkdir -p src/main/assets
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
