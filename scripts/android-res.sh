#!/usr/bin/env bash
# Android resource + AAR step for a Maven-only build (called by exec-maven-plugin in generate-sources).
#   $1 = project base dir   $2 = build dir (target)   $3 = app package (manifest package, gets R)
#   $4 = extra app packages that also get an identical R (colon-separated, may be empty)
# Inputs : target/aar/main/*.aar (compile+runtime) and target/aar/all/*.aar (+test), copied by maven-dependency-plugin
# Outputs: target/classes/...                       classes.jar (+ libs/*.jar) of compile/runtime AARs
#          target/aar-test-classes/...              classes.jar of test-only AARs (surefire additionalClasspathElement)
#          target/generated-sources/aapt/**/R.java  R for the app package + extra app packages (full, constant ids),
#                                                   small stub R for every AAR package whose code uses R
#          target/android/resources.ap_             compiled resources + manifest (+ assets), loaded by Robolectric
#          target/generated-test-resources/aapt/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$2; APP_PKG=$3; EXTRA_APP_PKGS=${4:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

bash "$BASE/scripts/install-android-tools.sh"

AAR_MAIN=$TARGET/aar/main; AAR_ALL=$TARGET/aar/all
CLASSES=$TARGET/classes; TEST_CLASSES=$TARGET/aar-test-classes
GEN=$TARGET/generated-sources/aapt; OUT=$TARGET/android
CFG=$TARGET/generated-test-resources/aapt/com/android/tools
rm -rf "$GEN" "$OUT" "$TEST_CLASSES" "$CFG"
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN" "$OUT" "$CFG"

res_args=(-S "$BASE/src/main/res")
lib_pkgs=()

unpack_classes() { # $1 aar dir, $2 destination
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || [ $? = 11 ]
  done
  return 0
}
aapt1_fixups() { # rewrite aapt2-only syntax in an exploded AAR's res/values*/ so aapt v1 accepts it
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                 # <id/> shorthand
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;         # format on android: attr refs
    s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
  '
  # aapt2 accepts forward references "@id/x" to ids declared later with "@+id/x"; aapt v1 does not
  find "$1/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}
aar_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -n1; }
uses_r() { # does the AAR's code reference <pkg>.R$... ?  (then it needs an R class for its package)
  [ -f "$1/classes.jar" ] && { unzip -p "$1/classes.jar" 2>/dev/null || true; } | grep -aq "${2//.//}/R\\$"
}

# Support-library AARs (android.support.*) are rewritten to AndroidX by the served jetifier before use
JETIFY=(com.afollestad.material-dialogs.core io.apptik.widget.multislider me.zhanghai.android.materialprogressbar.library)
for prefix in "${JETIFY[@]}"; do
  for aar in "$AAR_MAIN/$prefix"-*.aar "$AAR_ALL/$prefix"-*.aar; do
    [ -f "$aar" ] || continue
    [ -f "$aar.jetified" ] && [ ! "$aar" -nt "$aar.jetified" ] && continue
    java -cp "$TARGET/jetifier/*" "$BASE/scripts/Jetify.java" "$aar" "$aar.tmp.aar" && mv "$aar.tmp.aar" "$aar"
    touch "$aar.jetified"
  done
done

EXPLODED=$TARGET/aar/exploded
rm -rf "$EXPLODED"
for aar in "$AAR_ALL"/*.aar; do
  name=$(basename "$aar" .aar); d=$EXPLODED/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d" 'AndroidManifest.xml' 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'R.txt' 2>/dev/null || [ -f "$d/AndroidManifest.xml" ]
  aapt1_fixups "$d"
  if [ -f "$AAR_MAIN/$name.aar" ]; then unpack_classes "$d" "$CLASSES"; else unpack_classes "$d" "$TEST_CLASSES"; fi
  pkg=$(aar_package "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -n "$pkg" ] && uses_r "$d" "$pkg"; then lib_pkgs+=("$pkg"); fi
done

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" ${EXTRA_APP_PKGS:+--extra-packages "$EXTRA_APP_PKGS"} -F "$OUT/resources.ap_"
# Directory entries for the asset folders: Robolectric's AssetManager.list() names a subfolder only from one
[ -d "$BASE/src/main" ] && (cd "$BASE/src/main" && find assets -mindepth 1 -type d -printf '%p/\n' | zip -q "$OUT/resources.ap_" -@ 2>/dev/null || true)

# Library R classes: library bytecode reads R fields with getstatic (never inlined), and the JVM resolves a
# static field through superclasses. So instead of one full R copy per library package (~2 MB of source each,
# ~25 s extra compile), each library gets a stub whose nested classes extend the app's R nested classes.
APP_R=$GEN/${APP_PKG//.//}/R.java
perl -pi -e 's/^(\s*)public static final class (\w+) \{/$1public static class $2 {/' "$APP_R"
types=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  f=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"
    echo "/** Generated by scripts/android-res.sh: inherits all resource ids from $APP_PKG.R */"
    echo "public final class R {"
    echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$f"
done

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs; R for $APP_PKG ${EXTRA_APP_PKGS}; R stubs for ${lib_pkgs[*]}" >&2
