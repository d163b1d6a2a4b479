/*
 * Converts dp to pixels for this display, for example 3 dp at density 1.5 gives 4.5 + 0.5,
 * truncated to 5.
 */
package com.tencent.tp.image;

import android.content.Context;

public class DisplayUtils {
    // Rounds to the nearest pixel with the display's density.
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
