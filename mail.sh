#!/usr/bin/env bash
# Starts the SMTP server of the mailers (GreenMail from Maven Central) on this machine's loopback, port 25
# (as the code uses), with the user of the shipped settings, hotel/hotel. Received mail can be read over
# IMAP on 127.0.0.1:143 (login and password: the recipient address). Port 25 needs root.
cd "$(dirname "$0")"
V=1.6.15
J=$HOME/.m2/repository/com/icegreen/greenmail-standalone/$V/greenmail-standalone-$V.jar
[ -f "$J" ] || mvn -q -B dependency:get -Dartifact=com.icegreen:greenmail-standalone:$V || exit 1
exec java -Dgreenmail.smtp.hostname=127.0.0.1 -Dgreenmail.smtp.port=25 \
  -Dgreenmail.imap.hostname=127.0.0.1 -Dgreenmail.imap.port=143 \
  -Dgreenmail.users=hotel:hotel -jar "$J"
