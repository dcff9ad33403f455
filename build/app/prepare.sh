#!/usr/bin/env bash
# Prepares the app module's inputs in <target>:
#  - src/: the sources of src/main/java less the files listed in build/excluded-sources.txt;
#  - generated-sources/r/: R classes from aapt for the app, the SDK, the application id's package
#    and every AAR with resources;
#  - AndroidManifest.xml: src/main/AndroidManifest.xml with ${applicationId} filled in;
#  - resources.ap_: the resource APK that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
t=$1
aar=$root/build/aar/target
list=$root/build/excluded-sources.txt

rm -rf "$t/src" "$t/generated-sources/r"
mkdir -p "$t/src" "$t/generated-sources/r"
sed -n 's/^\([^#: ][^:]*\):.*/\1/p' "$list" > "$t/excluded.txt"
tar -C "$root/src/main/java" -cf - --exclude-from="$t/excluded.txt" . | tar -C "$t/src" -xf -

app_id=$(sed -n 's/.*APPLICATION_ID = "\([^"]*\)".*/\1/p' "$root/src/main/java/net/weltaren/stickers/BuildConfig.java")
sed "s/\${applicationId}/$app_id/g" "$root/src/main/AndroidManifest.xml" > "$t/AndroidManifest.xml"
# R packages the code names besides the app's: the SDK's, the application id's, androidx.room's (a
# binding class names androidx.room.R.id.action_text) and every AAR's with resources.
packages=$(printf '%s\n' com.quadavan androidx.room "$app_id" $(cat "$aar/aar-packages.txt") | sort -u | paste -sd: -)
res_dirs=(-S "$root/src/main/res")
for d in "$aar"/aar-res/*/res; do
  [ -d "$d" ] && res_dirs+=(-S "$d")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$t/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_dirs[@]}" "${assets[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$packages" \
  -F "$t/resources.ap_"
