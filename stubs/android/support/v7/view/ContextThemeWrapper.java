/*
 * Stand-in for appcompat-v7's ContextThemeWrapper, whose AAR can't be merged into this build's resources:
 * Glide names it in the code that loads a placeholder or error drawable by id, and the JVM (unlike a
 * device) fails that code outright when the class is absent. With it, Glide finds no AppCompatResources
 * and falls back to the framework's drawables, as it does on a device without appcompat.
 */
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
        getTheme().setTo(theme);
    }
}
