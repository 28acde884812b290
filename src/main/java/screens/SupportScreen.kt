/*
 * Shows a support chat screen: a scrollable column of delivered messages followed by outgoing
 * messages that are still being sent, with a bottom bar for typing text or picking an image.
 * Content keeps both lists, the loading flag and the input text in Compose state, so coroutines
 * started from the buttons can change them and the column recomposes. send and sendImg put an
 * outgoing item into the pending list, where it is drawn with an hourglass. sendWithRetry then
 * posts it through PostMessage, waits for a callback, retries with a doubling delay, and takes the
 * item out of pending when it succeeds or gives up. Message text is turned into clickable links by
 * a URL regex.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import api.model.Message
import api.model.PostMessage

import app.UiState

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import core.Constants

import icons.hourglass_empty

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import views.ScreenHeader

class SupportScreen : Screen {
    /**
     * Appending a random double to the base key makes instance keys differ in practice, so the
     * navigator does not treat two SupportScreen instances as one screen. The range starts at the
     * smallest positive double, so the value is never zero or negative.
     */
    override val key: ScreenKey =
        super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {

        // Delivered and outgoing messages live in separate state lists. The column draws every
        // message before every pending item, so an outgoing item stays below all delivered ones
        // until it leaves pending.
        val messages = remember { mutableStateListOf<Message>() }
        val pending = remember { mutableStateListOf<PendingMsg>() }
        // Starts true, so only the progress indicator shows until the flag turns false. While it
        // is true, neither list is drawn, not even items already in pending.
        val loading = remember { mutableStateOf(true) }
        val navigator = LocalNavigator.currentOrThrow
        val txt = remember { mutableStateOf("") }
        // Keyed on Unit, so the load runs once when Content first enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            loadMessages(messages, loading, navigator)
        }
        val stateVertical = rememberScrollState(0)
        // Keyed on pending.size, so this reruns both when an item is added and when one is
        // removed. A new size cancels a run that is still in its 100 ms delay, so only the latest
        // change reaches the scroll call.
        LaunchedEffect(pending.size) {
            delay(100)
            scrollToMaxContentOnPending(stateVertical)
        }
        // Runs once on first composition while loading is still true, and again each time the flag
        // flips, for example from true to false after loading.
        LaunchedEffect(loading.value) {
            delay(100)
            scrollToMaxContentOnLoaded(stateVertical)
        }
        Scaffold(
            topBar = {
                ScreenHeader(title = "پشتیبانی", onBackClicked = {
                    navigator.pop()
                })
            },
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight()
                        .verticalScroll(stateVertical)
                        .padding(it),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(modifier = Modifier.padding(10.dp)) {
                        if (loading.value) CircularProgressIndicator()
                        else {
                            messages.forEach {
                                MessageView(it)
                                Spacer(Modifier.height(4.dp))
                            }
                            pending.forEach {
                                PendingMessageView(it)
                                Spacer(Modifier.height(4.dp))
                            }
                        }
                    }
                }
            },
            bottomBar = {
                Surface(
                    color = MaterialTheme.colorScheme.surfaceContainer,
                ) {
                    // 61 dp holds the 1 dp divider plus the 60 dp tall text field and buttons in
                    // the row below it.
                    Column(modifier = Modifier.height(61.dp)) {
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = MaterialTheme.colorScheme.onSurface.copy(
                                0.2f
                            )
                        )
                        Row(verticalAlignment = Alignment.Top) {
                            // The transparent focused and unfocused borders hide the outline.
                            // Right-to-left direction with right alignment lays typed text out
                            // from the right edge at 20 sp.
                            TextField(
                                value = txt.value,
                                onValueChange = { txt.value = it },
                                placeholder = SupportScreenSingletons.placeholderText,
                                singleLine = true,
                                modifier = Modifier.weight(1f).height(60.dp)
                                    .padding(horizontal = 12.dp, vertical = 0.dp),
                                colors = OutlinedTextFieldDefaults.colors(
                                    cursorColor = Constants.primaryColor,
                                    focusedBorderColor = Color.Transparent,
                                    unfocusedBorderColor = Color.Transparent
                                ),
                                textStyle = TextStyle(
                                    textDirection = TextDirection.Rtl,
                                    textAlign = TextAlign.Right, fontSize = 20.sp
                                )
                            )
                            // The text is copied into msg before txt is cleared, because the
                            // launched coroutine runs later and would otherwise read the empty
                            // string. Empty input returns without launching anything, but
                            // whitespace-only input is still sent. Because the coroutine runs in
                            // GlobalScope, it keeps running after this screen leaves composition.
                            IconButton(
                                modifier = Modifier.height(60.dp).width(54.dp), onClick = {
                                    if (txt.value.isEmpty())
                                        return@IconButton
                                    val msg = txt.value
                                    GlobalScope.launch(Dispatchers.IO) {
                                        // Launch a coroutine to handle message sending
                                        sendSupportMessage(msg, messages, pending)
                                    }
                                    txt.value = ""
                                }
                            ) {
                                SupportScreenSingletons.sendIcon()
                            }
                            // pickImage takes a callback. When it calls back with a name and
                            // content, the upload starts on the IO dispatcher in GlobalScope, just
                            // like the text send.
                            IconButton(
                                modifier = Modifier.height(60.dp)
                                    .width(54.dp),
                                onClick = {
                                    UiState.platformBridge.pickImage { name, content ->
                                        GlobalScope.launch(Dispatchers.IO) {
                                            sendImage(
                                                name,
                                                content,
                                                messages,
                                                pending
                                            )
                                        }
                                    }
                                }
                            ) {
                                SupportScreenSingletons.attachImageIcon()
                            }
                        }
                    }
                }
            },
        )
    }

    @Composable
    private fun MessageView(p: Message) {
        // The outer row spans the full width and the inner row 80% of it. Both are arranged to End
        // for support messages and to Start otherwise, so a bubble never grows past 80% of the
        // width and sits on the side that matches its sender.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (p.from_support) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(0.8f),
                horizontalArrangement = if (p.from_support) Arrangement.End else Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Card(
                    shape = RoundedCornerShape(10.dp),
                ) {
                    // Any non-empty attachment is shown only as a fixed placeholder with a label,
                    // and the message text is not drawn in that case. Both null and empty
                    // attachments fall through to the text branch.
                    if (!p.attachment.isNullOrEmpty()) {
                        Row(
                            modifier = Modifier.padding(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Surface(
                                modifier = Modifier.height(40.dp).width(40.dp),
                                shape = RoundedCornerShape(8.dp),
                            ) {
                                SupportScreenSingletons.messageImagePlaceholder()
                            }
                            Spacer(Modifier.width(8.dp))
                            Text("تصویر")
                            Spacer(Modifier.width(10.dp))
                        }
                    } else {
                        // SelectionContainer lets the user select and copy the message text, while
                        // the link annotations stay clickable.
                        SelectionContainer {
                            Text(
                                buildAnnotatedStringWithLinks(p.text),
                                modifier = Modifier.padding(8.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    fun buildAnnotatedStringWithLinks(text: String): androidx.compose.ui.text.AnnotatedString {
        val urlRegex = Regex(
            "\\b(?:https?|ftp)://\\S+|www\\.\\S+|\\S+\\.(?:com|org|net|edu|gov|io|co|uk|de|fr|jp|cn|au|in)/\\S*"
        )

        return buildAnnotatedString {
            var lastIndex = 0
            urlRegex.findAll(text).forEach { matchResult ->
                val start = matchResult.range.first
                val end = matchResult.range.last + 1

                // Add text before the URL
                if (start > lastIndex) {
                    append(text.substring(lastIndex, start))
                }

                // Add the URL as a clickable link
                withLink(
                    LinkAnnotation.Url(
                        // A match with no scheme (www..., host.com/...) is opened as https.
                        url = if (Regex("^\\w+://").containsMatchIn(matchResult.value)) matchResult.value
                        else "https://${matchResult.value}",
                        styles = TextLinkStyles(
                            SpanStyle(
                                color = Color.Blue,
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    )
                ) {
                    append(matchResult.value)
                }

                // findAll yields matches in order without overlap, so lastIndex only moves forward
                // and the next gap never repeats link text.
                lastIndex = end
            }

            // Append any remaining text after the last URL
            if (lastIndex < text.length) {
                append(text.substring(lastIndex))
            }
        }
    }

    @Composable
    private fun PendingMessageView(p: PendingMsg) {
        // Pending items have no sender flag, so this row uses the default Start arrangement for
        // every item, unlike MessageView.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Row(modifier = Modifier.fillMaxWidth(0.8f), verticalAlignment = Alignment.Top) {
                Card(
                    shape = RoundedCornerShape(10.dp),
                ) {
                    Row(modifier = Modifier.padding(4.dp), verticalAlignment = Alignment.Bottom) {
                        // A non-empty name selects the image placeholder; otherwise the item's
                        // text is drawn.
                        if (p.name.isNotEmpty()) {
                            Row(
                                modifier = Modifier.padding(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Surface(
                                    modifier = Modifier.height(40.dp).width(40.dp),
                                    shape = RoundedCornerShape(8.dp),
                                ) {
                                    SupportScreenSingletons.pendingImagePlaceholder()
                                }
                                Spacer(Modifier.width(8.dp))
                                Text("تصویر")
                            }
                        } else Text(p.text, modifier = Modifier.padding(8.dp))

                        Spacer(Modifier.width(8.dp))
                        // The hourglass is drawn for every pending item and goes away only when
                        // the item is removed from pending.
                        Icon(
                            imageVector = hourglass_empty,
                            contentDescription = "gift",
                            modifier = Modifier.width(18.dp).height(18.dp).padding(2.dp)
                        )
                    }
                }
            }
        }
    }


    suspend fun send(
        msg: String,
        messages: SnapshotStateList<Message>,
        pending: SnapshotStateList<PendingMsg>
    ) {
        // The entry is added to pending before the send starts, so it is on screen while
        // sendWithRetry waits. sendWithRetry later removes an element equal to it, either on
        // success or after the last attempt.
        val p = PendingMsg(msg, "", "")
        pending.add(p)
        sendWithRetry(p, messages, pending)
    }

    suspend fun sendImg(
        name: String,
        content: String,
        messages: SnapshotStateList<Message>,
        pending: SnapshotStateList<PendingMsg>
    ) {
        val p = PendingMsg("", name, content)
        // Same order as send: the entry is shown first, then sendWithRetry posts the name and
        // content.
        pending.add(p)
        sendWithRetry(p, messages, pending)
    }

    /**
     * Posts one pending item up to maxRetries times, turning each callback-based PostMessage call
     * into a suspension. With the defaults there are 4 attempts, with waits of 500, 1000 and 2000
     * ms between them, 3.5 s in total. No wait follows the last attempt.
     */
    private suspend fun sendWithRetry(
        msg: PendingMsg,
        messages: SnapshotStateList<Message>,
        pending: SnapshotStateList<PendingMsg>,
        maxRetries: Int = 4,
        initialDelayMs: Long = 500 // Initial delay before first retry
    ) {
        var currentDelay = initialDelayMs
        // The Ref holders let the handlers, which receive them as arguments, store results that
        // the loop reads after the coroutine resumes. Nothing in this function sets success, so
        // only a handler can end the loop early, and success is not reset between attempts.
        val success = Ref.BooleanRef()
        val error = Ref.ObjectRef<String>()

        for (attempt in 1..maxRetries) {
            // Each attempt suspends until a handler resumes the continuation. If the coroutine is
            // cancelled while waiting, a CancellationException leaves the function and the item
            // stays in pending.
            suspendCancellableCoroutine<Unit> { continuation ->
                PostMessage(
                    msg.text,
                    msg.name,
                    msg.content,
                    onSuccess = SendWithRetryOnResponse(pending, msg, messages, success, continuation),
                    onError = SendWithRetryOnError(continuation, error)
                )
            }
            if (success.element) {
                pending.remove(msg)
                return
            }
            // Wait before the next attempt, doubling the delay each time
            if (attempt < maxRetries) {
                delay(currentDelay.milliseconds)
                // After the third wait, currentDelay reaches 4000, but that value is never used
                // because the fourth attempt is the last.
                currentDelay *= 2
            }
        }
        // After maxRetries, remove from pending if still present and show the last error
        pending.remove(msg)
        // error.element holds whatever a handler stored last. If no handler stored anything, the
        // field is still null.
        UiState.snackError = error.element
    }
}
