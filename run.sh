#!/usr/bin/env bash
# The start command: runs the app from its launcher activity in Robolectric, against the stand-in backend.
# Arguments are remote-control steps (see README). FILM_CHANNEL=tvbox runs the TV-box channel.
cd "$(dirname "$0")"
exec mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dhost.steps="$*" \
    ${FILM_CHANNEL:+-Dfilm.channel=$FILM_CHANNEL}
