/*
 * Fixed Compose colors in ARGB hex; the first byte is alpha, so 0x61 is about 38% opaque.
 */
package ch.root.perigonmobile.common.theme

import androidx.compose.ui.graphics.Color

internal object Colors {

    val blackSecondary = Color(0x61_00_00_00)

    val blue200 = Color(0xFF_44_8A_FF)
    val blue900 = Color(0xFF_0D_47_A1)

    val lightGray = Color(0xD3_D3_D3_D3)

    val whiteSecondary = Color(0xB3_FF_FF_FF)
}
