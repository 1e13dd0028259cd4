#!/usr/bin/env bash
# Starts the stand-in backend and the app (GjjApplication + MainActivity) under Robolectric,
# prints the main screen, and on x86_64 writes target/main-screen.png.
cd "$(dirname "$0")" || exit 1
graphics=
[ "$(uname -m)" = x86_64 ] && graphics=-Drobolectric.graphicsMode=NATIVE
mvn -q test -Dtest=Start $graphics 2>&1 | grep -v -e 'libpng warning' -e '^Invalid ID' -e 'WARN: Android SDK'
