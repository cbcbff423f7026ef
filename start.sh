#!/usr/bin/env bash
# Runs the app as Android would, under Robolectric (see README, "Start"):
#   ./start.sh [--data DIR] [--call CHANNEL METHOD 'JSON'] [--click ID_NAME] [--intent CLASS 'JSON extras'] ...
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
if [ $# -gt 0 ]; then printf '%s\0' "$@"; fi > target/start-args
exec java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote --add-opens=java.base/java.io=ALL-UNNAMED \
  -Dstart.args=target/start-args -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  com.velsania.wikibit.StartRun
