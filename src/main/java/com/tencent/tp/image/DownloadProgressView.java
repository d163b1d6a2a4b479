/*
 * Shows an overlay with a progress bar above a green current-count label and a gray total-count
 * label, plus an optional action button that closes the overlay and then calls back. show stores
 * the button label and callback, then builds the view tree once through the base class and adds it
 * to the container. The createLayout and createButton overrides read that stored label to decide
 * the margins and whether a button exists. The update methods write into the bar and text views
 * captured while building, and do nothing before that.
 */
package com.tencent.tp.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadProgressView extends BaseOverlayView implements View.OnClickListener {
    /**
     * Null means no button: createButton returns null and createLayout puts a 20dp margin below
     * the content as well.
     */
    private String buttonLabel;
    private Button actionButton;
    private TextView currentText;
    private TextView totalText;
    private ProgressBarView progressBar;
    /**
     * May be null, in which case onClick only dismisses.
     */
    private OverlayDialog.ButtonListener onClickCallback;

    public DownloadProgressView(Context context) {
        super(context);
    }

    /**
     * Does nothing until the layout has been built; values sent earlier are dropped, not queued.
     */
    public void updateProgress(int progress) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(progress);
        }
    }

    /**
     * Only the first call takes effect while added is true, so later calls keep the first title,
     * label and callback. The label and callback are stored before buildLayout runs, so any
     * override it reaches sees the new values.
     */
    public void show(String title, String label, OverlayDialog.ButtonListener callback) {
        if (!this.added) {
            this.buttonLabel = label;
            this.onClickCallback = callback;
            LinearLayout layout = buildLayout(title);
            this.container.addView(layout, this.params);
            this.added = true;
        }
    }

    public void setCurrentCount(String text) {
        if (this.currentText != null) {
            this.currentText.setText(text);
        }
    }

    /**
     * The text replaces the whole label, so the '/' in the initial "/0" stays only if the caller
     * includes it.
     */
    public void setTotalCount(String text) {
        if (this.totalText != null) {
            this.totalText.setText(text);
        }
    }

    @Override // com.tencent.tp.image.BaseOverlayView
    protected View createLayout() {
        // With a button below, the bottom margin is 0 so the button sits close. Without one, all
        // four sides get 20dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(this.context);
        int margin = DisplayUtils.dpToPx(this.context, 20);
        if (this.buttonLabel != null) {
            layoutParams.setMargins(margin, margin, margin, 0);
        } else {
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        layout.setLayoutParams(layoutParams);
        // The bar stacks above the counter row.
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 5dp gap under the bar separates it from the counter row.
        progressParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(this.context, 5));
        ProgressBarView progressView = new ProgressBarView(this.context);
        progressView.setLayoutParams(progressParams);
        progressView.setDrawables(ThemeResources.getProgressFill(this.context), ThemeResources.getProgressTrack(this.context));
        layout.addView(progressView);
        // Kept so updateProgress can reach the bar; until this point it is null and updates are
        // ignored.
        this.progressBar = progressView;
        layout.addView(createCountRow());
        return layout;
    }

    @Override // com.tencent.tp.image.BaseOverlayView
    protected View createButton() {
        if (this.buttonLabel != null) {
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Width and height come from the base class in dp and are converted to pixels, while
            // the text size is passed as is, which setTextSize reads as sp.
            btnParams.width = DisplayUtils.dpToPx(this.context, buttonWidth());
            btnParams.height = DisplayUtils.dpToPx(this.context, buttonHeight());
            Button btn = new Button(this.context);
            btn.setText(this.buttonLabel);
            btn.setTextColor(ThemeResources.getWhiteColor());
            btn.setTextSize(buttonTextSize());
            Drawable bg = ThemeResources.getBackgroundDrawable(this.context);
            // The background is applied only when the theme returns one, so a null drawable leaves
            // the platform default in place.
            if (bg != null) {
                btn.setBackgroundDrawable(bg);
            }
            btn.setLayoutParams(btnParams);
            this.actionButton = btn;
            // This view is its own listener, and onClick matches clicks against this stored
            // reference.
            this.actionButton.setOnClickListener(this);
            return btn;
        } else {
            return null;
        }
    }

    /**
     * Builds a horizontal row of two 18sp labels that share one wrap-content params object.
     */
    protected View createCountRow() {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setLayoutParams(rowParams);
        // The two counters read side by side, starting as "0/0".
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView currentView = new TextView(this.context);
        currentView.setText("0");
        currentView.setTextColor(ThemeResources.getGreenColor());
        currentView.setTextSize(18.0f);
        currentView.setLayoutParams(textParams);
        layout.addView(currentView);
        // Stored so setCurrentCount can change it later.
        this.currentText = currentView;
        TextView totalView = new TextView(this.context);
        totalView.setText("/0");
        totalView.setTextColor(ThemeResources.getGrayTextColor());
        totalView.setTextSize(18.0f);
        totalView.setLayoutParams(textParams);
        layout.addView(totalView);
        this.totalText = totalView;
        return layout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only clicks on the action button count, and dismiss is called before the callback runs.
        if (v == this.actionButton) {
            dismiss();
            if (this.onClickCallback != null) {
                this.onClickCallback.onButtonClick();
            }
        }
    }
}
