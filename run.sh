#!/usr/bin/env bash
# Starts the editor under Equinox from the bundles that `mvn package` lays out in target/plugins:
# writes target/configuration/config.ini (every jar that is an OSGi bundle, except the framework
# and the launcher) and runs the Equinox launcher. Extra arguments go to the launcher.
set -eu
top=$(cd "$(dirname "$0")" && pwd)
build="${BUILD_DIR:-$top/target}"
plugins="$build/plugins"
conf="$build/configuration"
[ -d "$plugins" ] || { echo "run.sh: no $plugins; build first with: mvn package"; exit 1; }
framework=$(ls "$plugins"/org.eclipse.osgi-*.jar)
launcher=$(ls "$plugins"/org.eclipse.equinox.launcher-*.jar)
bundles=""
for jar in "$plugins"/*.jar; do
	name=$(basename "$jar")
	case "$name" in org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue;; esac
	unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | grep -q '^Bundle-SymbolicName:' || continue
	case "$name" in
		org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) name="$name@2:start";;
		org.eclipse.core.runtime-*) name="$name@start";;
	esac
	bundles="$bundles${bundles:+,}reference:file:$plugins/$name"
done
mkdir -p "$conf"
cat > "$conf/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.product=edu.upc.gessi.hime.product
eclipse.application=edu.upc.gessi.hime.application
osgi.configuration.cascaded=false
org.osgi.framework.bootdelegation=sun.awt.*
INI
exec java -Dosgi.framework="file:$framework" -jar "$launcher" \
	-configuration "$conf" -data "$build/workspace" -consoleLog -clean "$@"
