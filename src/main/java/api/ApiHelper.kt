/*
 * Sends account, session, package, info and crash-report requests to a server picked by pinging,
 * through the platform bridge, and hands each result to success or error callbacks. Every public
 * request method first asks findBestApiServer for a server, then sends its request with
 * sendRequest. findBestApiServer pings all configured servers in parallel and caches the first
 * usable one that answers in bestApiServer. Any failed request clears that cache, so the next call
 * pings again. findFastestServer follows the same ping race for a separate cached fastestServer,
 * limited by tier.
 */
package api

import api.model.CrashesRequest
import api.model.EmailSignupRequest
import api.model.EmailSignupResponse
import api.model.GetInfoRequest
import api.model.Info
import api.model.NewSessionRequest
import api.model.NewSessionResponse
import api.model.PackagesRequest
import api.model.PackagesResponse
import api.model.Request
import api.model.Session
import api.model.SigninRequest
import api.model.SignupRequest
import app.UiState
import config.Config
import config.Server
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json

object ApiHelper {

    /**
     * Because unknown keys are ignored, extra fields in a server reply do not make decoding fail.
     */
    val apiJson = Json {
        ignoreUnknownKeys = true
    }

    val mutex = Mutex()

    /**
     * fastestServer is the cached result of findFastestServer, and bestApiServer is the cached
     * result of findBestApiServer; the request error handlers reset bestApiServer to null.
     */
    var fastestServer: Server? = null
    var bestApiServer: Server? = null

    fun createWarpAccount() {
         // An account is requested only while the stored value is still "{}"; otherwise the method
         // returns at once. The bridge call waits up to 60 seconds, and the reply is stored only
         // when the result code is 200.
         if (Config.warpAccount != "{}") return ;
         UiState.platformBridge.controller.call(60 * 1000, { resultCode, res ->
             if (resultCode == 200) {
                 Config.warpAccount = res
             }
         }, "warpSignup")
    }

    fun signup(username:String , password:String , token:String , onSuccess: (Session) -> Unit, onError: (String) -> Unit) {
        val req = SignupRequest(username,password,token)
        // A null server means no server with apiUse answered a ping, or none is configured, so the
        // fixed connection-error message goes to onError and nothing is sent.
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            sendRequest<Session>(10 * 1000, req, s, { m ->
                onSuccess(m)
                // forceReload is set only after onSuccess has run with the new session.
                Config.forceReload = true
            }, { er ->
                bestApiServer = null
                onError(er)
            })

        }
    }

    fun emailSignup(email:String , otp:String , verify:Boolean, onSuccess: (Session) -> Unit,onSuccessMsg: (String) -> Unit, onError: (String) -> Unit) {
        val req = EmailSignupRequest(email,otp,verify)
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            sendRequest<EmailSignupResponse>(10 * 1000, req, s, { re ->
                if (re.session != null) {
                    onSuccess(re.session!!)
                    Config.forceReload = true
                } else {
                    onSuccessMsg(re.msg)
                }
            }, { er ->
                bestApiServer = null
                // The error body is first read as an EmailSignupResponse so its msg can be shown.
                // If that decode throws, the raw body is passed instead.
                try {
                    val res = apiJson.decodeFromString<EmailSignupResponse>(er)
                    onError(res.msg)
                } catch (e: Exception) {
                    onError(er)
                }
            })
        }
    }

    fun signin(username:String , password:String , onSuccess: (Session) -> Unit, onError: (String) -> Unit) {
        // Unlike signup, the token comes from UiState rather than from a parameter.
        val req = SigninRequest(username ,password,UiState.token)
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            sendRequest<Session>(10 * 1000, req, s, { m ->
                onSuccess(m)
                Config.forceReload = true
            }, { er ->
                bestApiServer = null
                onError(er)
            })

        }
    }

    fun newSession(fingerprint : String , os:String ,onSuccess: (NewSessionResponse) -> Unit, onError: (String) -> Unit) {
        val req = NewSessionRequest(fingerprint,os)
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            sendRequest<NewSessionResponse>(10 * 1000, req, s, { m ->
                onSuccess(m)
            }, { er ->
                bestApiServer = null
                onError(er)
            })

        }
    }


    fun getPackages(onSuccess: (PackagesResponse) -> Unit, onError: (String) -> Unit) {
        val req = PackagesRequest()
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            sendRequest<PackagesResponse>(10 * 1000, req, s, { m ->
                onSuccess(m)
            }, { er ->
                bestApiServer = null
                onError(er)
            })

        }
    }
    
    fun getInfo(onSuccess: (Info) -> Unit, onError: (String) -> Unit) {
        val req = GetInfoRequest(UiState.token)
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            sendRequest<Info>(10 * 1000, req, s, { m ->
                onSuccess(m)
            }, { er ->
                bestApiServer = null
                onError(er)
            })

        }
    }
    fun sendCrashes(crashes : List<String> ,onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val req = CrashesRequest(crashes)
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            // With T as String, sendRequest hands back the raw reply body without decoding it.
            sendRequest<String>(10 * 1000, req, s, { m ->
                onSuccess(m)
            }, { er ->
                bestApiServer = null
                onError(er)
            })

        }
    }

    fun findFastestServer(forceNew: Boolean = false, tier:Int,res: (Server?) -> Unit) {

        if (Config.servers.isEmpty()) {
            res(null)
            return
        }
        if (!forceNew) {
            // A cached server is reused only if its tier is at most the requested tier. For
            // example, a request for tier 2 reuses a cached tier-1 server, but a cached tier-3
            // server triggers a new round of pings.
            if (fastestServer != null && tier >= fastestServer!!.tier) {
                res(fastestServer!!)
                return
            }
        }
        var reported = false
        var answered = 0
        // Only servers whose tier is at most the requested tier take part, and size counts just
        // these, so the all-answered check matches the number of pings sent.
        val servers = Config.servers.filter { tier >= it.tier}
        if (servers.isEmpty()) return res(null)
        var size = servers.size
        // Pings run in parallel, and this lock makes the callbacks update reported, answered and
        // fastestServer one at a time. reported ensures res is called only once.
        val mtx = Mutex()
        // the first visible server to answer its ping is taken as the fastest
        servers.forEach { s ->
            ping(s) { r ->
                runBlocking {
                    mtx.lock()
                    // Hidden servers are still pinged and counted in answered, but are never picked.
                    // A result of 0 or less counts as a failed ping.
                    if (r > 0 && !reported && !s.hidden) {
                        reported = true
                        fastestServer = s

                        res(fastestServer!!)

                    }
                    answered++
                    if (answered == size && !reported) {
                        reported = true
                        res(null)

                    }
                    mtx.unlock()
                }
            }
        }
    }

    fun findBestApiServer(forceNew: Boolean = false, res: (Server?) -> Unit) {
        if (Config.servers.isEmpty()) {
            res(null)
            return
        }
        // Unlike findFastestServer, the cached API server is reused without any tier check.
        if (!forceNew) {
            if (bestApiServer != null) {
                res(bestApiServer!!)
                return
            }
        }
        var reported = false
        var answered = 0
        val servers = Config.servers
        var size = servers.size
        val mtx = Mutex()

        servers.forEach { s ->

            ping(s) { r ->
                runBlocking {
                    mtx.lock()
                    // Servers without apiUse are still pinged and counted in answered, but are
                    // never chosen.
                    if (r > 0 && !reported && s.apiUse) {
                        reported = true
                        bestApiServer = s

                        res(bestApiServer!!)

                    }
                    answered++
                    if (answered == size && !reported) {
                        reported = true
                        res(null)
                    }
                    mtx.unlock()
                }
            }
        }

    }

    fun ping(s: Server, res: (Long) -> Unit) {
        // The bridge receives the server as JSON and the current time in milliseconds, with a
        // 5-second timeout. The reply is read as a number, and any non-200 result becomes -1,
        // which callers treat as a failed ping.
        UiState.platformBridge.controller.call(5000,{ resultCode,  reply ->
            if (resultCode == 200) res(reply.toLong()) else res(-1)
        },  "ping",apiJson.encodeToString(Server.serializer(),s),System.currentTimeMillis().toString())

    }



    /**
     * This is the generic form of the pattern each request method repeats: pick a server, send the
     * request, and drop the cached server on error.
     */
    inline fun <reified T : Any> requestToBestServer(req: Request, crossinline onSuccess: (T) -> Unit, crossinline onError: (String) -> Unit) {
        findBestApiServer() { s ->
            if (s == null) {
                onError("خطا در اتصال به سرور")
                return@findBestApiServer
            }
            sendRequest<T>(10 * 1000, req, s, onSuccess, { er ->
                bestApiServer = null
                onError(er)
            })

        }
    }

    /**
     * reified T lets the method test T::class and decode into T at run time, which is why it and
     * requestToBestServer are inline.
     */
    inline fun <reified T : Any> sendRequest(timeout: Int, req: Request, server: Server, crossinline onSuccess: (T) -> Unit, crossinline onError: (String) -> Unit) {
        val requestJson = apiJson.encodeToString(Request.serializer(), req)
        UiState.platformBridge.controller.request(timeout, server, requestJson) { resultCode, r ->
            if (resultCode == 200) {
                // String replies skip JSON decoding, so plain-text bodies reach onSuccess
                // unchanged. Every other type is decoded with apiJson.
                if (T::class == String::class) {
                    onSuccess(r as T)
                } else {
                    onSuccess(apiJson.decodeFromString<T>(r))
                }
            } else {
                // On any non-200 code, the reply body itself is passed on as the error text.
                onError(r)
            }
        }
    }
}
