#!/bin/sh
# Run by Maven (generate-sources) from the project dir with ${project.build.directory}.
# For every AAR that maven-dependency-plugin copied to $T/aar: unpack it, put its classes.jar
# (and libs/*.jar) into $T/classes, and compile its res/ together with the app's res/ using
# Debian's aapt (v1) against the API 29 framework. Writes R.java for the app and for each AAR
# package that has an R (non-empty R.txt), $T/resources.ap_ (resources, manifest, assets/)
# and the test_config.properties through which Robolectric finds them. The database asset
# databases/dbusuario.db is made here from the SQL text in src/main/sql.
set -eu
T=$1
trap 'rm -rf "$T/aar"' EXIT   # next build copies afresh: no AARs of old versions linger
rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/assets"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/assets/databases"
cat src/main/sql/schema.sql src/main/sql/data/*.sql | sqlite3 -bail "$T/assets/databases/dbusuario.db"
set --
PKGS=
for f in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 lacks aapt2's <id name=".."/> shorthand and API 31's android:lStar (core >= 1.6):
    # a local attr named android_lStar keeps the field R.styleable.ColorStateListItem_android_lStar.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id \([^>]*\)/>#<item type="id" \1/>#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
    set -- "$@" -S "$d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "$@" -A "$T/assets" \
  -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" -F "$T/resources.ap_"
C="$T/test-classes/com/android/tools"
mkdir -p "$C"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$T/resources.ap_" "$(pwd)/src/main/AndroidManifest.xml" > "$C/test_config.properties"
