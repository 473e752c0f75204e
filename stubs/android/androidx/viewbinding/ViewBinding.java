// Stand-in for androidx.viewbinding:viewbinding (the interface the Android Gradle plugin ships and the
// generated *Binding classes implement), which the Maven registry here does not serve.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
