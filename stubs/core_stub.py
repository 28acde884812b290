#!/usr/bin/env python3
"""Stand-in for the native tunnel core, which is not part of this project.

It speaks the app's line protocol (see tunnel/TunnelController.kt): it connects as a TCP
client to the port the app listens on, answers `version`, `call` and `api` lines, relays
API requests to a backend over plain HTTP, and reports traffic while the "tunnel" is up.
It builds no real tunnel: `tunnelUp`/`tunnelDown` only flip an up/down state.

Usage:  python3 stubs/core_stub.py --port N [--backend URL]
        URL defaults to $TUNNEL_BACKEND_URL, else http://127.0.0.1:8321/api
Python 3 standard library only.
"""
import argparse, base64, http.client, json, os, secrets, socket, sys, threading, time, uuid
from urllib.parse import urlsplit

VERSION = "stub-core-1.0"
MAX_LINE_BYTES = 65537 - 1  # the app reads core lines with readUTF8Line(65537); keep room for "\n"


def clean(text):
    """One-line, '|'-free text: the app splits core lines on '|' and reads line by line."""
    return str(text).replace("\r", " ").replace("\n", " ").replace("|", "/")


def b64d(field):
    return base64.b64decode(field.encode("ascii"), validate=True).decode("utf-8")


class Core:
    def __init__(self, port, backend):
        self.backend = backend
        self.sock = socket.create_connection(("127.0.0.1", port))
        self.wlock = threading.Lock()
        self.slock = threading.Lock()  # guards the state below
        self.up = False
        self.setup = None          # server JSON from the last loadSetup
        self.sec_up = self.sec_down = self.total_up = self.total_down = 0
        self.origins = {}          # connId -> origin the app answered
        self.origin_events = {}    # connId -> Event set when the app answers
        self.next_conn = 0

    # ---- output ---------------------------------------------------------------
    def send(self, line):
        data = (line + "\n").encode("utf-8")
        try:
            with self.wlock:
                self.sock.sendall(data)
        except OSError:
            pass  # the link is gone; the reader notices and exits

    def reply(self, kind, rid, code, payload=""):
        line = f"{kind}|{rid}|{int(code)}|{clean(payload)}"
        if len(line.encode("utf-8")) > MAX_LINE_BYTES:  # never send a line the app can't read
            line = f"{kind}|{rid}|502|reply too large for the core link"
        self.send(line)

    # ---- input ----------------------------------------------------------------
    def run(self):
        threading.Thread(target=self.stats_loop, daemon=True).start()
        reader = self.sock.makefile("rb")  # readline() is unbounded: uploads make multi-MB lines
        for raw in reader:
            line = raw.decode("utf-8", "replace").rstrip("\r\n")
            if not line:
                continue
            f = line.split("|")
            cmd = f[0]
            if cmd == "version":
                self.send(f"version|{VERSION}")
                self.send("ready")
            elif cmd in ("call", "api") and len(f) >= 2:
                threading.Thread(target=self.request, args=(f,), daemon=True).start()
            elif cmd == "connection" and len(f) >= 3:
                with self.slock:
                    self.origins[f[1]] = "|".join(f[2:])
                    ev = self.origin_events.get(f[1])
                if ev:
                    ev.set()
            elif cmd == "stop":
                log("stop received")
                os._exit(0)
            elif cmd != "event":
                log(f"ignored line: {line[:80]}")
        log("app closed the link")
        os._exit(0)

    def request(self, f):
        """Runs one call/api in a worker and replies exactly once, on time or with 504."""
        kind, rid = f[0], f[1]
        try:
            timeout = max(1, int(f[2])) / 1000.0
        except (IndexError, ValueError):
            timeout = 10.0
        result = {}

        def work():
            try:
                result["r"] = self.do_call(f, timeout) if kind == "call" else self.do_api(f, timeout)
            except Exception as e:  # bad base64, bad JSON, ... -> still answer the id
                result["r"] = (400, f"bad request: {e}")

        t = threading.Thread(target=work, daemon=True)
        t.start()
        t.join(timeout)
        code, payload = result.get("r", (504, "timeout"))
        log(f"{kind} {rid} -> {code}")
        self.reply(kind, rid, code, payload)

    # ---- call -----------------------------------------------------------------
    def do_call(self, f, timeout):
        name = b64d(f[3]) if len(f) > 3 else ""
        args = [b64d(a) for a in f[4:]]
        if name == "ping":
            server = json.loads(args[0]) if args and args[0] else {}
            url = server.get("PingUrl") or self.backend
            return self.ping(url, timeout)
        if name == "loadSetup":
            server = json.loads(args[0])
            with self.slock:
                self.setup = server
            log(f"setup loaded for server {server.get('Id')} ({server.get('name')})")
            return 200, ""
        if name == "tunnelUp":
            with self.slock:
                self.up = True
                self.sec_up = self.sec_down = self.total_up = self.total_down = 0
            return 200, ""
        if name == "tunnelDown":
            with self.slock:
                self.up = False
            return 200, ""
        if name == "warpSignup":
            account = {"Id": str(uuid.uuid4()), "Token": secrets.token_hex(16),
                       "PrivateKey": base64.b64encode(secrets.token_bytes(32)).decode(),
                       "PeerPublicKey": base64.b64encode(secrets.token_bytes(32)).decode(),
                       "Endpoint": "127.0.0.1:2408", "V4": "172.16.0.2", "V6": "fd01::2"}
            return 200, json.dumps(account, separators=(",", ":"))
        if name == "crash":
            log("simulated native crash")
            os._exit(134)
        return 404, "unknown call"

    def ping(self, url, timeout):
        u = urlsplit(url)
        conn_cls = http.client.HTTPSConnection if u.scheme == "https" else http.client.HTTPConnection
        start = time.monotonic()
        try:
            conn = conn_cls(u.hostname, u.port, timeout=timeout)
            conn.request("GET", u.path or "/")
            conn.getresponse().read()  # any HTTP status means the server is reachable
            conn.close()
        except (OSError, http.client.HTTPException) as e:
            return 503, f"unreachable: {e}"
        return 200, str(max(1, round((time.monotonic() - start) * 1000)))

    # ---- api ------------------------------------------------------------------
    def do_api(self, f, timeout):
        json.loads(b64d(f[3]))                 # the API server JSON (only checked here)
        body = b64d(f[4]).encode("utf-8")      # {"Command":..., "Content":...}
        u = urlsplit(self.backend)
        cid, sent, got = None, 0, b""
        try:
            conn = http.client.HTTPConnection(u.hostname, u.port or 80, timeout=timeout)
            conn.connect()
            cid = self.announce(conn.sock.getsockname()[1], u.hostname, u.port or 80)
            conn.request("POST", u.path or "/", body, {"Content-Type": "application/json"})
            sent = len(body)
            resp = conn.getresponse()
            got = resp.read()
            conn.close()
        except socket.timeout:
            return 504, "timeout"
        except (OSError, http.client.HTTPException) as e:
            return 502, f"backend unreachable: {e}"
        finally:  # in the background, so waiting for the app's origin never delays the reply
            threading.Thread(target=self.account, args=(cid, sent, len(got)), daemon=True).start()
        return resp.status, got.decode("utf-8", "replace")

    def announce(self, src_port, dst, dst_port):
        """While up, ask the app which process owns the flow, like the real core does."""
        with self.slock:
            if not self.up:
                return None
            self.next_conn += 1
            cid = str(self.next_conn)
            self.origin_events[cid] = threading.Event()
        self.send(f"connection|{cid}|tcp|127.0.0.1|{src_port}|{dst}|{dst_port}")
        return cid

    def account(self, cid, up, down):
        """Counts relayed bytes and reports them per process (the app's answer, if any)."""
        if cid is None:
            return
        self.origin_events[cid].wait(1.0)
        with self.slock:
            self.origin_events.pop(cid, None)
            pkg = clean(self.origins.pop(cid, "")) or "tunnel-core"
            if not self.up or up + down == 0:
                return
            self.sec_up += up
            self.sec_down += down
            self.total_up += up
            self.total_down += down
        self.send(f"processUsage|{pkg}|{up}|{down}")

    def stats_loop(self):
        while True:
            time.sleep(1)
            with self.slock:
                if not self.up:
                    continue
                line = f"statistic|{self.sec_up}|{self.sec_down}|{self.total_up}|{self.total_down}"
                self.sec_up = self.sec_down = 0
            self.send(line)


def log(msg):
    print(f"[core stand-in] {msg}", flush=True)


def main():
    p = argparse.ArgumentParser(description="Stand-in for the native tunnel core")
    p.add_argument("--port", type=int, required=True, help="port of the app's TunnelController")
    p.add_argument("--backend", default=os.environ.get("TUNNEL_BACKEND_URL", "http://127.0.0.1:8321/api"))
    a = p.parse_args()
    try:
        core = Core(a.port, a.backend)
    except OSError as e:
        sys.exit(f"cannot connect to 127.0.0.1:{a.port}: {e}")
    log(f"connected to 127.0.0.1:{a.port}, backend {a.backend}")
    try:
        core.run()
    except OSError as e:
        log(f"link error: {e}")
        os._exit(1)


if __name__ == "__main__":
    main()
