#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied
# the project's AARs into target/aar/{main,test}/*.aar. It:
#  1. explodes each AAR into target/aar/<scope>/<groupId.artifactId>/
#  2. rewrites the few aapt2-only constructs that Debian's aapt (v1) rejects
#  3. runs aapt: R.java for the app package + every library with an R.txt, and the
#     resource apk that Robolectric reads (binary resources mode), with src/main/assets packed in
#  4. unpacks every AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-only AARs), so that javac, kotlinc and surefire see them
#  5. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=${1:?target dir}            # ${project.build.directory}
B=${2:?basedir}               # ${project.basedir}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip when there is one (~2 s for ~90 AARs and their classes.jar), else the JDK's jar tool
# (one JVM per archive: ~25 s for the same)
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

for scope in main test; do
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
    unz "$aar" "$d"
  done
done

# aapt v1 vs resources written by aapt2/AGP:
#  <id name="x"/>                        -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>  -> <attr name="android:x"/> (redefining a framework attr)
#  "@id/x" forward references in layouts  -> "@+id/x"
shopt -s nullglob
vals=("$T"/aar/main/*/res/values*/*.xml); lays=("$T"/aar/main/*/res/layout*/*.xml)
[ ${#vals[@]} -gt 0 ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' "${vals[@]}"
[ ${#lays[@]} -gt 0 ] && sed -i 's#"@id/#"@+id/#g' "${lays[@]}"

# Only for androidx.core >= 1.7 (not needed with the versions in pom.xml): its ColorStateListItem
# styleable names the API-31 attr android:lStar, unknown to framework-res 29. Drop it for aapt and
# put it back into the generated R classes (0x01010647 = android.R.attr.lStar) after aapt.
lstar=$([ ${#vals[@]} -gt 0 ] && grep -l '<attr name="android:lStar"' "${vals[@]}" || true)
[ -n "$lstar" ] && sed -i '/<attr name="android:lStar"\s*\/>/d' $lstar

# the library part of the project has its own R package (com.vallatec.fx_hang_qing_library.R)
res=(-S "$B/src/main/res"); pkgs=(com.vallatec.fx_hang_qing_library)
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "${d}res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
gen="$T/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$gen" "${extra[@]}" --output-text-symbols "$T" -F "$T/resources.ap_"

[ -n "$lstar" ] && find "$gen" -name R.java -exec perl -0pi -e '
  s/(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f, )/${1}0x01010647, /
  and s/(ColorStateListItem_(?!android_color\b|android_alpha\b)\w+ = )(\d+);/$1.($2+1).";"/ge
  and s/(public static final int ColorStateListItem_android_color = 0;)/$1\n        public static final int ColorStateListItem_android_lStar = 2;/;
' {} +

mkdir -p "$T/classes" "$T/test-classes"
for scope in main test; do
  out="$T/classes"; [ $scope = test ] && out="$T/test-classes"
  for j in "$T"/aar/$scope/*/classes.jar "$T"/aar/$scope/*/libs/*.jar; do
    unz "$j" "$out"
  done
done
rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

cfg="$T/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
PROPS
