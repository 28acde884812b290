/*
 * Draws a round VPN connect button with a status label under it, all chosen from a ConnectionState
 * passed in by the caller. The function works out flags, colors and an accessibility description
 * from the state, then drives four kinds of animation: an endless pulse for the glow and ring, an
 * endless spin for the progress arc, a spring that shrinks the button while pressed, and timed
 * color fades. A fixed-size Box stacks the layers: the glow, the ring when connected, then the
 * filled circle holding the spinner arc and an animated icon. A tap only calls onClick, so the
 * visuals change only when the caller passes a new state.
 */
package views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import icons.iconForeground
import theme.connectedButtonBrush
import tunnel.ConnectionState

/**
 * The preview puts the button in a 120 by 220 dp column that scrolls, while asking for at least
 * 260 dp of height, so the content overflows and has to be scrolled to be seen.
 */
@Preview()
@Composable
private fun ButtonPreview() {
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .height(120.dp)
            .width(220.dp)
            .verticalScroll(scrollState),
    ) {
        // Shows the Disconnected look with an empty click handler.
        VpnConnectButton(ConnectionState.Disconnected, {}, modifier = Modifier.heightIn(min = 260.dp))
    }
}

/**
 * The function keeps no state of its own apart from animations and press tracking. Taps reach
 * onClick in every state except Connecting and Disconnecting, where the clickable is turned off.
 */
@Composable
fun VpnConnectButton(
    state: ConnectionState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isConnected = state == ConnectionState.Connected
    // Both in-between states count as transitioning: they show the spinning arc and make the
    // circle not clickable.
    val isTransitioning = (state == ConnectionState.Connecting) || (state == ConnectionState.Disconnecting)

    // One infinite transition runs both the pulse and the spin in every state, even though the arc
    // that uses the spin is drawn only while transitioning.
    val infiniteTransition = rememberInfiniteTransition(label = "vpn_animation")

    // Goes from 0.85 up to the target and back again, taking 1400 ms each way. When connected it
    // peaks at 1.15, which pushes the glow about 15% past its box; in other states it peaks at
    // 1.0, so the glow only shrinks and grows back.
    val pulseScale by infiniteTransition.animateFloat(
        initialValue = 0.85f,
        targetValue = if (isConnected) 1.15f else 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse",
    )

    // Uses the default restart mode, so it jumps from 360 back to 0 and turns at a steady speed,
    // one full turn every 1200 ms.
    val spinAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing)
        ),
        label = "rotation"
    )

    // The same source is handed to both clickable variants below, so the press state read here
    // follows whichever circle is showing.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressing scales the whole 230 dp box to 94%, which is about 216 dp. A bouncy spring carries
    // it back when released.
    val buttonScale by animateFloatAsState(
        targetValue = if (isPressed) 0.94f else 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMedium
        ),
        label = "button_scale",
    )

    // Fades for 500 ms toward the color for the new state. Connecting and Disconnecting share
    // primaryContainer, so switching between those two causes no fade.
    val backgroundColor by animateColorAsState(
        targetValue = when (state) {
            ConnectionState.Connected -> MaterialTheme.colorScheme.primary
            ConnectionState.Connecting -> MaterialTheme.colorScheme.primaryContainer
            ConnectionState.Disconnecting -> MaterialTheme.colorScheme.primaryContainer
            ConnectionState.Disconnected -> MaterialTheme.colorScheme.errorContainer
        },
        animationSpec = tween(500),
        label = "background",
    )

    // The glow is primary in every state except Disconnected, which uses error.
    val glowColor by animateColorAsState(
        targetValue = when (state) {
            ConnectionState.Connected -> MaterialTheme.colorScheme.primary
            ConnectionState.Connecting -> MaterialTheme.colorScheme.primary
            ConnectionState.Disconnecting -> MaterialTheme.colorScheme.primary
            ConnectionState.Disconnected -> MaterialTheme.colorScheme.error
        },
        animationSpec = tween(500),
        label = "glow",
    )

    // Used as the icon's content description. In the Connected and Disconnected states it names
    // the action a tap asks for, not the current state.
    val currentDescription = when (state) {
        ConnectionState.Connected -> "Disconnect VPN"
        ConnectionState.Connecting -> "Connecting"
        ConnectionState.Disconnecting -> "Disconnecting"
        ConnectionState.Disconnected -> "Connect VPN"
    }

    // Not animated, so the icon tint and the arc color change at once, while the background fades.
    val buttonContentColor = when (state) {
        ConnectionState.Connected -> MaterialTheme.colorScheme.onPrimary
        ConnectionState.Connecting -> MaterialTheme.colorScheme.primary
        ConnectionState.Disconnecting -> MaterialTheme.colorScheme.primary
        ConnectionState.Disconnected -> MaterialTheme.colorScheme.onErrorContainer
    }

    // The caller's modifier applies only to this outer column. The sizes inside are fixed in dp.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(230.dp)
                .scale(buttonScale),
            contentAlignment = Alignment.Center
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .scale(pulseScale)
            ) {
                // Half the shorter side, 115 dp for the 230 dp box before the pulse. The gradient
                // goes from strong alpha in the middle to transparent at the edge: 0.8 then 0.4
                // when connected, otherwise 0.6 then 0.2.
                val radius = size.minDimension / 2

                // outer glow
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            glowColor.copy(if (isConnected) 0.8f else 0.6f),
                            glowColor.copy(if (isConnected) 0.4f else 0.2f),
                            Color.Transparent
                        ),
                    ),
                    radius = radius
                )
            }

            // ring
            if (isConnected) {
                // The 175 dp ring sits between the 160 dp circle and the 230 dp glow. It pulses
                // with the glow, reaching about 201 dp at a scale of 1.15.
                Canvas(
                    modifier = Modifier
                        .size(175.dp)
                        .scale(pulseScale)
                ) {
                    // Without a radius, the circle fills half the canvas's smaller side, so the 2
                    // dp stroke runs along the canvas edge.
                    drawCircle(
                        color = glowColor.copy(alpha = 0.6f),
                        style = Stroke(width = 2.dp.toPx())
                    )
                }
            }

            // Here the clickable is always on, so tapping while Connected calls onClick. Both
            // variants pass a null indication, so the press scale is the only visual feedback.
            val mainModifier = if (isConnected) {
                // When connected, the circle is filled by connectedButtonBrush rather
                // than backgroundColor. The animated color shows only in the other states and
                // animates from primary when leaving Connected.
                Modifier
                    .size(160.dp)
                    .background(brush = connectedButtonBrush, shape = CircleShape)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
            } else {
                // Clicks are turned off while transitioning, so taps during Connecting or
                // Disconnecting never reach onClick. Disconnected stays tappable.
                Modifier
                    .size(160.dp)
                    .background(color = backgroundColor, shape = CircleShape)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick,
                        enabled = !isTransitioning,
                    )
            }

            // The 160 dp circle centers the arc and the icon on top of each other.
            Box(
                modifier = mainModifier,
                contentAlignment = Alignment.Center
            ) {
                if (isTransitioning) {
                    // The arc fills the circle minus 7 dp on each side. It turns through rotationZ
                    // on a graphics layer, so each angle change rotates what was already drawn
                    // rather than computing a new arc.
                    Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(7.dp)
                            .graphicsLayer {
                                rotationZ = spinAngle
                            }
                    ) {
                        // A 100 degree arc starting at 20 degrees, measured clockwise from the 3
                        // o'clock position, with round stroke ends. The rotation above spins it
                        // around the circle.
                        drawArc(
                            color = buttonContentColor,
                            startAngle = 20f,
                            sweepAngle = 100f,
                            useCenter = false,
                            style = Stroke(
                                width = 4.dp.toPx(),
                                cap = StrokeCap.Round
                            )
                        )
                    }
                }

                // The new icon grows in on a bouncy spring while the old one shrinks out over 150
                // ms. Both are composed during the swap.
                AnimatedContent(
                    targetState = state,
                    transitionSpec = {
                        scaleIn(animationSpec = spring(
                            dampingRatio = Spring.DampingRatioMediumBouncy
                        )) togetherWith scaleOut(animationSpec = tween(150))
                    },
                    label = "vpn_icon"
                ) { targetState ->
                    Icon(
                        modifier = Modifier.size(48.dp),
                        imageVector = when (targetState) {
                            // Disconnecting and Disconnected show the same power icon. A change
                            // between them still runs the swap animation, because the state key
                            // changes.
                            ConnectionState.Connected -> iconForeground
                            ConnectionState.Connecting -> Icons.Default.Shield
                            ConnectionState.Disconnecting -> Icons.Default.PowerSettingsNew
                            ConnectionState.Disconnected -> Icons.Default.PowerSettingsNew
                        },
                        contentDescription = currentDescription,
                        tint = buttonContentColor,
                    )
                }
            }
        }
        // The status label uses AnimatedContent's default transition, keyed on the same state as
        // the icon.
        AnimatedContent(
            targetState = state,
            label = "vpn_status",
            content = {
                when (it) {
                    // Connected text is forced to white with a black shadow at 40% alpha, 8 px of
                    // blur and 4 px lower. The same shadow color is used in both dark and light
                    // theme.
                    ConnectionState.Connected -> {
                        Text(
                            "Connected",
                            style = MaterialTheme.typography.headlineMedium.copy(
                                shadow = Shadow(
                                    color = if (isSystemInDarkTheme())
                                        Color.Black.copy(alpha = 0.4f)
                                    else Color.Black.copy(alpha = 0.4f),
                                    blurRadius = 8f,
                                    offset = Offset(0f, 4f)
                                )
                            ),
                            color = Color.White
                        )
                    }

                    // The other labels keep the theme's default text color.
                    ConnectionState.Connecting -> {
                        Text(
                            "Connecting...",
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }

                    ConnectionState.Disconnecting -> {
                        Text(
                            "Disconnecting",
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }

                    ConnectionState.Disconnected -> {
                        Text(
                            "Disconnected",
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }
                }
            }
        )
    }
}
