// Stand-in for the data binding runtime, which no registry here serves: only what
// ShowEditAdapter calls. A binding that holds the inflated layout; getRoot() gives its root view.
package android.databinding;

import android.view.View;

public class ViewDataBinding {

    private final View root;

    ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
