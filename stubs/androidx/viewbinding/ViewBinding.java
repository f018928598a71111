/*
 * Stand-in for androidx.viewbinding.ViewBinding (the androidx.databinding:viewbinding artifact,
 * which no registry serves here): the one member the binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
