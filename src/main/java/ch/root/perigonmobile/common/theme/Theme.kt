/*
 * Wraps Compose content in a Material light color scheme; primary and secondary come from the
 * colorPrimary and colorAccent resources, and the rest keep lightColors defaults.
 */
package ch.root.perigonmobile.common.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ch.root.perigonmobile.common.R

@Composable
fun PerigonMobileTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(id = R.color.colorPrimary),
            secondary = colorResource(id = R.color.colorAccent),
        ),
        content = content,
    )
}
