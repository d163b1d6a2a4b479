/*
 * The bar draws nothing itself: all drawing comes from the layered background. The progress is
 * stored apart from the drawables, so setProgress and setDrawables can be called in either order.
 */
package com.tencent.tp.image;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

/**
 * Its background is the track with the fill over it, the fill clipped to the share of the width
 * that the progress gives.
 */
public class ProgressBarView extends View {
    private ClipDrawable fill;
    private int progress;

    public ProgressBarView(Context context) {
        super(context);
    }

    public void setDrawables(Drawable fill, Drawable track) {
        this.fill = new ClipDrawable(fill, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        setBackground(new LayerDrawable(new Drawable[] {track, this.fill}));
        // Reapplies a progress that was set before the drawables existed.
        setProgress(this.progress);
    }

    /**
     * progress is a percentage, 0 to 100. A clip level of 10000 shows the whole fill.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.fill != null) {
            // 40 gives level 4000, which shows the left 40% of the fill. This method does not
            // clamp values outside 0 to 100.
            this.fill.setLevel(progress * 100);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the space offered unless the spec is unspecified. Height resolves to the
        // background's minimum height, capped by an AT_MOST spec, so a wrap_content bar is as tall
        // as its drawables require.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
