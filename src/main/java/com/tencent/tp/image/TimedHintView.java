/*
 * Shows a short-lived overlay with an icon and a blue text label in a centred horizontal row, then
 * dismisses it by itself. show stores the text, builds and adds the view once, then starts a
 * one-shot TimerScheduler whose TimedHintListener calls dismiss. TimerScheduler creates its
 * Handler in its constructor, so the dismissal runs on the thread that called show, and that
 * thread needs a Looper.
 */
package com.tencent.tp.image;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimedHintView extends BaseOverlayView {
    private String text;

    public TimedHintView(Context context) {
        super(context, false);
    }

    private ImageView createIconView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The icon size is given in raw pixels, not converted from dp like the margins, so its
        // on-screen size changes with screen density.
        params.width = 51;
        params.height = 56;
        ImageView icon = new ImageView(this.context);
        icon.setImageDrawable(ThemeResources.getImageIcon(this.context));
        icon.setLayoutParams(params);
        return icon;
    }

    private TextView createLabelView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dpToPx(this.context, 5);
        // 10dp on the left separates the label from the icon, with 5dp on the right.
        params.setMargins(margin + margin, 0, margin, 0);
        TextView label = new TextView(this.context);
        label.setText(this.text);
        label.setLayoutParams(params);
        label.setTextColor(ThemeResources.getBlueColor());
        label.setTextSize(14.0f);
        return label;
    }

    public void show(String text) {
        // Repeated calls while added is true are ignored, so no second timer is started.
        if (!this.added) {
            this.text = text;
            LinearLayout layout = buildLayout(null, true, true);
            this.container.addView(layout, this.params);
            this.added = true;
            // Dismiss the hint after 2.5 seconds.
            new TimerScheduler(0, 2500, true, new TimedHintListener(this)).start();
        }
    }

    @Override // com.tencent.tp.image.BaseOverlayView
    protected View createLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dpToPx(this.context, 7);
        // 14dp on the left and right and 7dp above and below the row.
        layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Centres the icon and label in the row.
        layout.setGravity(Gravity.CENTER);
        layout.addView(createIconView());
        layout.addView(createLabelView());
        return layout;
    }
}
