/*
 * Maps a view's drawable states to colours for tints and backgrounds.
 */
package com.galdetia.doraemon.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/** Builds colour state lists and selectors for the views' states. */
public class ColorUtil {

    /**
     * A negated state id matches when that state is absent, here when the view is disabled.
     */
    private static final int DISABLED = -android.R.attr.state_enabled;

    public static ColorStateList createColorStateList(int disabled, int pressed, int focused, int selected, int normal) {
        // The first matching state set wins and the empty set matches everything, so order gives
        // priority. A disabled, pressed view gets the disabled colour, and normal applies only
        // when no other state holds.
        return new ColorStateList(
                new int[][]{{DISABLED}, {android.R.attr.state_pressed}, {android.R.attr.state_focused},
                        {android.R.attr.state_selected}, {}},
                new int[]{disabled, pressed, focused, selected, normal});
    }

    public static StateListDrawable createSelector(int pressed, int normal, int disabled) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{DISABLED}, new ColorDrawable(disabled));
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        // Added last as the fallback; this selector has no focused or selected state.
        selector.addState(new int[]{}, new ColorDrawable(normal));
        return selector;
    }
}
