#!/usr/bin/env bash
# Run by Maven at generate-sources: links every file of src/main/java that not-built.txt does not name into
# target/generated-sources/app, unpacks the AARs, and runs Debian's aapt to make R and the packaged resources.
set -euo pipefail; B=$1; T=$2; FW=$3; GEN=$T/generated-sources/r; APP=$T/generated-sources/app
rm -rf "$GEN" "$APP" "$T"/aars-*; mkdir -p "$GEN" "$APP" "$T/classes" "$T/test-classes"; S=(); PK=(); : > "$T/r-refs.txt"
(cd "$B/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | grep -vxFf <(sed '/^\s*$/d; s#^src/main/java/##' "$B/not-built.txt" 2>/dev/null || true) \
  | while read -r f; do mkdir -p "$APP/$(dirname "$f")"; ln -s "$B/src/main/java/$f" "$APP/$f"; done
for kind in main test; do for f in "$T"/aar-files/$kind/*.aar; do [ -f "$f" ] || continue
  d=$T/aars-$kind/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"; done; done
for d in "$T"/aars-main/*; do
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id\s+name="([^"]*)"\s*(/>|>\s*</id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr\s+format="[^"]*"\s+name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr\s+name="(android:[^"]*)"\s+format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen\s+name="([^"]*)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res"); fi
  PK+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -f "$d/classes.jar" ]; then
    unzip -p "$d/classes.jar" | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' | sed 's#/R\$.*##; s#/#.#g' >> "$T/r-refs.txt" || true
    unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
done
for d in "$T"/aars-test/*; do if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/test-classes"; fi; done
EXTRA=$(printf '%s\n' "${PK[@]}" | sort -u | grep -Fxf <(sort -u "$T/r-refs.txt"; cat "$B/build/extra-r-packages.txt" 2>/dev/null) | paste -sd: || true)
A=(); if [ -d "$B/src/main/assets" ]; then A=(-A "$B/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${S[@]}" "${A[@]}" --extra-packages "$EXTRA" -J "$GEN" -F "$T/app.ap_"
