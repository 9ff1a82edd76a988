#!/bin/bash
# Runs in generate-sources (exec-maven-plugin, see pom.xml): stages the sources that come into the
# build and makes the R classes and the resource package with Debian's aapt2 (aapt2 keeps the
# attribute ids that the code names by number, 0x7f04...; aapt puts attributes in type 0x01).
set -euo pipefail
cd "$(dirname "$0")/.."

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages of the app besides the manifest's: packages whose code reads R without importing
# com.lanretix.android.cmail.R.
APP_R_PACKAGES=(com.calmetra.wmc unnamed)

python3 build/pending.py stage

# Maven puts no AAR on a class path: each one is unpacked into target/aar, and its classes.jar
# into target/classes, which is on all of them.
mkdir -p target/aar target/classes
mkdir -p target/flat
res=()
packages=("${APP_R_PACKAGES[@]}")
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  if [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
    # This aapt rejects <id name="x"/> in a library's values; the same id written as an item links.
    if [ -d "$dir/res" ]; then
      grep -rlE '<id name="' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
    fi
    touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  aapt2 compile --dir "$dir/res" -o "target/flat/$name.zip"
  res+=(-R "target/flat/$name.zip")
  packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# Every package is an overlay, in order: the libraries', then the app's, which wins.
aapt2 compile --dir src/main/res -o target/flat/app.zip
res+=(-R target/flat/app.zip)
aapt2 link --auto-add-overlay \
  --manifest src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --java target/stage \
  -o target/resources.ap_
