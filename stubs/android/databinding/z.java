// Stand-in for the data binding runtime, which no registry here serves: only what
// ShowEditAdapter calls. A binding that holds the inflated layout; i() gives its root view.
package android.databinding;

import android.view.View;

public class z {

    private final View root;

    z(View root) {
        this.root = root;
    }

    public View i() {
        return root;
    }
}
