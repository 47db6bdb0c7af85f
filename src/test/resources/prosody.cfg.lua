-- XMPP server for the push tests (Debian's prosody on 127.0.0.1:5222, domain im.messaging.example):
-- plain SASL without TLS, in-band registration so the tests create their accounts.
-- Start: mkdir -p /tmp/prosody-test && prosody --config src/test/resources/prosody.cfg.lua -D
run_as_root = true
pidfile = "/tmp/prosody-test/prosody.pid"
data_path = "/tmp/prosody-test"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "register"; "presence" }
modules_disabled = { "s2s"; "tls" }
authentication = "internal_plain"
allow_unencrypted_plain_auth = true
c2s_require_encryption = false
allow_registration = true
log = { warn = "/tmp/prosody-test/prosody.log" }
VirtualHost "im.messaging.example"
