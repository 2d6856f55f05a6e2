#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).
# Usage: android-res.sh <project.basedir> <project.build.directory> <app package> [extra packages, ':'-separated]
#
# In:  <build>/aars/main/*.aar  every compile+runtime AAR, copied by maven-dependency-plugin
#      <build>/aars/test/*.aar  every test-scope AAR (androidx.test:monitor etc. pulled by Robolectric)
# Out: <build>/classes/                    classes.jar (+ libs/*.jar) of the main AARs, so that
#                                          kotlinc/javac/surefire see them (Maven can't put an .aar on a classpath)
#      <build>/test-aar-classes/           classes.jar of the test AARs (surefire additionalClasspathElements)
#      <build>/generated-sources/aapt/     R.java for the app package and for every library package
#      <build>/app-resources.ap_           binary manifest + resources.arsc + res/ (Robolectric android_resource_apk)
set -euo pipefail

BASE=$1
OUT=$2
APP_PKG=$3
EXTRA_PKGS=${4:-}   # packages that get a copy of the app's R with the same ids (aapt --extra-packages)
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v unzip >/dev/null || { echo "android-res.sh: unzip not found (apt-get install unzip)" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

GEN=$OUT/generated-sources/aapt
rm -rf "$GEN" "$OUT/test-aar-classes"
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-aar-classes"

# unzip a jar's content into a directory (keep META-INF: kotlinc needs the *.kotlin_module
# files to see top-level functions; the MANIFEST.MF that each jar overwrites is dropped at the end)
unjar() { unzip -qo "$1" -d "$2"; }

# unpack each AAR next to itself (groupId.artifactId-version.aar -> groupId.artifactId-version/)
for f in "$OUT"/aars/main/*.aar "$OUT"/aars/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
done

# aapt2 accepts a reference "@id/x" before the "@+id/x" that declares it (layouts, nav graphs);
# aapt v1 doesn't ("No resource found that matches the given name"): make every such reference
# in a non-values XML file a declaring one.
aapt1_forward_ids() {
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# aapt v1 predates res/navigation ("invalid resource directory name"): stage the app's res/ with
# navigation*/ renamed to xml*/ and @navigation/ references rewritten to @xml/
# (R.navigation.* is re-added below as an alias class of those R.xml.* ids).
APP_RES=$OUT/aapt-res
rm -rf "$APP_RES" && mkdir -p "$APP_RES" && cp -R "$BASE/src/main/res/." "$APP_RES/"
nav_names=()
for nav in "$APP_RES"/navigation*; do
  [ -d "$nav" ] || continue
  xml_dir=$APP_RES/xml${nav#"$APP_RES"/navigation}
  mkdir -p "$xml_dir"
  for f in "$nav"/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$xml_dir/"; done
  rmdir "$nav"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  find "$APP_RES" -name '*.xml' -exec sed -i 's/@navigation\//@xml\//g' {} +
fi

aapt1_forward_ids "$APP_RES"

res_args=(-S "$APP_RES")
lib_rtxt=()   # "package path/to/R.txt" of every library with resources
for aar in "$OUT"/aars/main/*/; do
  aar=${aar%/}
  [ -f "$aar/classes.jar" ] && unjar "$aar/classes.jar" "$OUT/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unjar "$jar" "$OUT/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # AAR values are written for aapt2; rewrite the two constructs aapt v1 rejects:
    #  <id name="x"/>                          -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    #  <attr format="float" name="android:y"/> -> <attr name="android:y"/>     ("Attribute "android:y" has already been defined")
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    aapt1_forward_ids "$aar/res"
    res_args+=(-S "$aar/res")
  fi
  # a library needs an R class of its own package only if it has resource symbols (R.txt)
  if [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && lib_rtxt+=("$pkg $aar/R.txt")
  fi
done
for aar in "$OUT"/aars/test/*/; do
  aar=${aar%/}
  [ -f "$aar/classes.jar" ] && unjar "$aar/classes.jar" "$OUT/test-aar-classes"
done

rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-aar-classes/META-INF/MANIFEST.MF"

# aapt v1: with several -S the first one wins; library dirs are added as overlays (--auto-add-overlay).
"$AAPT" package -f -m \
  --auto-add-overlay \
  ${EXTRA_PKGS:+--extra-packages "$EXTRA_PKGS"} \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/app-resources.ap_"

# Library R classes, like AGP does for non-namespaced AARs: the symbols the library lists in its
# R.txt, with the final ids/arrays/indexes aapt gave them in the app (<build>/R.txt).
# (aapt --extra-packages would copy the whole app R, ~5000 fields, into every package: 10x more source)
for pkg in $(printf '%s\n' "${lib_rtxt[@]}" | cut -d' ' -f1 | sort -u); do
  rtxts=$(printf '%s\n' "${lib_rtxt[@]}" | awk -v p="$pkg" '$1==p {print $2}')
  mkdir -p "$GEN/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !(($2 " " $3) in seen) {
      seen[$2 " " $3] = 1
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[$2 " " $3] ";\n"
    }
    END {
      print "/* generated by android-res.sh from the library R.txt and the app R.txt */"
      print "package " pkg ";"
      print "public final class R {"
      for (i = 1; i <= n; i++) {
        print "    public static final class " types[i] " {"
        printf "%s", body[types[i]]
        print "    }"
      }
      print "}"
    }' "$OUT/R.txt" $rtxts > "$GEN/${pkg//.//}/R.java"
done

# R.navigation.<graph> = R.xml.<graph> in the app's R class
if [ ${#nav_names[@]} -gt 0 ]; then
  r_java=$GEN/${APP_PKG//.//}/R.java
  {
    echo "    public static final class navigation {"
    for n in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
      id=$(awk -v n="$n" '$1=="int" && $2=="xml" && $3==n {print $4}' "$OUT/R.txt")
      echo "        public static final int $n = $id;"
    done
    echo "    }"
    echo "}"
  } > "$r_java.nav"
  sed -i '$d' "$r_java"    # drop the closing brace of class R
  cat "$r_java.nav" >> "$r_java" && rm "$r_java.nav"
fi
