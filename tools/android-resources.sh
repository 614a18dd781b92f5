#!/usr/bin/env bash
# Android resource step for a Maven build without the Android SDK/Gradle.
# Called by exec-maven-plugin in generate-sources. It
#  1. unzips every AAR listed (Maven resolves them but never puts them on a class path),
#  2. copies each AAR's classes.jar (+ libs/*.jar) content into target/classes
#     (main AARs) or target/test-classes (test-only AARs), so javac and surefire see them,
#  3. runs Debian's aapt once over app res + all AAR res (overlays, --auto-add-overlay),
#     producing the app's R.java and the binary resource APK (+ assets), then an R class
#     for every AAR package (see R_MODE below),
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
# Args: BASEDIR BUILD_DIR AAR_MAIN_LIST AAR_TEST_LIST
set -euo pipefail
BASEDIR=$1; BUILD=$2; MAIN_LIST=$3; TEST_LIST=$4
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
OUT=$BUILD/android
GEN=$BUILD/generated-sources/aapt
MIN_SDK=${ANDROID_MIN_SDK:-21}
TARGET_SDK=${ANDROID_TARGET_SDK:-29}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DEST [-x patterns...]   (unzip, or the JDK's jar tool where unzip is absent)
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if [ -z "${NO_UNZIP:-}" ] && command -v unzip >/dev/null; then
    unzip -qq -o "$zip" "$@" -d "$dest" || [ $? -eq 11 ]   # 11 = nothing matched
  else
    local t; t=$(mktemp -d)
    (cd "$t" && jar xf "$zip")
    [ "${1:-}" = -x ] && rm -rf "$t/META-INF" "$t/module-info.class"
    cp -a "$t/." "$dest/"; rm -rf "$t"
  fi
}
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

rm -rf "$OUT/aar" "$OUT/resources.ap_" "$GEN"; mkdir -p "$OUT/aar" "$GEN" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"
mapfile -t MAIN_AARS < <(read_list "$MAIN_LIST")
mapfile -t ALL_TEST_AARS < <(read_list "$TEST_LIST")
TEST_AARS=()
for a in "${ALL_TEST_AARS[@]}"; do
  skip=; for m in "${MAIN_AARS[@]}"; do [ "$a" = "$m" ] && skip=1 && break; done
  [ -z "$skip" ] && TEST_AARS+=("$a")
done

RES_ARGS=(-S "$RES"); ASSET_ARGS=(); PKGS=(); N=0
[ -d "$ASSETS" ] && ASSET_ARGS+=(-A "$ASSETS")
explode() { # explode AAR CLASSES_DIR ; sets $dir
  local aar=$1 classes=$2 name
  N=$((N+1)); name=$(printf '%03d-%s' "$N" "$(basename "$aar" .aar)"); dir=$OUT/aar/$name
  unz "$aar" "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unz "$j" "$classes" -x 'META-INF/*' 'module-info.class'
  done
  # Rewrite what Debian's aapt v1 (framework-res API 29) rejects in AAPT2-era AAR resources:
  if [ -d "$dir/res" ]; then
    #  a) res/*-v30 and newer need a newer framework-res (e.g. @android:color/system_neutral1_*): dropped
    find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    #  b) <id name="x"/>                      -> <item type="id" name="x"/>
    #  c) <attr name="android:foo" format=".."/> in declare-styleable -> format dropped ("already defined")
    #  d) <dimen name="x">30%</dimen>          -> <item name="x" type="dimen" format="fraction">30%</item>
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    #  e) "@id/x" pointing forward to an id declared later by @+id/x  -> "@+id/x"
    find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  return 0
}
for aar in "${MAIN_AARS[@]}"; do
  explode "$aar" "$BUILD/classes"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  [ -d "$dir/assets" ] && ASSET_ARGS+=(-A "$dir/assets")
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
for aar in "${TEST_AARS[@]}"; do explode "$aar" "$BUILD/test-classes"; done

APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mapfile -t LIB_PKGS < <(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u)
# R classes for the libraries: AAR classes.jar files do not contain them.
#  R_MODE=inherit (default): aapt writes the app's R only; each library gets a tiny R whose
#    inner classes extend the app's (getstatic resolves inherited static fields), ~50x less
#    generated source than aapt --extra-packages (which writes the full R once per package).
#  R_MODE=extra-packages: aapt --extra-packages a:b:c (same ids, one full R.java per package).
R_MODE=${R_MODE:-inherit}
EXTRA=
[ "$R_MODE" = extra-packages ] && EXTRA=$(printf '%s\n' "${LIB_PKGS[@]}" | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

if [ "$R_MODE" = inherit ]; then
  APP_R=$GEN/${APP_PKG//.//}/R.java
  sed -i 's/public static final class /public static class /' "$APP_R"
  mapfile -t KINDS < <(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$APP_R")
  for p in "${LIB_PKGS[@]}"; do
    mkdir -p "$GEN/${p//.//}"
    {
      echo "package $p;"
      echo "/** Generated: ids come from the single aapt run; see $APP_PKG.R. */"
      echo "public final class R {"
      echo "  private R() {}"
      for k in "${KINDS[@]}"; do echo "  public static final class $k extends $APP_PKG.R.$k { private $k() {} }"; done
      echo "}"
    } > "$GEN/${p//.//}/R.java"
  done
fi

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-resources: ${#MAIN_AARS[@]} main AARs, ${#TEST_AARS[@]} test AARs, R for $APP_PKG + ${#LIB_PKGS[@]} library packages (R_MODE=$R_MODE)"
