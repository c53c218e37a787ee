/*
 * Helpers shared by the Robolectric tests. idleUntil alternates running the paused main looper
 * with short real sleeps, so work that finishes on other threads can post back and be seen. Opened
 * is a JUnit rule that keeps each controller it opens and closes them all afterwards. toPng lays
 * out an unmeasured view at a fixed 480x800 and renders it to a file, and dump writes an indented
 * text tree of a view hierarchy.
 */
package com.privetec.carinsurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: wait for background work (Glide), dump views, render a view to PNG. */
public final class Screens {
    private Screens() {}

    /** The screens a test opens (created, started, resumed), closed after it. */
    public static final class Opened extends ExternalResource {
        /**
         * Controllers in the order open created them; after closes every one, and ExternalResource
         * calls after in a finally, so this also happens when the test fails.
         */
        private final List<ActivityController<?>> controllers = new ArrayList<>();

        public <T extends Activity> T open(Class<T> cls, Intent intent) {
            // setup() drives create, start, postCreate, resume and visible, so the returned
            // Activity is already on screen.
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            return c.get();
        }

        @Override
        protected void after() {
            for (ActivityController<?> c : controllers) {
                c.close();
            }
        }
    }

    /** Idles the main looper until cond holds (Glide decodes on its own threads). */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) {
        // The deadline runs on the wall clock, not Robolectric's clock: idle() only runs tasks
        // already due, so delayed posts are never reached here. A condition that never holds, as
        // some callers pass, turns this into a fixed wait of timeoutMs.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            // An interrupt restores the flag and returns false, without checking cond again.
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
        }
        // One last idle and check after the deadline, so work that arrived during the final sleep
        // still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Draws the view (e.g. a window's decor view) into a bitmap and writes it as PNG. Needs @GraphicsMode(NATIVE). */
    public static Bitmap toPng(View root, File out) throws IOException {
        // A view that was never laid out has width or height 0, and createBitmap rejects a zero
        // size, so it is forced to 480x800 pixels first.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // mkdirs returns false when the directory already exists; that result is ignored, and a
        // directory that can't be made surfaces as a failure of the FileOutputStream below.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IOException("compress failed");
        }
        return bmp;
    }

    public static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            // An id found in the resource table prints as @name; an id with no entry, such as one
            // generated at run time, makes getResourceEntryName throw and prints as # with the id
            // in hex.
            try { sb.append(" @").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException e) { sb.append(" #").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof android.widget.TextView) sb.append(" \"").append(((android.widget.TextView) v).getText()).append('"');
        // Each line ends with the view's laid-out size, e.g. "[480x800]", or "[0x0]" for a view
        // not yet laid out.
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are dumped depth-first, each level indented by two more spaces than its
            // parent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
