#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt.
# Usage: prepare.sh <target dir> <sdk main dir (AndroidManifest.xml, res)> [example manifest]
set -euo pipefail
target=$1 main=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  # Test-only AARs (androidx.test) go to the test class path.
  out="$target/classes"; [[ $name == androidx.test.* ]] && out="$target/test-classes"
  [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -x "META-INF/*" -d "$out" >/dev/null 2>&1 || [ $? -eq 11 ]; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$main/AndroidManifest.xml" \
  -S "$main/res" "${res_args[@]}" -I "$framework" --extra-packages "$extra" -F "$target/res.apk"
# The example game (mvn -Pexample): the same res under its own manifest, so the R above keeps its ids.
if [ -n "${3:-}" ]; then
  aapt package -f --auto-add-overlay -M "$3" -S "$main/res" "${res_args[@]}" -I "$framework" \
    -F "$target/example.apk"
fi

# Stand-in servers (stubs/server): a key pair and certificate for their HTTPS, a trust store with the certificate,
# and a hosts file mapping the SDK's server names to this machine. The tests' JVM reads them (pom.xml, surefire).
srv=$target/server
mkdir -p "$srv"
if [ ! -f "$srv/truststore.p12" ]; then
  rm -f "$srv/server.p12"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.vendor.example \
    -ext SAN=dns:api.vendor.example,dns:api.payservice.example,ip:127.0.0.1 \
    -keystore "$srv/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias standin -keystore "$srv/server.p12" -storepass changeit -file "$srv/server.cer"
  keytool -importcert -noprompt -alias standin -file "$srv/server.cer" \
    -keystore "$srv/truststore.p12" -storetype PKCS12 -storepass changeit
fi
echo "127.0.0.1 localhost api.vendor.example api.payservice.example" > "$srv/hosts"
