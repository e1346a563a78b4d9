package app.hrd.ui;

import android.content.Context;
import android.view.View;

import com.talsazo.hrd.helper.RequestHelper;

public final class RequestManagers {

    /**
     * The cast throws ClassCastException if Glide returns a manager that is not a RequestHelper.
     */
    public static RequestHelper getHelperForContext(Context context) {
        return (RequestHelper) com.bumptech.glide.Glide.with(context);
    }

    public static RequestHelper getHelperForView(View viewToSearchFrom) {
        return (RequestHelper) com.bumptech.glide.Glide.with(viewToSearchFrom);
    }
}
