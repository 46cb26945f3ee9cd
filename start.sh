#!/bin/sh
# The start command: builds the app, then runs it under Robolectric from its launcher activity, with
# the backend stand-in (stubs/backend) listening on the address of src/main/res/raw/config.
# Type commands on standard input: tap <id|text>, type <id|text> <text>, pick <id|text> <n|y-m-d>,
# back, wait [seconds], show, help, quit; file <path> answers the camera/picture picker the app opened. Each screen is printed; pictures go to target/screens/.
set -e
cd "$(dirname "$0")"
# Native graphics decode picture files through libcore, which needs java.io opened (JDK 17).
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g} --add-opens=java.base/java.io=ALL-UNNAMED"
mvn -B -q test-compile </dev/null   # the build's steps would read the commands on standard input
exec mvn -B -q exec:java -Drobolectric.usePreinstrumentedJars=false \
  -Dexec.mainClass=com.syrerio.view.support.AppConsole -Dexec.classpathScope=test \
  -Dexec.cleanupDaemonThreads=false
