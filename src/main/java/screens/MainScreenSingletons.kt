/*
 * Holds the main screen's fixed pieces of Compose UI as lambda values in one object, so each piece
 * is built once and the same instance is passed wherever a button, card or header takes composable
 * content. None of them take parameters. Each one reads UiState when it runs, so what it shows
 * follows UiState at the moment it is composed. Some pieces call others: profileCardContent calls
 * sessionIdText and walletAmountText, and statusCardContent calls remainingTrafficText, each
 * inside a left-to-right layout direction. The RowScope and ColumnScope receivers mean a piece can
 * only be invoked inside a row or column, and they let the server button use weight on its text
 * column.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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

import app.UiState

import icons.Globe
import icons.payments
import icons.shopping_cart

import tornetor.shared.generated.resources.Res
import tornetor.shared.generated.resources.download
import tornetor.shared.generated.resources.upload

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.painterResource

import text.toFarsiNumbers

import utils.BytesHelper
import utils.BytesToString
import utils.SecondsToString
import utils.formatWithSeparator

/**
 * The opt-in is needed because selectedServerButtonContent calls the DrawableResource and
 * ResourceItem constructors directly, and those belong to InternalResourceApi.
 */
@OptIn(InternalResourceApi::class)
internal object MainScreenSingletons {
    /**
     * Text-only label; the RowScope receiver matches a button's row-shaped content slot.
     */
    internal val retryButtonLabel: @Composable RowScope.() -> Unit = {
        Text("تلاش مجدد")
    }
    /**
     * The label and cart icon both use the primary color, so they read as one tinted unit, and the
     * 8dp spacer keeps them apart.
     */
    internal val buySubscriptionButtonContent: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "خرید اشتراک",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(width = 8.dp))
            // The modifier forces the icon into a 28 by 28 dp square, whatever the vector's own
            // size.
            Icon(
                imageVector = shopping_cart,
                contentDescription = "cart",
                modifier = Modifier.width(width = 28.dp).height(height = 28.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
    /**
     * Plain label, paired with updateDownloadLabel, which is the bold one of the two.
     */
    internal val updateCancelLabel: @Composable RowScope.() -> Unit = {
        Text("لغو")
    }
    internal val updateDownloadLabel: @Composable RowScope.() -> Unit = {
        Text("دانلود", fontWeight = FontWeight.Bold)
    }
    /**
     * Same layout as buySubscriptionButtonContent, with the payments vector in place of the cart.
     */
    internal val walletTopUpButtonContent: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "شارژ کیف پول",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(width = 8.dp))
            Icon(
                imageVector = payments,
                contentDescription = "gift",
                modifier = Modifier.width(width = 28.dp).height(height = 28.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
    /**
     * Builds, from start to end: a flag or globe, a text column, and a dropdown arrow. Both the
     * picture and the text depend on fastestServerSelected and selectedServer.
     */
    internal val selectedServerButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag appears only when a specific server is chosen and its country is not "rn".
            // Fastest mode or that code falls back to the globe. A chosen server with country "rn"
            // therefore shows the globe beside its own name and tags.
            if (!UiState.fastestServerSelected.value && UiState.selectedServer.value.country != "rn") {
                // The id and the path come from the same code in different forms: for "de" the id
                // is "drawable:flags_de" and the file is "drawable/flags-de.png".
                val country = UiState.selectedServer.value.country
                // Flag drawable picked by the selected server's country code
                val img = DrawableResource(
                    "drawable:flags_$country",
                    setOf(
                        ResourceItem(
                            emptySet(),
                            "composeResources/tornetor.shared.generated.resources/drawable/flags-$country.png",
                            -1L,
                            -1L
                        )
                    )
                )
                // The 10dp rounded surface clips the flag's corners and gives it a 1dp shadow.
                Surface(shape = RoundedCornerShape(10.dp),shadowElevation = 1.dp,) {
                    val painter = painterResource(img)
                    // The width is fixed at 50dp and the height comes from the image's own ratio.
                    // For example, a 640 by 480 flag gives 1.333, so it is drawn at 50 by 37.5 dp.
                    // Crop fills that box with no empty bands.
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier.width(50.dp)
                            .aspectRatio(painter.intrinsicSize.width/painter.intrinsicSize.height),
                        contentScale = ContentScale.Crop,
                    )
                }
            } else {
                // The globe is a 50 by 50 dp square, as wide as the flag, so the text column
                // starts at the same offset in both branches.
                Icon(
                    imageVector = Globe,
                    contentDescription = "",
                    modifier = Modifier.width(50.dp).height(50.dp)
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the column all the width left after the picture, spacer and arrow,
            // which pushes the arrow to the row's end edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (UiState.fastestServerSelected.value) {
                    // The size is set straight to 20sp instead of using a typography style like
                    // the server-name branch.
                    Text("سریع ترین سرور", fontSize = 20.sp)
                } else {
                    Text(
                        UiState.selectedServer.value.name,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // One small label per tag, in list order, all on a single row with no
                        // wrapping. An empty tag list leaves the row empty but still placed under
                        // the name.
                        for (tag in UiState.selectedServer.value.tags) {
                            Text(
                                text = tag, modifier = Modifier
                                    .padding(2.dp),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
            // No content description, so accessibility services skip the arrow.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null
            )
        }
    }
    /**
     * Tinted with onBackground rather than primary, unlike the button contents above.
     */
    internal val menuIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = "menu",
            tint = MaterialTheme.colorScheme.onBackground,
        )
    }
    /**
     * widthIn comes before fillMaxWidth, so the row fills its parent up to a 138dp cap. A 300dp
     * parent gives 138dp and a 100dp parent gives 100dp. SpaceBetween then pushes the icon and the
     * text column to opposite ends.
     */
    internal val downloadStats: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .widthIn(max = 138.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The icon comes first here and last in uploadStats, so the two blocks mirror each
            // other. The 2dp padding is applied after the 34dp size, so the drawn image is 30dp
            // inside that box.
            Image(
                painter = painterResource(Res.drawable.download),
                contentDescription = "Sample",
                modifier = Modifier
                    .width(34.dp)
                    .height(34.dp)
                    .padding(2.dp),
                colorFilter = ColorFilter.tint(
                    color = MaterialTheme.colorScheme.primary
                )
            )
            Column(modifier = Modifier.padding(6.dp)) {
                // Current speed goes on top and the running total below, both formatted by
                // BytesHelper. maxLines 1 keeps a long value from growing the row's height.
                Text(
                    text = BytesHelper.bytesToSpeed(UiState.downSpeed),
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.Right, // Set text alignment to right
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = BytesHelper.bytesToSize(UiState.totalDown),
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.Right, // Set text alignment to right
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
    /**
     * Mirrors downloadStats: the text column comes first and the icon last, and the texts have no
     * right alignment.
     */
    internal val uploadStats: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .widthIn(max = 138.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(modifier = Modifier.padding(6.dp)) {
                // Same speed-over-total order as downloadStats, read from upSpeed and totalUp.
                Text(
                    text = BytesHelper.bytesToSpeed(UiState.upSpeed),
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = BytesHelper.bytesToSize(UiState.totalUp),
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Image(
                painter = painterResource(Res.drawable.upload),
                contentDescription = "Sample",
                modifier = Modifier
                    .width(34.dp)
                    .height(34.dp)
                    .padding(2.dp),
                colorFilter = ColorFilter.tint(
                    color = MaterialTheme.colorScheme.primary
                )
            )
        }
    }
    /**
     * The id is turned into a string and then into Farsi digits. The 2sp letter spacing spreads
     * the digits apart.
     */
    internal val sessionIdText: @Composable () -> Unit = {
        Text(
            text = toFarsiNumbers(UiState.session.value.id.toString()),
            modifier = Modifier
                .padding(2.dp),
            color = MaterialTheme.colorScheme.primary,
            letterSpacing = 2.sp,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    /**
     * Separators are added to the plain toString digits first, and toFarsiNumbers converts the
     * result afterward, so the separator step never sees converted digits.
     */
    internal val walletAmountText: @Composable () -> Unit = {
        Text(
            text = toFarsiNumbers(UiState.info.value.wallet.toString().formatWithSeparator(',')),
            modifier = Modifier
                .padding(2.dp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    /**
     * Two rows: the id label with the id, then the wallet label, the amount and the currency word.
     */
    internal val profileCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(
                start = 6.dp,
                end = 4.dp,
                top = 4.dp,
                bottom = 4.dp
            )
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "آیدی:",
                    modifier = Modifier
                        .padding(2.dp),
                    color = MaterialTheme.colorScheme.primary,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Only the id text is forced to left-to-right, so its start edge is the left side
                // even when the rest of the row runs right to left.
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr,
                    content = { sessionIdText() }
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "کیف پول:",
                    modifier = Modifier
                        .padding(2.dp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The amount gets the same left-to-right wrap and sits between its label and the
                // currency text, which keep the surrounding direction.
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr,
                    content = { walletAmountText() }
                )
                Text(
                    text = "تومان",
                    modifier = Modifier
                        .padding(2.dp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
    /**
     * Remaining traffic goes through BytesToString. Its only caller here is statusCardContent.
     */
    internal val remainingTrafficText: @Composable () -> Unit = {
        Text(
            text = BytesToString(UiState.info.value.remainingTraffic),
            modifier = Modifier
                .padding(2.dp),
            color = MaterialTheme.colorScheme.primary,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    /**
     * A centered column with remaining traffic on top in the primary color and remaining time
     * below it.
     */
    internal val statusCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(
                start = 6.dp,
                end = 6.dp,
                top = 4.dp,
                bottom = 4.dp
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the traffic line is set to left-to-right. The time line below keeps the
            // inherited direction.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr,
                content = { remainingTrafficText() }
            )
            // SecondsToString turns remainingSeconds into the displayed text, on a single line.
            Text(
                text = SecondsToString(UiState.info.value.remainingSeconds),
                modifier = Modifier
                    .padding(2.dp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
    /**
     * Draws nothing. It can be passed wherever a composable is required but no content should
     * appear.
     */
    internal val emptyContent: @Composable () -> Unit = {
    }
}
