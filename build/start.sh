#!/usr/bin/env bash
# Starts the app the way Android does, with Robolectric as its host, and lets a person drive it
# with typed commands on standard input (src/test/java/net/weltaren/stickers/host/AppHost.java).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q install -DskipTests </dev/null >&2
mvn -B -q -pl build/app dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
app=build/app/target
exec java -Xmx4g --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=stubs/keys/target \
  -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=stubs/server/target/standin-trust.p12 \
  -Djavax.net.ssl.trustStorePassword=standin -Djavax.net.ssl.trustStoreType=PKCS12 \
  -Dstickers.standin.keystore=stubs/server/target/standin.p12 \
  -cp "$app/test-classes:$app/classes:$(cat $app/test-classpath.txt)" \
  net.weltaren.stickers.host.AppHost
