#!/usr/bin/env bash
# Maven runs this (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every
# AAR to target/aar/<scope>/*.aar.  It (1) unzips each AAR once to target/aar/x/<scope>/<name>/ and
# patches aapt2-only syntax in its res/values, (2) unzips classes.jar + libs/*.jar into target/classes
# (test-scope AARs: target/test-classes), (3) runs Debian's aapt over app + AAR res -> app R.java +
# target/android/resources.ap_, (4) writes one R.java per AAR package with the symbols of its R.txt,
# (5) writes com/android/tools/test_config.properties for Robolectric.
# usage: android-res.sh <basedir> <framework-res.apk> <app package>
set -euo pipefail
base=$(cd "${1:?basedir}" && pwd); fw=${2:?framework-res.apk}; pkg=${3:?app package}
t=$base/target; gen=$t/generated-sources/aapt; out=$t/android
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$fw" ] ||
  { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
# empty class dirs: no class of an AAR version from an earlier build may linger (rebuilt below anyway)
rm -rf "$gen" "$out" "$t/classes" "$t/test-classes"
mkdir -p "$gen" "$out" "$t/classes" "$t/test-classes/com/android/tools"

fix_values() {  # aapt v1 rejects <id name=".."/> and format= on android: attrs in declare-styleable
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
}
res_args=(-S "$base/src/main/res"); declare -A lib_rtxt=()
shopt -s nullglob
for a in "$t"/aar/compile/*.aar "$t"/aar/runtime/*.aar "$t"/aar/test/*.aar; do
  scope=$(basename "$(dirname "$a")"); d=$t/aar/x/$scope/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d" && { [ ! -d "$d/res" ] || fix_values "$d/res"; }; }
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  [ "$scope" = test ] && continue                      # test AARs: classes only
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then                           # library code references its own R
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && lib_rtxt[$p]+="$d/R.txt "
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${res_args[@]}" "${assets[@]}" -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"

# per-library R (like AGP): only the library's own symbols, valued from the app's final R.txt
# (aapt's --extra-packages works too but copies ALL symbols into every package: 36 MB of R.java here)
for p in "${!lib_rtxt[@]}"; do
  mkdir -p "$gen/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; kind[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$out/R.txt" ${lib_rtxt[$p]} > "$gen/${p//.//}/R.java"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
EOP
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $pkg + ${#lib_rtxt[@]} library packages"
