/*
 * Serves only as the container of the ButtonListener callback type that the overlays use.
 */
package com.tencent.tp.image;

public class OverlayDialog {
    /**
     * Called when an overlay's action button is clicked, after the overlay is dismissed.
     */
    public interface ButtonListener {
        void onButtonClick();
    }
}
