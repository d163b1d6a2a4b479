/*
 * Checks the overlays through Robolectric's window manager: the download overlay's single show and
 * view updates, its button click, the timed hint's dismissal, TimerScheduler ticks,
 * ThemeResources.rgba and the PNG-backed drawables. A plain Activity serves as the context, and
 * OverlayExample's helpers inspect the added windows.
 */
package com.tencent.tp.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private Activity activity;
    /**
     * The callbacks append here, so a test can assert their order and count.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadProgressShowsOnceAndReachesItsViews() {
        DownloadProgressView view = new DownloadProgressView(activity);
        // Values set before show are not kept: after show the bar is 0% and the counts read 0 and
        // /0.
        view.updateProgress(70);
        view.setCurrentCount("7");
        view.setTotalCount("/9");
        view.show("Title", "Cancel", () -> events.add("first"));
        // A second show while shown is ignored: there is still one window, titled Title rather
        // than Other.
        view.show("Other", "Other", () -> events.add("second"));
        assertEquals(1, OverlayExample.screen().size());
        assertEquals(1, OverlayExample.find(OverlayExample.screen(), "Title").size());
        assertEquals(0, OverlayExample.find(OverlayExample.screen(), "Other").size());
        ProgressBarView bar = (ProgressBarView) OverlayExample.find(OverlayExample.screen(), ProgressBarView.class).get(0);
        assertEquals(0, OverlayExample.filledPercent(bar));
        assertEquals(1, OverlayExample.find(OverlayExample.screen(), "0").size());
        assertEquals(1, OverlayExample.find(OverlayExample.screen(), "/0").size());
        // The one-argument constructor made the overlay modal.
        assertTrue((view.params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);

        // After show the updates reach the views, and 40 fills 40% of the bar.
        view.updateProgress(40);
        view.setCurrentCount("4");
        view.setTotalCount("/10");
        assertEquals(40, OverlayExample.filledPercent(bar));
        assertEquals(1, OverlayExample.find(OverlayExample.screen(), "4").size());
        assertEquals(1, OverlayExample.find(OverlayExample.screen(), "/10").size());
    }

    @Test
    public void aClickDismissesThenCallsBackAndNoLabelGivesNoButton() {
        DownloadProgressView view = new DownloadProgressView(activity);
        // The callback records added at click time; false proves the dismissal ran before the
        // listener.
        view.show(null, "Cancel", () -> events.add("clicked, added=" + view.added));
        OverlayExample.find(OverlayExample.screen(), "Cancel").get(0).performClick();
        idle();
        assertEquals(List.of("clicked, added=false"), events);
        assertEquals(0, OverlayExample.screen().size());

        // A null label gives no Button, but the overlay still shows.
        new DownloadProgressView(activity).show("Title", null, null);
        assertEquals(0, OverlayExample.find(OverlayExample.screen(), Button.class).size());
        assertEquals(1, OverlayExample.screen().size());
    }

    @Test
    public void timedHintIsDismissedByItsTimer() throws Exception {
        TimedHintView hint = new TimedHintView(activity);
        hint.show("Saved");
        // The hint is non-modal, so touches pass through it.
        assertTrue((hint.params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(1, OverlayExample.find(OverlayExample.screen(), "Saved").size());
        // Waits past the hint's display time in real time, then idles so the dismissal is applied.
        Thread.sleep(2700);
        idle();
        assertEquals(0, OverlayExample.screen().size());
    }

    @Test
    public void timerSchedulerTicksOnceOrRepeatsUntilCancelled() throws Exception {
        // The one-shot scheduler must fire exactly once with 7. The repeating one is not given
        // start() here, yet must produce at least three ticks within 300 ms. After cancel and a 50
        // ms settle, the count must not grow over another 100 ms.
        new TimerScheduler(7, 20, true, value -> events.add("once " + value)).start();
        TimerScheduler repeating = new TimerScheduler(3, 20, false, value -> events.add("again " + value));
        Thread.sleep(300);
        idle();
        repeating.cancel();
        Thread.sleep(50);
        idle();
        int ticks = events.size();
        assertEquals(1, events.stream().filter("once 7"::equals).count());
        assertTrue(events.stream().filter("again 3"::equals).count() >= 3);
        Thread.sleep(100);
        idle();
        assertEquals(ticks, events.size());
    }

    @Test
    public void rgbaMasksEachComponent() {
        // Components pack as alpha, red, green, blue: 49, 148 and 216 are 0x31, 0x94 and 0xD8
        // under alpha 0xFF.
        assertEquals(0xFF3194D8, ThemeResources.rgba(49, 148, 216, 255));
        // Each component is masked to 8 bits: red -1 becomes 0xFF, green 256 becomes 0x00, blue
        // 0x1FF becomes 0xFF and alpha 0x101 becomes 0x01.
        assertEquals(0x01FF00FF, ThemeResources.rgba(-1, 256, 0x1FF, 0x101));
    }

    @Test
    public void everyDrawableDecodesAndSelectorsTellPressedApart() throws Exception {
        // The entries line up by index with the drawables array, and a null drawable leaves that
        // PNG without a size check.
        byte[][] pngs = {PrimaryIconPng.pngBytes, ButtonNormalPng.pngBytes, ButtonPressedPng.pngData,
            SecondaryIconPng.pngData, PngImage.pngBytes, PngDataLarge.data, PngDataSmall.data,
            ProgressTrackPng.pngBytes, ProgressFillPng.pngBytes, PngResource.pngBytes};
        Drawable[] drawables = {ThemeResources.getPrimaryIcon(), ThemeResources.getBackgroundDrawable(activity),
            null, ThemeResources.getSecondaryIcon(), ThemeResources.getHighlightDrawable(activity), null,
            ThemeResources.getTertiaryIcon(), ThemeResources.getProgressTrack(activity),
            ThemeResources.getProgressFill(activity), ThemeResources.getImageIcon(activity)};
        for (int i = 0; i < pngs.length; i++) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(pngs[i]));
            if (drawables[i] != null) {
                // The intrinsic size must equal the image's pixel size.
                assertEquals(image.getWidth(), drawables[i].getIntrinsicWidth());
                assertEquals(image.getHeight(), drawables[i].getIntrinsicHeight());
            }
        }
        // Indexes 1 and 4 are selectors; pressing must switch the current drawable to one with a
        // different bitmap.
        for (Drawable selector : new Drawable[] {drawables[1], drawables[4]}) {
            Drawable normal = selector.getCurrent();
            assertTrue(selector.setState(new int[] {android.R.attr.state_pressed}));
            assertNotSame(((BitmapDrawable) normal).getBitmap(), ((BitmapDrawable) selector.getCurrent()).getBitmap());
        }
    }
}
