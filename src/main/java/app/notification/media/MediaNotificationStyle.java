package app.notification.media;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.h_2;
import androidx.core.app.i_2;
import androidx.media.d_2;
import androidx.media.e_2;
import androidx.media.f_2;

/**
 * Media notification style. From LOLLIPOP on it configures the platform Notification.MediaStyle;
 * on older versions it builds its own compact and expanded RemoteViews instead.
 */
public class MediaNotificationStyle extends i_2.g_2 {

    PendingIntent contentIntent;
    boolean ongoing;
    MediaSessionCompat.Token mediaSessionToken;

    int[] compactActionIndices = null;

    @Override
    public void b(h_2 builder) {
        // Below LOLLIPOP no platform style is set; the only effect here is making the notification
        // ongoing when the cancel button was requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.a().setStyle(setupMediaStyle(new Notification.MediaStyle()));
        } else if (ongoing) {
            builder.a().setOngoing(true);
        }
    }

    @Override
    public RemoteViews h(h_2 builder) {
        // Returning null from LOLLIPOP on leaves the platform media style to draw the view.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? null : makeCompactContentView();
    }

    @Override
    public RemoteViews i(h_2 builder) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? null : makeExpandedContentView();
    }

    public MediaNotificationStyle setMediaSession(MediaSessionCompat.Token token) {
        mediaSessionToken = token;
        return this;
    }

    /**
     * Called only from the LOLLIPOP branch of b, where Notification.MediaStyle and
     * MediaSession.Token exist. Unset indices or token leave the style's defaults in place.
     */
    Notification.MediaStyle setupMediaStyle(Notification.MediaStyle style) {
        if (compactActionIndices != null) {
            style.setShowActionsInCompactView(compactActionIndices);
        }
        if (mediaSessionToken != null) {
            style.setMediaSession((MediaSession.Token) mediaSessionToken.b());
        }
        return style;
    }

    public MediaNotificationStyle setShowActionsInCompactView(int... actions) {
        compactActionIndices = actions;
        return this;
    }

    private RemoteViews createActionView(i_2.a_2 action) {
        // An action with no intent still shows its icon but gets no click handler.
        boolean tombstone = (action.a() == null);
        RemoteViews button = new RemoteViews(a.a.getPackageName(),
                f_2.a);
        int id = d_2.a;
        button.setImageViewResource(id, action.e());
        if (!tombstone) {
            button.setOnClickPendingIntent(id, action.a());
        }
        // RemoteViews.setContentDescription needs API 15, so older devices get no description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            button.setContentDescription(id, action.j());
        }
        return button;
    }

    RemoteViews makeCompactContentView() {
        // At most 5 actions are shown, taken in order. Up to 3 use one layout and 4 or 5 the
        // other; for example, 7 actions show the first 5 in the larger layout.
        int numActions = Math.min(a.b.size(), 5);
        RemoteViews view = c(false,
                getCompactLayout(numActions), false);

        // Clearing first keeps a rebuilt view from stacking buttons on top of the old ones.
        view.removeAllViews(d_2.d);
        if (numActions > 0) {
            for (int i = 0; i < numActions; i++) {
                RemoteViews button = createActionView(a.b.get(i));
                view.addView(d_2.d, button);
            }
        }

        // When ongoing, the cancel button is shown, given the alpha from e_2.a and wired to
        // contentIntent.
        if (ongoing) {
            view.setViewVisibility(d_2.b, View.VISIBLE);
            view.setInt(d_2.b, "setAlpha",
                    a.a.getResources().getInteger(e_2.a));
            view.setOnClickPendingIntent(d_2.b, contentIntent);
        } else {
            view.setViewVisibility(d_2.b, View.GONE);
        }
        return view;
    }

    /** Builds the view showing the actions chosen with setShowActionsInCompactView. */
    RemoteViews makeExpandedContentView() {
        RemoteViews view = c(false,
                getExpandedLayout(), true);

        final int N = a.b.size();

        int numExtraActionsInView;
        if (compactActionIndices == null) {
            numExtraActionsInView = 0;
        } else {
            // Only the first 3 chosen indices are used; any further ones are ignored.
            numExtraActionsInView = Math.min(compactActionIndices.length, 3);
        }

        // Populate the custom field of the view directly with the new actions:
        view.removeAllViews(d_2.d);
        if (numExtraActionsInView > 0) {
            for (int i=0; i < numExtraActionsInView; i++) {
                if (i >= N) {
                    throw new IllegalArgumentException(String.format(
                            "setShowActionsInCompactView: action %d out of bounds (max %d)", i, N-1));
                }

                final int actionIndex = compactActionIndices[i];
                RemoteViews button = createActionView(a.b.get(actionIndex));
                view.addView(d_2.d, button);
            }
        }

        if (ongoing) {
            view.setViewVisibility(d_2.c, View.GONE);
            view.setViewVisibility(d_2.b, View.VISIBLE);
            view.setOnClickPendingIntent(d_2.b, contentIntent);
            view.setInt(d_2.b, "setAlpha",
                    a.a.getResources().getInteger(e_2.a));
        } else {
            view.setViewVisibility(d_2.c, View.VISIBLE);
            view.setViewVisibility(d_2.b, View.GONE);
        }
        return view;
    }

    int getCompactLayout(int numActions) {
        return numActions <= 3 ? f_2.c : f_2.b;
    }

    int getExpandedLayout() {
        return f_2.d;
    }

    public MediaNotificationStyle setCancelButtonIntent(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    /**
     * Has an effect only below LOLLIPOP; on newer versions the flag stays as it was.
     */
    public MediaNotificationStyle setShowCancelButton(boolean show) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ongoing = show;
        }
        return this;
    }
}
