#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes before the app's on the
# class path, and has Debian's aapt make R for the app and every library package, and the
# resource package that Robolectric loads (named in test_config.properties); makes the stand-in
# server's certificate, for every host in stubs/hosts.
set -euo pipefail
cd "$1"
base=$(cd .. && pwd)
res=()
pkgs=()
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_custom_package=com.bravarex.ipc.employeeapp\n' "$PWD/resources.ap_" \
    > test-classes/com/android/tools/test_config.properties
if [ ! -f stubs.p12 ]; then
    san=$(awk '!/^#/ && NF { printf "%sdns:%s", (n++ ? "," : ""), $2 }' "$base/stubs/hosts")
    keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext "SAN=$san" -keystore stubs.p12 -storetype PKCS12 -storepass stubpass -keypass stubpass
fi
