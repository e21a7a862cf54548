/*
 * Classifies a packed Android color int as bright or dark.
 */
package ch.root.perigonmobile.tools;

import android.graphics.Color;

public class ColorT
{
    public static boolean IsBright(int color) {
        // perceived brightness from weighted RGB components
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        // Alpha is ignored; pure red gives 255*299/1000 = 76, which is not over 125, so it counts
        // as dark.
        boolean isNear2White = luminance > 125;
        return isNear2White;
    }
}
