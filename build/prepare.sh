#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has copied every
# AAR to target/aar/<scope>/<artifactId>-<version>.aar.
set -euo pipefail
T=target A=target/aar
# 1. The sources that the build compiles: src/main/java less the files on build/excluded.txt,
#    and stubs/lib.
rm -rf $T/java && mkdir -p $T/java
sed "/^#/d; /^$/d" ${EXCLUDED_LIST:-build/excluded.txt} > $T/excluded.lst
cp -a src/main/java/. $T/java/
(cd $T/java && xargs -r rm -f < ../excluded.lst)
# Stand-ins for outside libraries that no registry serves (stubs/lib) are compiled with the app.
cp -a stubs/lib/. $T/java/
# 2. Unpack each AAR; put its classes on the class path by unzipping classes.jar (and libs/*.jar)
#    into target/classes (compile/provided scope) or target/test-classes (runtime/test scope).
for f in $A/*/*.aar; do
  d=${f%.aar} scope=$(basename $(dirname $f))
  rm -rf $d && unzip -qo $f -d $d
  case $scope in compile|provided) out=$T/classes ;; *) out=$T/test-classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
done
# 3. Make AAR resources acceptable to aapt v1: <id name> tags, format= on re-declared android: attrs,
#    "@id/" refs to ids defined elsewhere.
for v in $A/*/*/res/values/values.xml; do
  sed -i 's#<id name=#<item type="id" name=#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; /<attr name="android:lStar"\/>/d' $v
done
# core-splashscreen's values-v31 names android:windowSplashScreen* attrs, newer than Debian's framework-res.
rm -rf $A/*/core-splashscreen-*/res/values-v31
for l in $A/*/*/res/layout*/*.xml; do [ -f $l ] && sed -i 's#"@id/#"@+id/#g' $l; done
# 4. Link app + library resources: R.java for the app and for each library with resources
#    (res/ and a non-empty R.txt), since library classes read their own R at run time.
S=() P=()
for d in $A/*/*/; do
  [ -d $d/res ] && [ -s $d/R.txt ] || continue
  S+=(-S $d/res)
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
# font/regular is DejaVu Sans from Debian's fonts-dejavu-core, copied in rather than kept in the repository.
rm -rf $T/res && mkdir -p $T/res/font
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf $T/res/font/regular.ttf
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S $T/res "${S[@]}" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
# Debian's aapt v1 has no navigation resource type: the graph is res/xml/main_nav_graph.xml, and R gains
# R.navigation.main_nav_graph with the same id (NavInflater reads any XML resource).
python3 - $T/generated-sources/r/nu/veldezo/lechampion/R.java <<'PY'
import re, sys
path = sys.argv[1]
r = open(path).read()
xml = re.search(r'public static final class xml \{(.*?)\n    \}', r, re.S).group(1)
ids = re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', xml)
nav = ''.join('        public static final int %s=%s;\n' % (n, v) for n, v in ids if n.endswith('_nav_graph'))
r = r.replace('    public static final class xml {', '    public static final class navigation {\n' + nav + '    }\n    public static final class xml {', 1)
open(path, 'w').write(r)
PY
# 5. View binding: a Java class per layout (build/viewbinding.py), beside R.
python3 build/viewbinding.py src/main/res $T/generated-sources/r $T/java $T/classes
# 6. Point Robolectric's binary resource mode at the linked resources.
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
