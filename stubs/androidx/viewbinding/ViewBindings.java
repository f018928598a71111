/*
 * Stand-in for androidx.viewbinding.ViewBindings (the androidx.databinding:viewbinding artifact,
 * which no registry serves here): finds a bound view by id below the root.
 */
package androidx.viewbinding;

import android.view.View;

public class ViewBindings {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return (T) rootView.findViewById(id);
    }
}
