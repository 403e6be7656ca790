#!/usr/bin/env bash
# Builds the mod with the stand-ins and starts the game stand-in with it. The working directory is
# the game directory (its config/ holds vanilla_tooltips.json); commands come from standard input.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")" && pwd)
export JAVA_HOME=${JAVA_HOME_25:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
export MAVEN_OPTS="${MAVEN_OPTS:-} --sun-misc-unsafe-memory-access=allow"
mvn -q -B -f "$ROOT/pom.xml" -DskipTests package dependency:build-classpath -Dmdep.outputFile="$ROOT/target/classpath.txt" >&2
exec "$JAVA_HOME/bin/java" "@$ROOT/stubs/game.jvm" -cp "$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")" \
	net.fabricmc.loader.impl.launch.Launcher
