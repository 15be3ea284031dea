#!/bin/bash
# The setting that points the app's server host names at this machine (see README, "Addresses"):
# a hosts file for -Djdk.net.hosts.file mapping each host the code names to 127.0.0.1, and a self-signed
# certificate with a SAN for each of them, served by the stand-in (server.p12) and trusted by the app's
# JVM through -Djavax.net.ssl.trustStore (truststore.p12). Made once per build directory.
# usage: make-tls.sh <dir>
set -euo pipefail
DIR=$1
HOSTS="api.service.example idp.service.example static.service.example ip.service.example chat.service.example
 api.app.example chat.app.example messaging.example idp.example static.example
 firebaseremoteconfig.googleapis.com"
HOSTS=$(echo $HOSTS)
mkdir -p "$DIR"
if [ ! -f "$DIR/server.p12" ] || [ "$(cat "$DIR/hosts.list" 2>/dev/null)" != "$HOSTS" ]; then
  rm -f "$DIR/server.p12" "$DIR/truststore.p12" "$DIR/standin.crt"
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in" \
    -ext "SAN=$SAN" -ext "EKU=serverAuth" -keystore "$DIR/server.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -rfc -alias standin -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/standin.crt" 2>/dev/null
  keytool -importcert -noprompt -alias standin -file "$DIR/standin.crt" -keystore "$DIR/truststore.p12" \
    -storetype PKCS12 -storepass changeit 2>/dev/null
  echo "$HOSTS" > "$DIR/hosts.list"
fi
{ echo "127.0.0.1 localhost $(hostname)"; echo "127.0.0.1 $HOSTS"; } > "$DIR/hosts"
