#!/usr/bin/env bash
# Builds the mod with the stand-ins and starts the game stand-in with it. The working directory is
# the game directory (its config/ holds vanilla_tooltips.json); commands come from standard input.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")" && pwd)
export JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)
log=$(mktemp)
mvn -q -B -f "$ROOT/pom.xml" -DskipTests package dependency:build-classpath -Dmdep.outputFile="$ROOT/target/classpath.txt" \
	> "$log" 2>&1 || { cat "$log" >&2; exit 1; }
rm -f "$log"
exec "$JAVA_HOME/bin/java" "@$ROOT/stubs/game.jvm" -cp "$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")" \
	net.fabricmc.loader.impl.launch.Launcher
