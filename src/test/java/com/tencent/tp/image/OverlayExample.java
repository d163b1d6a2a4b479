/*
 * Drives the download and hint overlays step by step, printing the window tree after each step,
 * and supplies the view lookups that OverlayTest uses. screen reads the roots registered with
 * WindowManagerGlobal, find walks them depth first, and filledPercent reads the progress bar's
 * clip level.
 */
package com.tencent.tp.image;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dalmeren.xml.tencent.TencentMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The overlay controls over the game activity, started as the console starts it: a download
 * progress overlay with a Cancel button and a timed hint. Prints what is on the screen after each
 * step. Not a test: surefire does not pick it up; the README's example command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayExample {
    @Test
    public void run() throws Exception {
        // The overlays need this running activity as their context.
        Activity activity = Robolectric.buildActivity(TencentMainActivity.class).create().start().resume().get();
        DownloadProgressView download = new DownloadProgressView(activity);
        download.show("Downloading resources", "Cancel", () -> System.out.println("listener: Cancel clicked"));
        download.updateProgress(40);
        download.setCurrentCount("4");
        download.setTotalCount("/10");
        new TimedHintView(activity).show("Resources are up to date");
        printScreen("Shown");
        find(screen(), "Cancel").get(0).performClick();
        // Runs whatever the click posted to the main looper, so the dismissal shows in the next
        // print.
        shadowOf(Looper.getMainLooper()).idle();
        printScreen("After clicking Cancel");
        // Waits past the hint's display time in real time, then idles the main looper so the
        // dismissal that follows is applied.
        Thread.sleep(2600);
        shadowOf(Looper.getMainLooper()).idle();
        printScreen("2.6 s later");
    }

    /** The overlays' root views, the activity's own window left out. */
    static List<View> screen() {
        List<View> views = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            // The activity's root is matched by class name because the decor view class belongs to
            // the framework's internals.
            if (!root.getClass().getName().contains("DecorView")) {
                views.add(root);
            }
        }
        return views;
    }

    /** The views under the roots whose text is the given one, or of the given class. */
    static List<View> find(List<View> roots, Object textOrClass) {
        List<View> found = new ArrayList<>();
        for (View view : roots) {
            // && binds tighter than ||, so a view matches by equal text or by exactly the class;
            // subclasses do not match. A text never equals a Class, so one parameter serves both
            // searches.
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(textOrClass)
                    || view.getClass() == textOrClass) {
                found.add(view);
            }
            // Children are searched even after the parent matched, so every match is returned, in
            // depth-first order.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    found.addAll(find(List.of(group.getChildAt(i)), textOrClass));
                }
            }
        }
        return found;
    }

    /** The share of the bar's width, in percent, that its fill covers. */
    static int filledPercent(View bar) {
        // Layer 1 is the ClipDrawable that ProgressBarView puts over the track, so level 4000
        // gives 40.
        return ((LayerDrawable) bar.getBackground()).getDrawable(1).getLevel() / 100;
    }

    private static void printScreen(String when) {
        System.out.println("== " + when + ": " + screen().size() + " overlay(s)");
        for (View root : screen()) {
            print(root, "  ");
        }
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Buttons are TextViews, so their labels print too.
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ProgressBarView) {
            line += " " + filledPercent(view) + "% filled";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
