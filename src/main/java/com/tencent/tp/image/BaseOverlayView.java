/*
 * Holds the window setup shared by the overlay panels. The constructor gets the WindowManager and
 * prepares centred, wrap-content, translucent parameters for an application window. buildLayout
 * stacks an optional title, the subclass's createLayout content and an optional createButton
 * button, and keeps the result so dismiss can remove it. The added flag is the state that dismiss
 * checks. The button size hooks are for subclasses that build a button.
 */
package com.tencent.tp.image;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel shown in a window of its own, centred over the activity that is its context. A modal
 * overlay dims what is behind it and takes every touch; a non-modal one lets touches through.
 * Subclasses build the panel with buildLayout, add it with container.addView(layout, params) and
 * set added.
 */
public abstract class BaseOverlayView {
    protected Context context;
    protected WindowManager container;
    protected WindowManager.LayoutParams params;
    protected boolean added;
    private View panel;

    public BaseOverlayView(Context context) {
        // The one-argument form is modal.
        this(context, true);
    }

    public BaseOverlayView(Context context, boolean modal) {
        this.context = context;
        this.container = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION ties the window to an activity's window token, which an activity's
        // WindowManager supplies.
        this.params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 0,
                PixelFormat.TRANSLUCENT);
        this.params.gravity = Gravity.CENTER;
        if (modal) {
            // Assigning flags replaces the 0 passed to the constructor. Without a not-touchable
            // flag, the window takes touches inside it, and the dim covers the rest.
            this.params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            this.params.dimAmount = 0.5f;
        } else {
            // NOT_TOUCHABLE hands touches to the window below, and NOT_FOCUSABLE leaves key input
            // with the activity.
            this.params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
    }

    protected LinearLayout buildLayout(String title) {
        return buildLayout(title, false, false);
    }

    /**
     * A compact panel wraps its content with a small padding; a panel without a button row never
     * calls createButton.
     */
    protected LinearLayout buildLayout(String title, boolean compact, boolean noButton) {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(ThemeResources.getWhiteColor());
        // At density 2.0, the normal padding of 10 dp is 20 px and the compact one of 4 dp is 8
        // px. The same value spaces the button above and below.
        int padding = DisplayUtils.dpToPx(this.context, compact ? 4 : 10);
        layout.setPadding(padding, padding, padding, padding);
        if (!compact) {
            layout.setMinimumWidth(DisplayUtils.dpToPx(this.context, 280));
        }
        if (title != null) {
            TextView titleView = new TextView(this.context);
            titleView.setText(title);
            titleView.setTextColor(ThemeResources.getGrayTextColor());
            titleView.setTextSize(18.0f);
            layout.addView(titleView);
        }
        // createLayout is called on every build, so each build gets fresh content views.
        layout.addView(createLayout());
        View button = noButton ? null : createButton();
        if (button != null) {
            // createButton must give the button LinearLayout.LayoutParams or none; a button
            // without params gets no margins.
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            if (buttonParams != null) {
                buttonParams.setMargins(0, padding, 0, padding);
            }
            layout.addView(button);
        }
        // dismiss removes whichever panel was built last.
        this.panel = layout;
        return layout;
    }

    public void dismiss() {
        // Clearing added makes a second dismiss do nothing.
        if (this.added) {
            this.container.removeView(this.panel);
            this.added = false;
        }
    }

    protected abstract View createLayout();

    protected View createButton() {
        return null;
    }

    // In dp.
    protected int buttonWidth() {
        return 120;
    }

    // In dp.
    protected int buttonHeight() {
        return 44;
    }

    protected float buttonTextSize() {
        return 16.0f;
    }
}
