#!/usr/bin/env bash
# Builds the mod and the stand-ins if needed, then starts the stand-in game with the mod loaded the way
# Fabric loads it. Usage: ./start.sh [--server] [-Dname=value ...]
set -euo pipefail
root="$(cd "$(dirname "$0")" && pwd)"
side=client
jvm=()
for arg in "$@"; do
    case "$arg" in
        --server) side=server ;;
        -D*) jvm+=("$arg") ;;
        *) echo "usage: $0 [--server] [-Dname=value ...]" >&2; exit 2 ;;
    esac
done
# The game runs in run/, where the mod writes config/qualeto.json.
mkdir -p "$root/run"
if ! (cd "$root" && mvn -B -q package -DskipTests) > "$root/run/build.log" 2>&1; then
    cat "$root/run/build.log" >&2
    exit 1
fi
cd "$root/run"
exec java "-Dfabric.side=$side" "${jvm[@]}" "-javaagent:$root/stubs/target/stubs.jar" \
    -cp "$root/mod/target/qualeto.jar:$(cat "$root/mod/target/classpath.txt")" \
    net.fabricmc.loader.impl.launch.QualeToLaunch net.minecraft.server.Main
