#!/usr/bin/env bash
# Links src/main/res with the AAR libraries' resources through Debian's aapt, writes R classes
# for the app and each library, unpacks the AARs' classes, and tells Robolectric where the
# linked resources and the manifest are.
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=""; PK=""
for a in $T/aars/*.aar; do d=${a%.aar}; mkdir -p $d; (cd $d && unzip -q -o -u ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*' 2>/dev/null || [ $? = 11 ])
  if [ -d $d/res ]; then S="$S -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${PK#:} -F $T/resources.ap_
for a in $T/test-aars/*.aar; do [ -f "$a" ] && (cd $T/test-classes && unzip -p ../../$a classes.jar > /tmp/ssm-test-classes.jar && unzip -q -o /tmp/ssm-test-classes.jar -x 'META-INF/*'); done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
