#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into <target>/aars: their classes
# (classes.jar and libs/*.jar) into <target>/classes, their res/, R.txt and manifest into
# <target>/aar-res/<name>/, and writes the R package of each AAR that has resources to
# <target>/aar-packages.txt (aapt makes an R class for each).
set -euo pipefail
t=$1
rm -rf "$t/aar-res"
mkdir -p "$t/classes" "$t/aar-res"
: > "$t/aar-packages.txt"
for aar in "$t"/aars/*.aar; do
  d="$t/aar-res/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  for j in "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"
  done
  if [ -s "$d/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1 >> "$t/aar-packages.txt"
  fi
  # Debian's aapt (v1) refuses format= on android: attributes inside declare-styleable, and
  # the <id name=".."/> form of an id,
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's{<attr\b([^>]*)>}{my $a = $1; $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; "<attr$a>"}ge;
       s{<id name=}{<item type="id" name=}g' {} +
    # and a reference to an id that the same layout defines further down
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
done
