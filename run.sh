#!/usr/bin/env bash
# Starts a main class of the program from the repo root (default: the launcher on the app folder hotel/).
# Makes the database from its SQL when missing. Example: ./run.sh valrera.MyTrayDialog -application hotel
# BUILD_DIR names another Maven build folder (default target).
cd "$(dirname "$0")"
b=${BUILD_DIR:-target}
[ -f hotel/database/gestionehotel ] || sqlite3 hotel/database/gestionehotel < hotel/database/gestionehotel.sql || exit 1
mvn -q -B -Dbuild.dir="$b" compile dependency:build-classpath -Dmdep.outputFile="$b/classpath.txt" -Dmdep.includeScope=runtime || exit 1
[ $# -gt 0 ] || set -- valrera.MyTrayDialog -application hotel
exec java -cp "$b/classes:$(cat "$b/classpath.txt")" "$@"
