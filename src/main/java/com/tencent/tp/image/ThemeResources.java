/*
 * Supplies colors and drawables for the overlay views. Colors are built by packing RGBA components
 * into an ARGB int. Drawables are made from embedded PNG byte arrays through DrawableFactory, with
 * two pairs joined into selectors. Each getter builds its value again on every call, and nothing
 * is cached.
 */
package com.tencent.tp.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ThemeResources {
    // Packs the components into an ARGB color int; alpha is the last argument.
    public static int rgba(int red, int green, int blue, int alpha) {
        // Each component is masked to its low 8 bits, so 256 becomes 0 instead of spilling into
        // the next byte. Example: rgba(49, 148, 216, 255) gives 0xFF3194D8.
        return ((alpha & 255) << 24) | ((red & 255) << 16) | ((green & 255) << 8) | (blue & 255);
    }

    public static Drawable getPrimaryIcon() {
        return DrawableFactory.fromPng(PrimaryIconPng.pngBytes);
    }

    /**
     * Builds a new selector from two PNG drawables on each call; DownloadProgressView uses it as
     * the button background and checks it for null.
     */
    public static Drawable getBackgroundDrawable(Context context) {
        return DrawableFactory.createSelector(DrawableFactory.fromPng(ButtonNormalPng.pngBytes),
                DrawableFactory.fromPng(ButtonPressedPng.pngData));
    }

    public static Drawable getSecondaryIcon() {
        return DrawableFactory.fromPng(SecondaryIconPng.pngData);
    }

    public static Drawable getHighlightDrawable(Context context) {
        return DrawableFactory.createSelector(DrawableFactory.fromPng(PngImage.pngBytes),
                DrawableFactory.fromPng(PngDataLarge.data));
    }

    public static Drawable getTertiaryIcon() {
        return DrawableFactory.fromPng(PngDataSmall.data);
    }

    public static Drawable getProgressTrack(Context context) {
        return DrawableFactory.fromPng(ProgressTrackPng.pngBytes);
    }

    /**
     * Opaque gray, 0xFF7C7C7C.
     */
    public static int getGrayTextColor() {
        return rgba(124, 124, 124, 255);
    }

    public static Drawable getProgressFill(Context context) {
        return DrawableFactory.fromPng(ProgressFillPng.pngBytes);
    }

    public static int getWhiteColor() {
        return rgba(255, 255, 255, 255);
    }

    public static Drawable getImageIcon(Context context) {
        return DrawableFactory.fromPng(PngResource.pngBytes);
    }

    public static int getBlueColor() {
        return rgba(49, 148, 216, 255);
    }

    /**
     * Opaque green, 0xFF40C144.
     */
    public static int getGreenColor() {
        return rgba(64, 193, 68, 255);
    }
}
