#!/usr/bin/env bash
# Called by the build: unpacks each AAR that Maven copied into $1, puts its classes into $2 and,
# when the framework's resource apk is given as $3, runs aapt over the app's resources and every
# AAR's, making R.java for the app and each library and the resource apk Robolectric reads.
set -euo pipefail
aars=$1 classes=$2 framework=${3:-}
mkdir -p "$classes"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 does not take <id name="x"/> in values.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
[ -n "$framework" ] || exit 0
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A src/main/assets -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$extra"
