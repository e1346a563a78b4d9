/*
 * Static helpers returning Glide's RequestManager, tied to a Context's lifecycle or to the
 * lifecycle Glide finds from a View.
 */
package app.hrd.ui;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;

public final class RequestManagers {

    /**
     * Glide's request manager for the context's lifecycle.
     */
    public static RequestManager getHelperForContext(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }

    public static RequestManager getHelperForView(View viewToSearchFrom) {
        return com.bumptech.glide.Glide.with(viewToSearchFrom);
    }
}
