/*
 * Gives a view a rounded-rectangle background. Each call builds a new drawable, so styled views
 * share no drawable state.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welveza.okdownloader.R;

public class UiUtils {
    /**
     * Gives a section its look: a rounded background in the section colour.
     */
    public static void styleView(Activity activity, View view) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(activity.getResources().getColor(R.color.section_background, activity.getTheme()));
        // 12 dp converted to pixels: on a density-2.0 screen the radius is 24 px.
        background.setCornerRadius(12 * activity.getResources().getDisplayMetrics().density);
        view.setBackground(background);
    }
}
