#!/bin/bash
# Android build steps Maven has no plugin for. Run by maven-antrun-plugin.
#   android-prep.sh main <basedir> <build-dir> <framework-res.apk>
#     - links src/main/java into target/src-built, leaving out build/not-yet-built.txt
#     - unpacks target/aar-files/*.aar -> target/aar/<groupId.artifactId>/
#     - copies each AAR's classes.jar (+ libs/*.jar) content into target/classes
#     - runs aapt: R.java for the app + every library package, and target/resources.ap_
#   android-prep.sh test <basedir> <build-dir>
#     - same unpack for target/aar-test-files/*.aar, classes into target/test-classes
set -euo pipefail
MODE=$1; BASEDIR=$2; TARGET=$3; FRAMEWORK=${4:-}
if [ "$MODE" = main ]; then SRC=$TARGET/aar-files; OUT=$TARGET/aar; CLASSES=$TARGET/classes
else SRC=$TARGET/aar-test-files; OUT=$TARGET/aar-test; CLASSES=$TARGET/test-classes; fi
mkdir -p "$OUT" "$CLASSES"

shopt -s nullglob
unpacked=0
for aar in "$SRC"/*.aar; do
  name=$(basename "$aar" .aar); dir=$OUT/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$CLASSES" && jar xf "$j")
    done
    touch "$dir/.unpacked"; unpacked=1
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
[ "$MODE" = main ] || exit 0

# src/main/java as links, minus the files that build/not-yet-built.txt names (one path a line,
# relative to src/main/java; '#' starts a comment): javac and kotlinc both compile this folder
rm -rf "$TARGET/src-built"; mkdir -p "$TARGET/src-built"; cp -rs "$BASEDIR/src/main/java/." "$TARGET/src-built/"
sed 's/#.*//; s/[[:space:]]*$//' "$BASEDIR/build/not-yet-built.txt" | { grep . || true; } \
  | (cd "$TARGET/src-built" && while read -r f; do if [ -L "$f" ]; then rm -- "$f"; fi; done)

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }
# AAPT2-era AAR resources -> something AAPT1 accepts (see AarResCompat.java)
if [ $unpacked = 1 ] || [ ! -f "$TARGET/framework-attrs.txt" ]; then
  aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$TARGET/framework-attrs.txt"
  java "$BASEDIR/build/AarResCompat.java" "$TARGET/framework-attrs.txt" "$OUT"/*/res
fi
GEN=$TARGET/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
res=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$OUT"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  # a library needs its own R class when its R.txt is not empty
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res[@]}" \
  -I "$FRAMEWORK" --custom-package fenrelia.iconpackstudio.revanced \
  "${assets[@]}" \
  -F "$TARGET/resources.ap_" \
  -J "$GEN" \
  --extra-packages "$extra"
set +x
# aapt writes ~2 MB of Javadoc per R.java; strip it (32 copies otherwise cost javac/kotlinc ~80 MB of source)
find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs'
