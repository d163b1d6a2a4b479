package com.tencent.tp.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Overlay with a progress bar, a "current/total" counter row and an optional action button. The
 * button exists only when show() gets a non-null label.
 */
public class DownloadProgressView extends BaseOverlayView implements View.OnClickListener {
    private String buttonLabel;
    private Button actionButton;
    private TextView currentText;
    private TextView totalText;
    private ProgressBarView progressBar;
    private OverlayDialog.ButtonListener onClickCallback;

    public DownloadProgressView(Context context) {
        super(context);
    }

    /**
     * Does nothing until the layout has been built, because progressBar is still null before that.
     */
    public void updateProgress(int progress) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(progress);
        }
    }

    /**
     * Only the first call builds and adds the layout. Later calls are ignored, including their
     * title, label and callback, while added stays true. createLayout and createButton read
     * buttonLabel, so it is stored before the layout is built.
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

    /**
     * Does nothing before the layout exists. The text replaces the whole label.
     */
    public void setCurrentCount(String text) {
        if (this.currentText != null) {
            this.currentText.setText(text);
        }
    }

    /**
     * Does nothing before the layout exists. The text is shown as given and the view adds no
     * slash, so callers pass "/10" to get "3/10" next to a current count of "3".
     */
    public void setTotalCount(String text) {
        if (this.totalText != null) {
            this.totalText.setText(text);
        }
    }

    @Override // com.tencent.tp.image.BaseOverlayView
    protected View createLayout() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With a button below, the bottom margin is 0
        // so the button sits close. Without one, all four sides get 20dp.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout layout = new LinearLayout(this.context);
        int padding = DisplayUtils.dpToPx(this.context, 20);
        if (this.buttonLabel != null) {
            barParams.setMargins(padding, padding, padding, 0);
        } else {
            barParams.setMargins(padding, padding, padding, padding);
        }
        layout.setLayoutParams(barParams);
        // 1 is vertical, so the bar stacks above the counter row.
        layout.setOrientation(1);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-1, -2);
        progressParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(this.context, 5));
        ProgressBarView progressView = new ProgressBarView(this.context);
        progressView.setLayoutParams(progressParams);
        progressView.setDrawables(ThemeResources.getProgressFill(this.context), ThemeResources.getProgressTrack(this.context));
        layout.addView(progressView);
        // Kept so updateProgress can reach the bar after the layout is built.
        this.progressBar = progressView;
        layout.addView(createCountRow());
        return layout;
    }

    @Override // com.tencent.tp.image.BaseOverlayView
    protected View createButton() {
        Button button;
        // With a null label no button is created and actionButton stays null, so onClick never
        // matches.
        if (this.buttonLabel != null) {
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-2, -2);
            btnParams.width = DisplayUtils.dpToPx(this.context, buttonWidth());
            btnParams.height = DisplayUtils.dpToPx(this.context, buttonHeight());
            Button btn = new Button(this.context);
            btn.setText(this.buttonLabel);
            btn.setTextColor(ThemeResources.getWhiteColor());
            btn.setTextSize(buttonTextSize());
            Drawable bg = ThemeResources.getBackgroundDrawable(this.context);
            if (bg != null) {
                btn.setBackgroundDrawable(bg);
            }
            btn.setLayoutParams(btnParams);
            this.actionButton = btn;
            this.actionButton.setOnClickListener(this);
            button = btn;
        } else {
            button = null;
        }
        return button;
    }

    protected View createCountRow() {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setLayoutParams(rowParams);
        // 0 is horizontal, so the two counters read side by side, starting as "0/0".
        layout.setOrientation(0);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        TextView tv1 = new TextView(this.context);
        tv1.setText("0");
        tv1.setTextColor(ThemeResources.getGreenColor());
        tv1.setTextSize(18.0f);
        tv1.setLayoutParams(textParams);
        layout.addView(tv1);
        this.currentText = tv1;
        TextView tv2 = new TextView(this.context);
        tv2.setText("/0");
        tv2.setTextColor(ThemeResources.getGrayTextColor());
        tv2.setTextSize(18.0f);
        tv2.setLayoutParams(textParams);
        layout.addView(tv2);
        this.totalText = tv2;
        return layout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the action button reacts. The overlay is dismissed before the callback runs, so the
        // callback sees it already closed.
        if (v == this.actionButton) {
            dismiss();
            if (this.onClickCallback != null) {
                this.onClickCallback.onButtonClick();
            }
        }
    }
}
