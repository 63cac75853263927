#!/usr/bin/env bash
# Generates what the build needs and the repository does not hold, under the target folder ($2).
# Stage "sources" (before compiling):
#  - Apache Cordova 3.7.2's framework sources, from the npm package cordova-android@3.7.2;
#  - R.java, made by aapt from the manifest and res/;
#  - the stand-in game server's self-signed certificate and the trust store that runs use.
# Stage "resources" (after the test classes, so that the stand-in game's jar is in the assets):
#  - the resource apk (manifest, res/, the app's and the tests' assets) and the
#    test_config.properties through which Robolectric reads it.
set -euo pipefail
stage=$1
target=${2:-target}
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target"
target=$(cd "$target" && pwd)
gen=$target/generated-sources

aapt_package() {
  aapt package -f -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
    -I /usr/share/android-framework-res/framework-res.apk "$@"
}

if [ "$stage" = resources ]; then
  assets=$target/merged-assets
  rm -rf "$assets" && mkdir -p "$assets"
  for dir in "$root/src/main/assets" "$root/src/test/assets" "$target/game-assets"; do
    if [ -d "$dir" ]; then cp -r "$dir/." "$assets/"; fi
  done
  aapt_package -A "$assets" -F "$target/resources.apk"
  mkdir -p "$target/test-classes/com/android/tools"
  cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.valsavio
PROPS
  exit 0
fi

# Cordova
if [ ! -f "$gen/cordova/org/apache/cordova/CordovaActivity.java" ]; then
  rm -rf "$target/cordova" "$gen/cordova"
  mkdir -p "$target/cordova" "$gen/cordova"
  (cd "$target/cordova" && npm pack --silent cordova-android@3.7.2 >/dev/null && tar xzf cordova-android-3.7.2.tgz)
  cp -r "$target/cordova/package/framework/src/." "$gen/cordova/"
  # org.apache.http.util.EncodingUtils is gone from the Android SDK the build compiles against
  sed -i -e '/import org.apache.http.util.EncodingUtils;/d' \
         -e 's/EncodingUtils.getBytes(dataPartAsString, "UTF-8")/dataPartAsString.getBytes(java.nio.charset.StandardCharsets.UTF_8)/' \
         "$gen/cordova/org/apache/cordova/CordovaResourceApi.java"
fi

# R.java
rm -rf "$gen/r" && mkdir -p "$gen/r"
aapt_package -m -J "$gen/r"

# The stand-in game server's certificate (CN localhost, SAN localhost and 127.0.0.1)
certs=$target/stand-in-server
if [ ! -f "$certs/truststore.p12" ]; then
  mkdir -p "$certs"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext san=dns:localhost,ip:127.0.0.1 -keystore "$certs/server.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit -noprompt
  keytool -exportcert -alias server -keystore "$certs/server.p12" -storepass changeit -file "$certs/server.cer"
  keytool -importcert -alias server -file "$certs/server.cer" -keystore "$certs/truststore.p12" \
    -storetype PKCS12 -storepass changeit -noprompt
fi
