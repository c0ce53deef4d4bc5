#!/usr/bin/env bash
# Starts the stand-in server (stubs/StubServer.java) in the background unless one already answers
# on http://127.0.0.1:80. Makes stubs/server.p12 (self-signed, for https on 443) if it is missing;
# if a server already answers, stubs/server.p12 is made instead as a trust store of its certificate.
# Server output, including every "SMS to <phone>: <text>" line, goes to stubs/outbox.log.
# Exit 0 once the server answers, 1 if it does not within 60 s. Stop it: kill "$(cat stubs/server.pid)"
set -u
cd "$(dirname "${BASH_SOURCE[0]}")/.." || exit 1

answers() {
  if command -v curl >/dev/null 2>&1; then
    curl -s --max-time 3 http://127.0.0.1:80/app/sel.php | grep -q '"quality"'
  else
    ( exec 3<>/dev/tcp/127.0.0.1/80 &&
      printf 'GET /app/sel.php HTTP/1.0\r\nHost: localhost\r\n\r\n' >&3 &&
      timeout 3 cat <&3 | grep -q '"quality"' ) 2>/dev/null
  fi
}

if answers; then
  # Started from another checkout: trust that server's certificate here.
  if [ ! -f stubs/server.p12 ]; then
    keytool -printcert -rfc -sslserver 127.0.0.1:443 | keytool -importcert -noprompt -alias stub \
      -storetype PKCS12 -keystore stubs/server.p12 -storepass changeit || exit 1
  fi
  echo "stub server already answers on http://127.0.0.1:80"; exit 0
fi

if [ ! -f stubs/server.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=order.shop.example" \
    -ext "SAN=dns:order.shop.example,dns:api.example,dns:app.textile.example,dns:shop.example,dns:order.garmentstore.example,dns:localhost,ip:127.0.0.1" \
    -storetype PKCS12 -keystore stubs/server.p12 -storepass changeit -keypass changeit || exit 1
fi

nohup java stubs/StubServer.java >> stubs/outbox.log 2>&1 < /dev/null &
pid=$!
echo "$pid" > stubs/server.pid

for _ in $(seq 60); do
  if answers; then echo "stub server (pid $pid) answers on http://127.0.0.1:80 and https://127.0.0.1:443"; exit 0; fi
  if ! kill -0 "$pid" 2>/dev/null; then break; fi
  sleep 1
done
echo "stub server did not start; last lines of stubs/outbox.log:" >&2
tail -n 20 stubs/outbox.log >&2
exit 1
