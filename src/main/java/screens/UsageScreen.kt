/*
 * Shows how much network traffic each app used over a chosen period, as a Voyager screen with a
 * back header. The screen holds three pieces of remembered state: the usage list, a loading flag
 * and the selected period index. A LaunchedEffect keyed on that index hands all three to
 * loadUsage, so picking a different entry in the dropdown starts a new load. While the loading
 * flag is true a spinner is shown; otherwise each PackageUsage in the list is drawn as a row by
 * PackageView.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import tornetor.shared.generated.resources.Res
import tornetor.shared.generated.resources.download
import tornetor.shared.generated.resources.upload
import org.jetbrains.compose.resources.painterResource
import usage.PackageUsage
import utils.BytesHelper
import views.ScreenHeader

class UsageScreen : Screen {
    /**
     * The key is the inherited key with a random double appended as text, so each UsageScreen
     * instance gets its own key and Voyager does not treat two instances as the same screen.
     */
    override val key = super.key + kotlin.random.Random.nextDouble(
        Double.MIN_VALUE,
        Double.MAX_VALUE
    )

    @Composable
    override fun Content() {
        // A snapshot state list, so when loadUsage adds or removes entries the LazyColumn
        // recomposes; remember keeps the same list across recompositions.
        val usage = remember { mutableStateListOf<PackageUsage>() }
        val navigator = LocalNavigator.currentOrThrow
        // Starts as true so the first frame shows the spinner instead of an empty list before the
        // first load has run.
        val loading = remember { mutableStateOf(true) }
        // Index into options; 0 selects the first label, and the same number is what loadUsage
        // receives through this state.
        val selectedIndex = remember { mutableIntStateOf(0) }

        // The position of each label is its meaning: the index chosen here is passed to loadUsage,
        // so reordering the labels changes which period is loaded.
        val options = listOf("امروز", "دیروز", "هفته اخیر", "ماه اخیر")

        // Changing intValue cancels the running load coroutine and starts a new one; choosing the
        // already selected entry leaves the key unchanged and does not reload.
        LaunchedEffect(selectedIndex.intValue) {
            loadUsage(usage, selectedIndex, loading)
        }

        Scaffold(
            topBar = {
                ScreenHeader("ترافیک مصرفی برنامه ها", {
                    // The back action removes this screen from the navigator stack.
                    navigator.pop()
                })
            }
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(it),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box(modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp).fillMaxWidth()) {
                    // Open state of the menu, remembered inside the Box so it survives
                    // recomposition of the button.
                    val expanded = remember { mutableStateOf(false) }
                    TextButton(onClick = { expanded.value = true }) {
                        // Shows the current period label followed by a down-arrow character as the
                        // menu hint.
                        Text(
                            text = options[selectedIndex.intValue] + "   \u2193",
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                        )
                    }

                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false }
                    ) {
                        // Each item writes its own index into selectedIndex and closes the menu;
                        // that write is what relaunches the effect above.
                        options.forEachIndexed { index, option ->
                            DropdownMenuItem(
                                text = { Text(text = option) },
                                onClick = {
                                    selectedIndex.intValue = index
                                    expanded.value = false
                                }
                            )
                        }
                    }
                }

                // The spinner replaces the list whenever the flag is true, so rows from an earlier
                // load are hidden rather than shown alongside it.
                if (loading.value) {
                    CircularProgressIndicator(modifier = Modifier.padding(20.dp))
                } else {
                    // weight(1f) gives the list all height left under the dropdown, so it scrolls
                    // inside the screen instead of pushing past it.
                    LazyColumn(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Index-based items reading straight from the state list; the count is
                        // read at composition time, so it must match the list size when usage[it]
                        // is read.
                        items(usage.size) {
                            PackageView(usage[it])
                            // The gap follows every row, the last one included.
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one app row: icon or placeholder on one side, then the name with download and upload
     * totals, and a bar for p.percent underneath.
     */
    @Composable
    private fun PackageView(p: PackageUsage) {
        Row(
            modifier = Modifier.padding(4.dp).fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            //app icon
            if (p.icon != null) {
                // Uses the app's own bitmap, cropped to fill the 60 dp square.
                Image(
                    bitmap = p.icon,
                    contentDescription = "App Icon",
                    modifier = Modifier.size(60.dp).padding(4.dp),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Placeholder when no icon is available; corners of 50 percent on a square make a
                // filled circle of the primary color.
                Surface(
                    modifier = Modifier.size(60.dp).padding(4.dp),
                    shape = RoundedCornerShape(50),
                    color = MaterialTheme.colorScheme.primary
                ) {
                }
            }

            Spacer(modifier = Modifier.width(6.dp))

            // Takes whatever width is left after the icon and spacer.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The name's weight pushes the traffic column to the far end of the row.
                    Text(
                        p.appName,
                        modifier = Modifier.weight(1f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Forces left-to-right inside this block so each arrow icon stays before its
                    // number even when the surrounding layout is right-to-left.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Column() {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painterResource(Res.drawable.download),
                                    contentDescription = "Sample",
                                    modifier = Modifier.width(24.dp).height(24.dp).padding(2.dp),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                                )
                                // Downloaded byte count, formatted for display by
                                // BytesHelper.bytesToSize.
                                Text(
                                    BytesHelper.bytesToSize(p.usage.downBytes),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    textAlign = TextAlign.Right,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painterResource(Res.drawable.upload),
                                    contentDescription = "Sample",
                                    modifier = Modifier.width(24.dp).height(24.dp).padding(2.dp),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                                )
                                // Uploaded byte count, formatted the same way as the download
                                // total.
                                Text(
                                    BytesHelper.bytesToSize(p.usage.upBytes),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    textAlign = TextAlign.Right,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }
                // progress is a fraction where 1 fills the bar, so p.percent is drawn as that
                // share of the full width; a zero gap and an empty stop indicator leave a plain
                // bar with no gap and no end dot.
                LinearProgressIndicator(
                    progress = { p.percent },
                    modifier = Modifier.fillMaxWidth().height(6.dp)
                        .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                    trackColor = MaterialTheme.colorScheme.outlineVariant,
                    gapSize = 0.dp,
                    drawStopIndicator = {}
                )
            }
        }
    }
}
