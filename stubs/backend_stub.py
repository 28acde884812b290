#!/usr/bin/env python3
"""Stand-in for the backend API server, which is not part of this project.

The app reaches it only through the tunnel core's `api` line; the core stand-in
(core_stub.py) POSTs the request envelope {"Command":"js_X","Content":"<JSON>"} to /api.
Everything is kept in memory: sessions, users, wallets, packages bought, devices,
support messages and payment exchanges. Payment itself is a billing service: nothing
here ever completes an exchange, so every wallet stays at START_WALLET (0).
Reply bodies are one line and never contain '|'.

Usage:  python3 stubs/backend_stub.py --port P [--config-out FILE] [--user NAME:PASS]
                [--config-version V] [--soft-update V] [--hard-update V]
        python3 stubs/backend_stub.py --port P --write-config FILE   (write the file, exit)
Env defaults: BACKEND_USER, CONFIG_VERSION, SOFT_UPDATE_VERSION, HARD_UPDATE_VERSION.
Python 3 standard library plus the `openssl` command (AES for the config file).
"""
import argparse, base64, binascii, hashlib, json, mimetypes, os, secrets, subprocess, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

CONFIG_PASSWORD = "welcome to io vpn."   # UiState.loadConfigFile
GIB, DAY = 1 << 30, 86400
PACKAGES = [  # id, name, seconds, bytes, price (toman), tier it unlocks (kept server-side)
    dict(id=1, name="Extra 5 GB", seconds=0, bytes=5 * GIB, price=20000, tier=0),
    dict(id=2, name="1 month, 20 GB", seconds=30 * DAY, bytes=20 * GIB, price=60000, tier=1),
    dict(id=3, name="3 months, 60 GB", seconds=90 * DAY, bytes=60 * GIB, price=150000, tier=1),
    dict(id=4, name="1 month VIP, 100 GB", seconds=30 * DAY, bytes=100 * GIB, price=250000, tier=2),
]
GATEWAYS = {  # action -> gateway shown by js_Exchanges, coin, toman per coin, minimum (toman)
    "irt": dict(title="پرداخت ریالی", sub="کارت‌های بانکی عضو شتاب", coin="IRT", coin_fa="تومان", price=1, min=10000),
    "usdt": dict(title="تتر", sub="USDT (TRC20)", coin="USDT", coin_fa="تتر", price=60000, min=50000),
    "trx": dict(title="ترون", sub="TRX", coin="TRX", coin_fa="ترون", price=15000, min=20000),
}
EXCHANGE_LIFETIME = 1800
START_WALLET = 0  # toman in every new wallet: only payment fills a wallet, and payment never completes here
MSG_ERRORS = ("js_EmailSignup", "js_BuyPackageNew")  # these commands send errors as {"msg":...}


class ApiError(Exception):
    def __init__(self, status, text):
        super().__init__(text)
        self.status, self.text = status, text


def stamp(t=None):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(t or time.time()))


def remote_config(opts):
    base = f"http://127.0.0.1:{opts.port}"
    servers = [("1", "Germany 1", "de", 0, False, True), ("2", "Netherlands 1", "nl", 0, False, True),
               ("3", "Finland 1", "fi", 1, False, False), ("4", "United States 1", "us", 2, True, False)]
    cfg = {"version": str(opts.config_version), "servers-list": json.dumps([s[0] for s in servers])}
    for sid, name, country, tier, hidden, api in servers:
        # only keys config/Server.kt declares; nested configs are left to the app's defaults
        cfg[f"server-{sid}"] = json.dumps({
            "Id": sid, "name": name, "country": country, "Tier": tier, "Hidden": hidden, "ApiUse": api,
            "ShowPing": True, "UseTor": False, "UseWarp": False, "UseXray": False,
            "PingUrl": f"{base}/ping", "DownloadTestUrl": f"{base}/download-test",
            "Tags": [["free", "premium", "vip"][tier]]}, ensure_ascii=False)
    cfg.update({"signatures": "[]", "bridges": "[]", "middles": "[]", "exits": "[]",
                "referralEnabled": "true", "referralText": "دوستانتان را معرفی کنید و هدیه بگیرید",
                "SoftUpdateVersion": str(opts.soft_update), "HardUpdateVersion": str(opts.hard_update),
                "UpdateUrl": f"{base}/download/windows", "androidUrl": f"{base}/download/android",
                "windowsUrl": f"{base}/download/windows", "telegram": f"{base}/telegram",
                "instagram": f"{base}/instagram", "support": f"{base}/support", "directSupport": "true"})
    return cfg


def write_config_file(path, cfg):
    """salt(16) + iv(16) + AES-256-CBC/PKCS7 of the JSON map; key = PBKDF2-HMAC-SHA256, 10000 rounds."""
    salt, iv = os.urandom(16), os.urandom(16)
    key = hashlib.pbkdf2_hmac("sha256", CONFIG_PASSWORD.encode(), salt, 10000, 32)
    ct = subprocess.run(["openssl", "enc", "-aes-256-cbc", "-K", key.hex(), "-iv", iv.hex()],
                        input=json.dumps(cfg, ensure_ascii=False).encode("utf-8"),
                        capture_output=True, check=True).stdout
    with open(path, "wb") as fh:
        fh.write(salt + iv + ct)
    print(f"[backend] wrote config file {path} (version {cfg['version']}, {len(ct) + 32} bytes)", flush=True)


class Backend:
    def __init__(self, opts):
        self.opts, self.lock = opts, threading.Lock()
        self.base = f"http://127.0.0.1:{opts.port}"
        self.seq = {}
        self.sessions, self.by_token = {}, {}
        self.users, self.accounts, self.codes = {}, {}, {}
        self.messages, self.files, self.exchanges, self.crashes = {}, {}, {}, []
        name, _, pw = opts.user.partition(":")
        if name:
            self.add_user(name, pw)["debug"] = True

    def next_id(self, kind):
        self.seq[kind] = self.seq.get(kind, 0) + 1
        return self.seq[kind]

    def add_user(self, username, password="", email=None):
        u = dict(id=self.next_id("user"), username=username, password=password, email=email, debug=False)
        self.users[u["id"]] = u
        return u

    def find_user(self, text, by_id=True):
        text = str(text).strip().lower()
        keys = lambda u: ((str(u["id"]),) if by_id else ()) + (u["username"].lower(), (u["email"] or "").lower())
        return next((u for u in self.users.values() if text and text in keys(u)), None)

    # ---- sessions and accounts ------------------------------------------------------
    def session_json(self, s):
        return {k: s[k] for k in ("id", "fingerprint", "os", "user_id", "token", "name", "username", "email")}

    def session(self, c, allow_kicked=False):
        s = self.by_token.get(c.get("Token") or c.get("token") or "")
        if s is None or (s["kicked"] and not allow_kicked):
            raise ApiError(401, "نشست نامعتبر است، دوباره وارد شوید")
        s["last_seen"] = stamp()
        return s

    def account(self, s=None, user_id=0):
        """Wallet and subscription: per user once logged in, else per device (its trial), else per session."""
        key = ("u", user_id or s["user_id"]) if (user_id or s["user_id"]) else \
            ("d", s["fingerprint"]) if s["fingerprint"] else ("s", s["id"])
        if key not in self.accounts:
            self.accounts[key] = dict(key=key, wallet=START_WALLET, traffic=GIB, expires=time.time() + 3 * DAY,
                                      tier=0, history=[], referrer=None)
        return self.accounts[key]

    def link_user(self, s, u):
        s.update(user_id=u["id"], username=u["username"], email=u["email"])
        return self.session_json(s)

    # ---- commands -----------------------------------------------------------------
    def js_NewSessionV2(self, c):
        """Always a new session with no user linked: signing out asks for one."""
        s = dict(id=self.next_id("session"), fingerprint=str(c.get("Fingerprint", "")), user_id=0, username=None,
                 email=None, kicked=False, created=stamp(), token=secrets.token_hex(16), os=str(c.get("OS", "")),
                 name=str(c.get("Name", "")), last_seen=stamp())
        self.sessions[s["id"]] = s
        self.by_token[s["token"]] = s
        return {"Session": self.session_json(s), "Config": remote_config(self.opts)}

    def js_SessionInfo(self, c):
        s = self.session(c, allow_kicked=True)
        if s["kicked"]:
            return {"RemainingTraffic": 0, "RemainingSeconds": 0, "Wallet": 0, "Tier": 0, "FreeUse": False,
                    "Debug": False, "Kicked": True, "Warning": "این دستگاه از حساب خارج شده است"}
        a = self.account(s)
        secs = max(0, int(a["expires"] - time.time()))
        tier = a["tier"] if secs > 0 else 0
        warn = "اشتراک شما به پایان رسیده است" if secs == 0 or a["traffic"] == 0 else ""
        debug = s["user_id"] in self.users and self.users[s["user_id"]]["debug"]
        return {"RemainingTraffic": a["traffic"], "RemainingSeconds": secs, "Wallet": a["wallet"], "Tier": tier,
                "FreeUse": False, "Debug": debug, "Kicked": False, "Warning": warn}

    def js_Signin(self, c):
        s = self.session(c)
        u = self.find_user(c.get("username", ""), by_id=False)
        if u is None or not u["password"] or u["password"] != c.get("password"):
            raise ApiError(401, "نام کاربری یا رمز عبور اشتباه است")
        return self.link_user(s, u)

    def js_Signup(self, c):
        s = self.session(c)
        name, pw = str(c.get("username", "")).strip(), str(c.get("password", ""))
        if not name or len(pw) < 4:
            raise ApiError(400, "نام کاربری و رمز عبور (حداقل ۴ حرف) لازم است")
        if self.find_user(name, by_id=False):
            raise ApiError(409, "این نام کاربری قبلا ثبت شده است")
        return self.link_user(s, self.add_user(name, pw))

    def js_EmailSignup(self, c):
        s = self.session(c)
        email = str(c.get("email", "")).strip().lower()
        if "@" not in email or "." not in email.split("@")[-1]:
            raise ApiError(400, "ایمیل نامعتبر است")
        if not c.get("verify"):
            code = f"{secrets.randbelow(10000):04d}"
            self.codes[email] = (code, time.time() + 600)
            print(f"[mail stand-in] code for {email}: {code}", flush=True)
            return {"msg": f"کد تایید به {email} ارسال شد"}
        code, until = self.codes.get(email, (None, 0))
        if code is None or time.time() > until or str(c.get("otp", "")).strip() != code:
            raise ApiError(400, "کد تایید اشتباه یا منقضی است")
        del self.codes[email]
        u = self.find_user(email) or self.add_user(email, email=email)
        return {"msg": "با موفقیت وارد شدید", "session": self.link_user(s, u)}

    def js_Packages(self, c):
        return {"Packages": [self.package_json(p) for p in PACKAGES]}

    @staticmethod
    def package_json(p):
        return {k: p[k] for k in ("id", "seconds", "bytes", "price", "name")}

    def buy(self, payer, target, package_id):
        p = next((p for p in PACKAGES if p["id"] == package_id), None)
        if p is None:
            raise ApiError(404, "بسته پیدا نشد")
        if payer["wallet"] < p["price"]:
            raise ApiError(402, f"موجودی کافی نیست: {p['price'] - payer['wallet']} تومان کم دارید")
        payer["wallet"] -= p["price"]
        now = time.time()
        target["traffic"] += p["bytes"]
        target["expires"] = max(target["expires"], now) + p["seconds"]
        target["tier"] = max(target["tier"], p["tier"])
        target["history"].append(dict(id=self.next_id("bought"), package=p, traffic=p["bytes"],
                                      expires=now + p["seconds"] if p["seconds"] else target["expires"]))
        return p

    def js_BuyPackageNew(self, c):
        a = self.account(self.session(c))
        p = self.buy(a, a, int(c.get("PackageId", 0)))
        return {"msg": f"بسته «{p['name']}» فعال شد", "exchange": None}

    def js_PackagesHistory(self, c):
        a, now = self.account(self.session(c)), time.time()
        return {"Packages": [{"id": h["id"], "remaining_time": max(0, int(h["expires"] - now)),
                              "traffic": h["traffic"], "used": 0, "expires_at": stamp(h["expires"]),
                              "package": self.package_json(h["package"])} for h in reversed(a["history"][-100:])]}

    def js_SearchSession(self, c):
        self.session(c)
        text = str(c.get("Id", "")).strip()
        s = self.sessions.get(int(text)) if text.isdigit() else None
        if s and s["user_id"]:
            return str(s["user_id"])
        u = self.find_user(text)
        if u is None:
            raise ApiError(404, "کاربری با این شناسه پیدا نشد" if s is None else "این نشست به حسابی وصل نیست")
        return str(u["id"])

    def target_user(self, c):
        u = self.users.get(int(c["UserId"])) if str(c.get("UserId", "")).isdigit() else None
        if u is None:
            raise ApiError(404, "کاربر پیدا نشد")
        return u

    def js_BuyPackageAffiliate(self, c):
        s = self.session(c)
        u = self.target_user(c)
        p = self.buy(self.account(s), self.account(user_id=u["id"]), int(c.get("PackageId", 0)))
        return f"بسته «{p['name']}» برای کاربر {u['id']} خریداری شد"

    def js_Referral(self, c):
        s = self.session(c)
        u, a = self.target_user(c), self.account(s)
        if u["id"] == s["user_id"]:
            raise ApiError(400, "نمی‌توانید خودتان را معرفی کنید")
        if a["referrer"]:
            raise ApiError(409, "معرف شما قبلا ثبت شده است")
        a["referrer"] = u["id"]
        return f"کاربر {u['id']} به عنوان معرف شما ثبت شد"

    # ---- devices ----------------------------------------------------------------
    def devices(self, s, msg=""):
        mine = [x for x in self.sessions.values() if not x["kicked"] and
                (x is s or (s["user_id"] and x["user_id"] == s["user_id"]))]
        return {"Devices": [{"Id": x["id"], "Title": x["name"] or x["os"] or "دستگاه",
                             "SubTitle": "این دستگاه" if x is s else f"آخرین فعالیت {x['last_seen']}",
                             "Platform": x["os"], "Kickable": x is not s} for x in mine], "Msg": msg}

    def js_Devices(self, c):
        return self.devices(self.session(c))

    def js_KickDevice(self, c):
        s = self.session(c)
        target = self.sessions.get(int(c.get("Device", 0)))
        if target is s:
            raise ApiError(400, "نمی‌توانید دستگاه فعلی را خارج کنید")
        if target is None or target["kicked"] or not s["user_id"] or target["user_id"] != s["user_id"]:
            raise ApiError(404, "دستگاه پیدا نشد")
        target["kicked"] = True  # its token stays known, so its js_SessionInfo says Kicked
        return self.devices(s, f"دستگاه «{target['name'] or target['id']}» خارج شد")

    # ---- support messages ---------------------------------------------------------
    def message_list(self, a):
        out = list(self.messages.get(a["key"], []))
        while len(one_line(out).encode()) > 60000:  # keep the core's reply line small
            out.pop(0)
        return {"messages": out}

    def js_GetMessages(self, c):
        return self.message_list(self.account(self.session(c)))

    def js_PostMessage(self, c):
        s = self.session(c)
        text, name, content = str(c.get("Text", "")), str(c.get("Name", "")), str(c.get("FileContent", ""))
        if not text.strip() and not content:
            raise ApiError(400, "پیام خالی است")
        if len(text) > 4000:
            raise ApiError(400, "متن پیام طولانی است")
        mid, attachment = self.next_id("message"), ""
        if content:
            try:
                self.files[mid] = (name, base64.b64decode(content, validate=True))
            except (binascii.Error, ValueError):
                raise ApiError(400, "فایل پیوست معتبر نیست")
            attachment = f"{self.base}/files/{mid}"
        a = self.account(s)
        self.messages.setdefault(a["key"], []).append(
            {"id": mid, "session_id": s["id"], "from_support": False, "text": text,
             "attachment": attachment, "name": name[:200], "created_at": stamp()})
        return self.message_list(a)

    # ---- payment exchanges (never completed here) ------------------------------------
    def exchange_json(self, e, msg="", err=""):
        g = GATEWAYS[e["action"]]
        remaining = 0 if e["cancelled"] else max(0, int(e["created"] + EXCHANGE_LIFETIME - time.time()))
        coins = e["amount"] / g["price"]
        to_card = g["coin"] == "IRT"
        extra = {"مبلغ (تومان)": f"{e['amount']:,}", "مقدار": f"{coins:.2f} {g['coin']}", "شناسه": str(e["id"]),
                 "شماره کارت" if to_card else "آدرس کیف پول": e["wallet"]}
        if e["receipt"]:
            extra["رسید"] = e["receipt"]
        return {"id": e["id"], "user_id": e["user_id"], "coin_price": g["price"], "coin": g["coin"],
                "coin_fa": g["coin_fa"], "min_amount": f"{g['min'] / g['price']:.2f}", "exchange_amount": e["amount"],
                "target_wallet": e["wallet"], "created_at": stamp(e["created"]),
                "expires_at": stamp(e["created"] + EXCHANGE_LIFETIME),
                "desc": f"{coins:.2f} {g['coin_fa']} به {'کارت' if to_card else 'آدرس'} زیر واریز کنید و رسید را بفرستید.",
                "web": "", "web_desc": "", "title": f"واریز {g['coin_fa']}", "sub_title": f"{e['amount']:,} تومان",
                "page_sub_title": "در انتظار تایید پرداخت" if remaining else "منقضی شده",
                "link": "", "link_title": "", "extra": extra,
                "links": [{"title": "صفحه پرداخت", "url": f"{self.base}/pay/{e['id']}",
                           "notConnectedWarn": "برای باز کردن این صفحه اتصال را قطع کنید"}],
                "completed": 0, "expired": 0 if remaining else 1, "remaining_time": remaining,
                "show_send_receipt": remaining > 0, "msg": msg, "err_msg": err}

    def my_exchange(self, c):
        a = self.account(self.session(c))
        e = self.exchanges.get(int(c.get("Exchange", 0)))
        if e is None or e["account"] != a["key"]:
            raise ApiError(404, "تراکنش پیدا نشد")
        return e

    def js_Exchanges(self, c):
        a = self.account(self.session(c))
        mine = [self.exchange_json(e) for e in self.exchanges.values() if e["account"] == a["key"]][-20:]
        gw = lambda keys: [{"title": GATEWAYS[k]["title"], "sub": GATEWAYS[k]["sub"], "action": k} for k in keys]
        return {"exchanges": mine[::-1], "irt": gw(["irt"]), "crypto": gw(["usdt", "trx"])}

    def js_NewExchange(self, c):
        s = self.session(c)
        g, amount = GATEWAYS.get(str(c.get("Action", ""))), int(c.get("Amount", 0))
        if g is None:
            raise ApiError(400, "روش پرداخت نامعتبر است")
        if amount < g["min"]:
            raise ApiError(400, f"حداقل مبلغ {g['min']:,} تومان است")
        wallet = ("6037-" + "-".join(f"{secrets.randbelow(10000):04d}" for _ in range(3)) if g["coin"] == "IRT"
                  else "T" + "".join(secrets.choice("123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz")
                                     for _ in range(33)))
        e = dict(id=self.next_id("exchange"), account=self.account(s)["key"], user_id=s["user_id"], action=c["Action"],
                 amount=amount, wallet=wallet, created=time.time(), cancelled=False, receipt="")
        self.exchanges[e["id"]] = e
        return self.exchange_json(e, msg="تراکنش ساخته شد")

    def js_Exchange(self, c):
        return self.exchange_json(self.my_exchange(c))

    def js_CancelExchange(self, c):
        e = self.my_exchange(c)
        e["cancelled"] = True
        return self.exchange_json(e, msg="تراکنش لغو شد")

    def js_PostReceipt(self, c):
        e = self.my_exchange(c)
        if self.exchange_json(e)["expired"]:
            return self.exchange_json(e, err="تراکنش منقضی شده است")
        try:
            size = len(base64.b64decode(str(c.get("FileContent", "")), validate=True))
        except (binascii.Error, ValueError):
            raise ApiError(400, "فایل رسید معتبر نیست")
        e["receipt"] = f"{str(c.get('Name', 'receipt'))[:100]} ({size} bytes)"
        return self.exchange_json(e, msg="رسید دریافت شد و در انتظار بررسی است")

    # ---- config and crashes ---------------------------------------------------------
    def js_RemoteConfig(self, c):
        return remote_config(self.opts)   # the same for everyone, asked for before any session exists

    def js_Crashes(self, c):
        for crash in c.get("Crashes") or []:
            self.crashes.append(crash)
            print(f"[backend] crash report: {str(crash)[:2000]}", flush=True)
        return "ok"

    def handle(self, envelope):
        cmd = str(envelope.get("Command", ""))
        content = json.loads(envelope["Content"]) if envelope.get("Content") else {}
        fn = getattr(self, cmd, None) if cmd.startswith("js_") else None
        try:
            if fn is None:
                raise ApiError(404, f"unknown command {cmd}")
            with self.lock:
                result = fn(content)
            return cmd, 200, result
        except ApiError as e:
            return cmd, e.status, ({"msg": e.text} if cmd in MSG_ERRORS else e.text)
        except Exception as e:  # malformed content: missing keys, wrong types, ...
            return cmd, 400, ({"msg": f"bad request: {e!r}"} if cmd in MSG_ERRORS else f"bad request: {e!r}")


def one_line(result):
    """JSON ('|' escaped as \\u007c, newlines already escaped) or plain text without '|'/newlines."""
    if isinstance(result, str):
        return result.replace("|", "/").replace("\r", " ").replace("\n", " ")
    return json.dumps(result, ensure_ascii=False, separators=(",", ":")).replace("|", "\\u007c")


class Handler(BaseHTTPRequestHandler):
    backend = None

    def reply(self, status, text, ctype="text/plain; charset=utf-8"):
        data = text if isinstance(text, bytes) else text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            cmd, status, result = self.backend.handle(json.loads(raw))
        except (ValueError, AttributeError) as e:
            cmd, status, result = "?", 400, f"bad envelope: {e}"
        body = one_line(result)
        print(f"[backend] {cmd} -> {status} {body[:160]}", flush=True)
        self.reply(status, body, "application/json; charset=utf-8" if not isinstance(result, str) else
                   "text/plain; charset=utf-8")

    def do_GET(self):
        path = self.path.split("?")[0]
        if path.startswith("/files/") and path[7:].isdigit() and int(path[7:]) in self.backend.files:
            name, data = self.backend.files[int(path[7:])]
            return self.reply(200, data, mimetypes.guess_type(name)[0] or "application/octet-stream")
        if path in ("/", "/ping", "/api"):
            return self.reply(200, "pong")
        self.reply(200, f"backend stand-in page for {path}")  # download, support, pay, ... links

    def log_message(self, fmt, *args):
        if self.command != "POST" and not self.path.startswith("/ping"):
            print(f"[backend] GET {self.path}", flush=True)


def main():
    env = os.environ.get
    p = argparse.ArgumentParser(description="Stand-in for the backend API server")
    p.add_argument("--port", type=int, default=8321)
    p.add_argument("--config-out", metavar="FILE", help="also write the encrypted config file on start")
    p.add_argument("--write-config", metavar="FILE", help="only write the encrypted config file, then exit")
    p.add_argument("--user", default=env("BACKEND_USER", "demo:demo"), help="seeded user NAME:PASSWORD")
    p.add_argument("--config-version", type=int, default=int(env("CONFIG_VERSION", "2")))
    p.add_argument("--soft-update", type=int, default=int(env("SOFT_UPDATE_VERSION", "0")))
    p.add_argument("--hard-update", type=int, default=int(env("HARD_UPDATE_VERSION", "0")))
    opts = p.parse_args()
    if opts.write_config or opts.config_out:
        write_config_file(opts.write_config or opts.config_out, remote_config(opts))
        if opts.write_config:
            return
    Handler.backend = Backend(opts)
    server = ThreadingHTTPServer(("127.0.0.1", opts.port), Handler)
    print(f"[backend] listening on http://127.0.0.1:{opts.port}/api (seeded user {opts.user})", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
