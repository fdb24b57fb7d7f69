#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): puts the classes of the AARs that copy-dependencies
# gathered onto the class paths, makes the resource package and the libraries' R classes with
# Debian's aapt v1, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/aapt
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/aapt

# unpack <aar> <classes folder>: the AAR into target/aar/<name>, its jars into the classes folder
unpack() {
  local dir=$t/aar/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  rm -rf "$2"/module-info.class "$2"/META-INF/versions "$2"/META-INF/MANIFEST.MF
}

res=() packages=()
for aar in $t/aars/main/*.aar; do
  unpack "$aar" $t/classes
  dir=$t/aar/$(basename "$aar" .aar)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml)")
  if [ -d "$dir"/res ]; then
    # two forms aapt v1 rejects
    find "$dir"/res -name '*.xml' -path '*values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$dir"/res)
  fi
done
for aar in $t/aars/test/*.aar; do
  if [ ! -f $t/aars/main/"$(basename "$aar")" ]; then unpack "$aar" $t/test-classes; fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_

# The committed R.java stays the app's R class; aapt's copy only checks that the ids agree.
mv $t/generated-sources/aapt/be/velvirex/lfl_android/R.java $t/aapt-R.java
for id in $(grep -o '\w*=0x\w*' src/main/java/be/velvirex/lfl_android/R.java); do
  if grep -q " ${id%=*}=" $t/aapt-R.java && ! grep -q " $id;" $t/aapt-R.java; then
    echo "R.java: $id is not the id aapt gives; pin it in res/values/public.xml" >&2
    exit 1
  fi
done

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=be.velvirex.lfl_android
PROPS
