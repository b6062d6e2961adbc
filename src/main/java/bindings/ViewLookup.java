package bindings;

import android.view.View;
import android.view.ViewGroup;

public final class ViewLookup {
    /**
     * The first view with the id found under one of root's children, in child order; null when
     * root has no children or none holds it.
     */
    public static View findChild(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
