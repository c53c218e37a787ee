#!/usr/bin/env bash
# Generates R.java files and a binary resource APK (for Robolectric's binary resource mode)
# from AndroidManifest.xml + res/ (+ assets/ + the AARs' res/) with Debian's aapt2 or aapt.
# Called by exec-maven-plugin in generate-sources; runnable by hand with the same options.
#
#   gen-res.sh --tool aapt2|aapt --manifest FILE --res DIR --assets DIR --gen DIR --apk FILE
#              --work DIR [--pinned-r R.java] [--libs libraries.txt]
#
#   --pinned-r  hand-written R.java whose numeric ids the app's resources must keep
#               (aapt2: --stable-ids, exact; aapt v1: public.xml, which cannot pin the attr
#               and anim type ids because v1 insists on attr being type 0x01)
#   --libs      from tools/UnpackAars.java: "<package> <res dir or ->" per AAR; the res dirs
#               are merged under the app's (the app wins) and an R class is generated for
#               every package (same ids as the app's R), as the Android build does
set -euo pipefail
TOOL=aapt2 MANIFEST= RES= ASSETS= GEN= APK= WORK= PINNED= LIBS=
while [ $# -gt 0 ]; do
  case $1 in
    --tool) TOOL=$2;; --manifest) MANIFEST=$2;; --res) RES=$2;; --assets) ASSETS=$2;;
    --gen) GEN=$2;; --apk) APK=$2;; --work) WORK=$2;; --pinned-r) PINNED=$2;; --libs) LIBS=$2;;
    *) echo "gen-res: unknown option $1" >&2; exit 2;;
  esac
  shift 2
done
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$TOOL" >/dev/null || { echo "gen-res: $TOOL not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "gen-res: $FW missing: apt-get install android-framework-res" >&2; exit 1; }

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
rm -rf "$GEN" "$WORK"; mkdir -p "$GEN" "$WORK" "$(dirname "$APK")"; rm -f "$APK"
ASSET_ARGS=(); [ -n "$ASSETS" ] && [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")

LIB_RES=() LIB_PKGS=()
if [ -n "$LIBS" ] && [ -f "$LIBS" ]; then
  while read -r pkg dir; do
    [ -z "$pkg" ] && continue
    [ "$pkg" != "$APP_PKG" ] && LIB_PKGS+=("$pkg")
    [ "$dir" != "-" ] && [ -d "$dir" ] && LIB_RES+=("$dir")
  done < "$LIBS"
fi
EXTRA_ARGS=()
[ ${#LIB_PKGS[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${LIB_PKGS[@]}" | sort -u | paste -sd:)")

# "type name 0xID" for every int field of a hand-written R.java (styleable skipped)
pinned_ids() {
  awk '
    /static final class [a-z_]+/ { for (i=1;i<=NF;i++) if ($i=="class") { t=$(i+1); sub(/[^a-z_].*/,"",t) } }
    t != "" && t != "styleable" && /static final int [A-Za-z0-9_]+ *=/ {
      line=$0; sub(/.*static final int /,"",line); split(line,kv,/ *= */);
      v=kv[2]; sub(/ *;.*/,"",v);
      if (v ~ /^0x/) id=tolower(v); else id=sprintf("0x%08x", v+0);
      print t, kv[1], id }' "$1"
}

# pinned_ids with resource names restored from a first pass's "pkg:type/name" list
# (R fields turn '.', '-' and ':' into '_': style TextAppearance.Compat... is TextAppearance_Compat...)
pinned_real() {  # $1 = file listing pkg:type/name (first field); $2 = 1 to drop names not in it
  pinned_ids "$PINNED" | awk -v known_only="${2:-0}" '
    FNR==NR { split($1, a, ":"); tn=a[2]; k=tn; gsub(/[.:-]/, "_", k); real[k]=tn; next }
    { k=$1 "/" $2; if (!(k in real) && known_only) next
      n=(k in real) ? real[k] : k; split(n, t, "/"); print t[1], t[2], $3 }' "$1" -
}

if [ "$TOOL" = aapt2 ]; then
  LINK_IN=() i=0
  for d in "${LIB_RES[@]}"; do
    aapt2 compile --dir "$d" -o "$WORK/lib$i.zip"; LINK_IN+=("$WORK/lib$i.zip"); i=$((i+1))
  done
  aapt2 compile --dir "$RES" -o "$WORK/app.zip"
  if [ ${#LINK_IN[@]} -gt 0 ]; then LINK_IN+=(-R "$WORK/app.zip"); else LINK_IN+=("$WORK/app.zip"); fi
  STABLE=()
  if [ -n "$PINNED" ] && [ -f "$PINNED" ]; then
    aapt2 link -I "$FW" --manifest "$MANIFEST" -o "$WORK/pass1.apk" --auto-add-overlay \
      --emit-ids "$WORK/names.txt" "${LINK_IN[@]}"
    pinned_real "$WORK/names.txt" | awk -v p="$APP_PKG" '{print p ":" $1 "/" $2 " = " $3}' > "$WORK/stable-ids.txt"
    STABLE=(--stable-ids "$WORK/stable-ids.txt")
  fi
  aapt2 link -I "$FW" --manifest "$MANIFEST" -o "$APK" --java "$GEN" --auto-add-overlay \
    --output-text-symbols "$WORK/R.txt" "${EXTRA_ARGS[@]}" "${STABLE[@]}" "${ASSET_ARGS[@]}" "${LINK_IN[@]}"
else
  RES_ARGS=(-S "$RES")
  LIB_ARGS=(); for d in "${LIB_RES[@]}"; do LIB_ARGS+=(-S "$d"); done   # first -S wins: app before libraries
  if [ -n "$PINNED" ] && [ -f "$PINNED" ]; then
    aapt package -f -M "$MANIFEST" "${RES_ARGS[@]}" "${LIB_ARGS[@]}" --auto-add-overlay -I "$FW" -F "$WORK/pass1.apk"
    aapt dump resources "$WORK/pass1.apk" | awk '$1=="spec" && $2=="resource" {print $4}' | sed 's/:$//' > "$WORK/names.txt"
    mkdir -p "$WORK/pinned-res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      pinned_real "$WORK/names.txt" 1 | awk '$1!="attr" && $1!="anim" {printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n",$1,$2,$3}'
      # aapt v1 takes public ids only for ids declared in values/, not for @+id in layouts
      pinned_real "$WORK/names.txt" 1 | awk '$1=="id" {printf "  <item type=\"id\" name=\"%s\"/>\n",$2}'
      echo '</resources>'; } > "$WORK/pinned-res/values/public.xml"
    RES_ARGS+=(-S "$WORK/pinned-res")
  fi
  RES_ARGS+=("${LIB_ARGS[@]}")
  aapt package -f -m -J "$GEN" -M "$MANIFEST" "${RES_ARGS[@]}" --auto-add-overlay -I "$FW" -F "$APK" \
    --output-text-symbols "$WORK" "${EXTRA_ARGS[@]}" "${ASSET_ARGS[@]}"
fi
echo "gen-res: $TOOL -> $APK; R for $APP_PKG + ${#LIB_PKGS[@]} library packages (${#LIB_RES[@]} res dirs)"
