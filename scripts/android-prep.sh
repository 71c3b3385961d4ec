#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin has
# copied every AAR dependency to target/aar/. Needs Debian's aapt + android-framework-res, unzip.
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes, which javac,
#     kotlinc and surefire all have on their class path;
#  2. aapt (v1) compiles src/main/res together with the AARs' res folders into
#     target/resources.ap_ (Robolectric reads it: src/test/resources/com/android/tools/
#     test_config.properties) and writes R.java (target/generated-sources/aapt, a source root
#     via build-helper-maven-plugin) for the app and for each library whose classes use their R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}; X=$T/aar-unpacked; GEN=$T/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk   # API 29

rm -rf "$X" "$GEN" $T/resources.ap_ $T/classes
mkdir -p "$X" "$GEN" $T/classes
declare -A PKG                                           # packages of the AARs
for aar in $T/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then PKG[$p]=1; fi
done

# AARs are built for aapt2; aapt v1 rejects some of their syntax. Rewrite it:
#  <id name="x"/>                     -> <item type="id" name="x"/>
#  <attr format="…" name="android:x"/> -> <attr name="android:x"/>   (constraintlayout)
#  <dimen name="x">30%</dimen>         -> <item name="x" type="dimen" format="fraction">30%</item>
#  "@id/x" in a layout before its "@+id/x" (forward reference) -> "@+id/x"
find $X/*/res -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
find $X/*/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

S=(-S src/main/res)                   # app first: on a clash the first -S wins
for r in $X/*/res; do
  if [ -n "$(ls -A "$r")" ]; then S+=(-S "$r"); fi
done
# library R classes: the AAR packages that some library class refers to (…/R$styleable etc.).
# Each package is looked up as a fixed string: a regex scan of the class bytes can glue the
# constant-pool length byte to the name ("4com/scwang/…/R$styleable": 52 = '4') and miss it.
for j in $X/*/classes.jar; do unzip -p "$j"; done > $T/aar-classes.bin
EXTRA=$(for p in "${!PKG[@]}"; do if grep -aqF "${p//.//}/R\$" $T/aar-classes.bin; then echo "$p"; fi; done | sort | paste -sd:)
rm -f $T/aar-classes.bin
A=(); if [ -d src/main/assets ]; then A=(-A src/main/assets); fi
# --max-res-version 30: skip the AARs' *-v31+ dirs, which use framework resources that the
# API 29 framework-res lacks (@android:color/system_neutral1_1000, ...)
aapt package -f -m --auto-add-overlay --max-res-version 30 -M src/main/AndroidManifest.xml \
  "${S[@]}" "${A[@]}" -I $FW --extra-packages "$EXTRA" -J "$GEN" -F $T/resources.ap_
echo "android-prep: $(ls $T/aar | wc -l) AARs, R.java for $(find "$GEN" -name R.java | wc -l) packages, $T/resources.ap_"
