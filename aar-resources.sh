#!/usr/bin/env bash
# Build step run by maven-antrun: aar-resources.sh CLASSES AAR... unpacks each AAR and puts its
# classes into CLASSES. For the main ones (CLASSES is target/classes) it also makes R and
# target/resources.ap_ with Debian's aapt from the app's and the AARs' resources, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
classes=$1
shift
aars=target/aar gen=target/generated-sources/r config=target/test-classes/com/android/tools
mkdir -p "$aars" "$classes"
res=() packages=()
for aar in "$@"; do
  dir=$aars/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects <id name=".."/> in values files.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
[ "$classes" = target/classes ] || exit 0
rm -rf "$gen"
mkdir -p "$gen" "$config"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=taldetec.palanpur\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > "$config/test_config.properties"
