#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, resources for aapt) and makes
# the R classes and the resource APK with Debian's aapt. Called by the pom: aars.sh TARGET FRAMEWORK_APK
set -euo pipefail
target=$1; framework=$2
root=$(pwd)
un=$target/aar-unpacked
mkdir -p "$un" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
packages="com.solronex.app com.solronex.module_web com.solronex.module_login com.solronex.module_update com.solronex.library_media com.solronex.library_pay com.solronex.library_share com.solronex.widget"
resdirs=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$un/$name
  if [ -f "$target/aars/main/$name.aar" ]; then out=$target/classes; else out=$target/aar-test-classes; fi
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    # aapt v1 reads no <id name="x"/> tags
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
  if [ "$out" = "$target/classes" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages $pkg"
  fi
done
extra=$(echo $packages | tr ' ' '\n' | sort -u | paste -sd:)
# the web pages ship as assets/dist.zip, which UpdateAssetsPlugin unpacks into the files dir
rm -rf "$target/assets" && mkdir -p "$target/assets"
# files only, with no entries of their own for the folders, as many zip tools pack an archive
files=(); while IFS= read -r f; do files+=(-C "$root/src/main/assets" "$f"); done < <(cd "$root/src/main/assets" && find dist -type f | sort)
jar --create --no-manifest --file "$target/assets/dist.zip" "${files[@]}"
assets=(-A "$target/assets")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resdirs[@]}" "${assets[@]}" -I "$framework" -F "$target/app.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.raldadex.app
PROPS
