#!/usr/bin/env bash
# Maven's generate-sources step: puts the classes of every AAR (target/aars) into target/classes,
# and links the AARs' resources with the app's into target/resources.ap_ and R classes
# (target/generated-sources/r), with Debian's aapt2 against its framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")"
out=target/android
rm -rf "$out" target/generated-sources/r
mkdir -p "$out/flat" target/classes target/generated-sources/r
overlays=() packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$out/flat/$name.flat.zip"
    overlays+=(-R "$out/flat/$name.flat.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$out/flat/app.flat.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o target/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml -A src/main/assets --auto-add-overlay \
  "${overlays[@]}" -R "$out/flat/app.flat.zip" \
  --java target/generated-sources/r --extra-packages "$extra"
