#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path,
# makes R for the app and every AAR package with Debian's aapt, and writes Robolectric's test config.
set -e
A=target/aars; R=$PWD
for f in target/aar-files/*.aar; do n=$(basename "$f" .aar); [ -d "$A/$n" ] || (mkdir -p "$A/$n" && cd "$A/$n" && unzip -q "../../../$f"); done
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
for d in "$A"/*/; do
  n=$(basename "$d")
  [ -f "$d/classes.jar" ] || continue
  case $n in monitor|espresso-idling-resource) T=target/test-classes;; *) T=target/classes;; esac
  (cd $T && unzip -q -o "$R/$A/$n/classes.jar")
done
# aapt v1 has no <id> tag
for f in $(grep -rl "<id " "$A"/*/res/values* 2>/dev/null || true); do
  sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$f"
done
S=""; P=""
for d in "$A"/*/; do
  case $(basename "$d") in monitor|espresso-idling-resource) continue;; esac
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  P="$P $p"
done
P=$(echo $P | tr ' ' '\n' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$P" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=in.dalvotec.www.dalvotec
EOT
# The back-end stand-in (stubs/backend): this checkout's loopback address for the app's hosts, and
# the server's own certificate (key store for the server, trust store for the app's JVM).
H=$(printf %s "$PWD" | cksum | cut -d' ' -f1); IP=127.$((H % 200 + 20)).$((H / 200 % 250 + 1)).1
sed "s/^127\.0\.0\.1 /$IP /" build/hosts > target/hosts
if [ ! -f target/backend-trust.p12 ] || [ build/hosts -nt target/backend-trust.p12 ]; then
  rm -f target/backend.p12 target/backend.crt target/backend-trust.p12
  SAN=$(grep -v '^#' build/hosts | cut -d' ' -f2- | tr ' ' '\n' | grep . | sed 's/^/dns:/' | paste -sd,)
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=emepartner.com \
    -ext "SAN=$SAN" -keystore target/backend.p12 -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -alias backend -keystore target/backend.p12 -storepass changeit -file target/backend.crt 2>/dev/null
  keytool -importcert -noprompt -alias backend -file target/backend.crt -keystore target/backend-trust.p12 \
    -storetype PKCS12 -storepass changeit 2>/dev/null
fi
