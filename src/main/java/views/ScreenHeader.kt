/*
 * Draws a full-width header row with a gradient background, a back-arrow button and a bold title.
 * Tapping the button calls the caller's onBackClicked lambda, and the title text is shown
 * unchanged. A drawBehind block adds a thin dark strip that fades out downward.
 */
package views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.headerGradient

@Composable
fun ScreenHeader(title: String, onBackClicked: () -> Unit) {
    // The modifier order matters here. The background is drawn at the row's outer size, but
    // drawBehind comes after padding, so its size is the inset content area. For example, with
    // 48dp of content the strip spans 48–50dp inside that area, which falls within the 3dp bottom
    // padding.
    Row(
        modifier = Modifier
            .background(brush = headerGradient)
            .fillMaxWidth()
            .padding(3.dp)
            .drawBehind {
                // Soft shadow strip drawn just below the header
                val shadowHeight = 2.dp.toPx()
                // The strip fades from 20% black at its top edge to fully transparent 2dp lower.
                val brush = Brush.verticalGradient(
                    colors = listOf(Color.Black.copy(alpha = 0.2f), Color.Transparent),
                    startY = size.height,
                    endY = size.height + shadowHeight
                )
                drawRect(
                    brush = brush,
                    topLeft = Offset(0f, size.height),
                    size = Size(size.width, shadowHeight)
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button gets its own 3dp padding, and its "Back" description is what accessibility
        // services announce.
        IconButton(onClick = onBackClicked, modifier = Modifier.padding(3.dp)) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back"
            )
        }
        // The 1dp padding keeps the title just clear of the button.
        Text(
            text = title,
            modifier = Modifier.padding(1.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
