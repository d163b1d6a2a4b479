/*
 * Builds drawables from PNG bytes held in memory and pairs two drawables into a pressed/normal
 * selector. The drawables OverlayTest checks are built through these helpers.
 */
package com.tencent.tp.image;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {
    public static Drawable fromPng(byte[] png) {
        // BitmapFactory returns a null bitmap for bytes it cannot decode.
        return new BitmapDrawable(Resources.getSystem(), BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    /**
     * Shows pressed while the view is pressed and normal otherwise.
     */
    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_pressed}, pressed);
        // The empty state set matches every state, and StateListDrawable uses the first match, so
        // this entry must come after the pressed one.
        selector.addState(new int[0], normal);
        return selector;
    }
}
