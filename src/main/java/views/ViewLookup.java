package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewLookup {
    public static View findChildViewById(View view, int id) {
        return ViewBindings.findChildViewById(view, id);
    }
}
