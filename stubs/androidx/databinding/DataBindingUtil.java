/*
 * Stand-in for androidx.databinding.DataBindingUtil, whose runtime the registries reached here do
 * not serve. It sets the layout as the activity's content and builds the binding class that the
 * layout's root names in its android:tag, passing it the root view.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        try {
            // Unlike the library, which gets bindings from its generated mapper, this stub builds
            // the class named in the root's tag.
            return (T) Class.forName((String) root.getTag()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding class for layout " + layoutId, e);
        }
    }
}
