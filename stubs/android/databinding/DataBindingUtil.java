// Stand-in for the data binding runtime, which no registry here serves: only what
// ShowEditAdapter calls. inflate() inflates a layout and hands back its binding.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Attached, inflate() gives back the parent: the layout's root is its last child.
        return new ViewDataBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }
}
