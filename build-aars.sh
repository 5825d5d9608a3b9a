#!/usr/bin/env bash
# Maven has no use for AARs: unzip those that it copied to target/aars, put their classes on the
# class path, compile the resources with aapt into R for the app and every library package, and
# tell Robolectric where the resources and the manifest are.
set -e
shopt -s nullglob
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename $aar .aar)
  unzip -qo $aar -d $d
  case $aar in */monitor-*|*/espresso-idling-resource-*) out=$t/test-classes;; *) out=$t/classes;; esac
  for jar in $d/classes*.jar $d/libs/*.jar; do unzip -qo $jar -d $out; done
  [ ! -d $d/res ] || res+=(-S $d/res)
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages $(IFS=:; echo "${packages[*]}") -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
