#!/bin/sh
# Runs a KDD query file with the interpreter, in the program's home (this folder):
#   ./zenrimex-query.sh examples/clusters.xml
# The first run compiles the checkout with Maven and keeps the class path in target/classpath.txt.
if [ ! -d resources/dtd ] || [ ! -d repository ]; then
  echo "Run it in 004_zenrimex/, the program's home." >&2
  exit 2
fi
if [ ! -f target/classpath.txt ]; then
  mvn -B -q -f ../pom.xml -pl 004_zenrimex -am compile dependency:build-classpath \
    -DincludeScope=runtime -Dmdep.outputFile="$PWD/target/classpath.txt" || exit 2
fi
exec java -cp "target/classes:$(cat target/classpath.txt)" zenrimex.Interpreter.ZENRIMEXInterpreter "$@"
