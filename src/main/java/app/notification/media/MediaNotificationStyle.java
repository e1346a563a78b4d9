/*
 * Styles a media-playback notification through NotificationCompat. On LOLLIPOP and later, apply
 * hands the job to the platform Notification.MediaStyle, and makeContentView and
 * makeBigContentView return null. Below LOLLIPOP the style draws its own RemoteViews: an expanded
 * view with up to five actions, a compact view with up to three chosen ones, and an optional
 * cancel button. The setters only store fields that apply and the view builders read later, so
 * they must run before the notification is built.
 */
package app.notification.media;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.media.R;

public class MediaNotificationStyle extends NotificationCompat.Style {

    /**
     * Click target of the cancel button, wired only when ongoing is true.
     */
    PendingIntent contentIntent;
    /**
     * setShowCancelButton changes this only below LOLLIPOP. It controls the cancel button in both
     * views and the ongoing flag in apply.
     */
    boolean ongoing;
    MediaSessionCompat.Token mediaSessionToken;

    /**
     * Positions in the builder's action list, not action IDs; null adds no compact actions.
     */
    int[] compactActionIndices = null;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.getBuilder().setStyle(setupMediaStyle(new Notification.MediaStyle()));
        } else if (ongoing) {
            builder.getBuilder().setOngoing(true);
        }
    }

    @Override
    public RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builder) {
        // Null on LOLLIPOP and later, leaving layout to the platform style set in apply.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? null : makeCompactContentView();
    }

    @Override
    public RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builder) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? null : makeExpandedContentView();
    }

    public MediaNotificationStyle setMediaSession(MediaSessionCompat.Token token) {
        mediaSessionToken = token;
        return this;
    }

    /**
     * Called only from the LOLLIPOP branch of apply, where Notification.MediaStyle and
     * MediaSession.Token exist. Unset indices or token leave the style's defaults in place.
     */
    Notification.MediaStyle setupMediaStyle(Notification.MediaStyle style) {
        if (compactActionIndices != null) {
            style.setShowActionsInCompactView(compactActionIndices);
        }
        if (mediaSessionToken != null) {
            style.setMediaSession((MediaSession.Token) mediaSessionToken.getToken());
        }
        return style;
    }

    public MediaNotificationStyle setShowActionsInCompactView(int... actions) {
        compactActionIndices = actions;
        return this;
    }

    private RemoteViews createActionView(NotificationCompat.Action action) {
        // An action with no PendingIntent keeps its icon but gets no click handler.
        boolean tombstone = (action.getActionIntent() == null);
        RemoteViews button = new RemoteViews(mBuilder.mContext.getPackageName(),
                R.layout.notification_media_action);
        int id = R.id.action0;
        button.setImageViewResource(id, action.getIcon());
        if (!tombstone) {
            button.setOnClickPendingIntent(id, action.getActionIntent());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            button.setContentDescription(id, action.getTitle());
        }
        return button;
    }

    RemoteViews makeExpandedContentView() {
        // Caps at five: with seven actions, the first five appear in list order and the last two
        // are dropped.
        int numActions = Math.min(mBuilder.mActions.size(), 5);
        RemoteViews view = applyStandardTemplate(false,
                getExpandedLayout(numActions), false);

        // Cleared first so the container holds only the buttons added below.
        view.removeAllViews(R.id.media_actions);
        if (numActions > 0) {
            for (int i = 0; i < numActions; i++) {
                RemoteViews button = createActionView(mBuilder.mActions.get(i));
                view.addView(R.id.media_actions, button);
            }
        }

        // When ongoing, the cancel button is shown, given the alpha from cancel_button_image_alpha and wired to
        // contentIntent.
        if (ongoing) {
            view.setViewVisibility(R.id.cancel_action, View.VISIBLE);
            view.setInt(R.id.cancel_action, "setAlpha",
                    mBuilder.mContext.getResources().getInteger(R.integer.cancel_button_image_alpha));
            view.setOnClickPendingIntent(R.id.cancel_action, contentIntent);
        } else {
            view.setViewVisibility(R.id.cancel_action, View.GONE);
        }
        return view;
    }

    /** Builds the view showing the actions chosen with setShowActionsInCompactView. */
    RemoteViews makeCompactContentView() {
        RemoteViews view = applyStandardTemplate(false,
                getCompactLayout(), true);

        final int N = mBuilder.mActions.size();

        int numExtraActionsInView;
        if (compactActionIndices == null) {
            numExtraActionsInView = 0;
        } else {
            // Only the first three indices count, so {0, 2, 3, 4} shows actions 0, 2 and 3.
            numExtraActionsInView = Math.min(compactActionIndices.length, 3);
        }

        // Populate the custom field of the view directly with the new actions:
        view.removeAllViews(R.id.media_actions);
        if (numExtraActionsInView > 0) {
            for (int i=0; i < numExtraActionsInView; i++) {
                // The check uses the loop position i. With two actions and indices {0, 1, 1}, i
                // reaches 2, 2 >= N holds, and the build throws.
                if (i >= N) {
                    throw new IllegalArgumentException(String.format(
                            "setShowActionsInCompactView: action %d out of bounds (max %d)", i, N-1));
                }

                final int actionIndex = compactActionIndices[i];
                RemoteViews button = createActionView(mBuilder.mActions.get(actionIndex));
                view.addView(R.id.media_actions, button);
            }
        }

        // The cancel button takes end_padder's place: one is visible and the other gone.
        if (ongoing) {
            view.setViewVisibility(R.id.end_padder, View.GONE);
            view.setViewVisibility(R.id.cancel_action, View.VISIBLE);
            view.setOnClickPendingIntent(R.id.cancel_action, contentIntent);
            view.setInt(R.id.cancel_action, "setAlpha",
                    mBuilder.mContext.getResources().getInteger(R.integer.cancel_button_image_alpha));
        } else {
            view.setViewVisibility(R.id.end_padder, View.VISIBLE);
            view.setViewVisibility(R.id.cancel_action, View.GONE);
        }
        return view;
    }

    /**
     * Up to three actions use the narrow layout, four or five the wide one; numActions is at most
     * five here.
     */
    int getExpandedLayout(int numActions) {
        return numActions <= 3 ? R.layout.notification_template_big_media_narrow : R.layout.notification_template_big_media;
    }

    int getCompactLayout() {
        return R.layout.notification_template_media;
    }

    /**
     * Matters only when the cancel button is shown, that is, below LOLLIPOP after
     * setShowCancelButton(true).
     */
    public MediaNotificationStyle setCancelButtonIntent(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    /**
     * Has no effect on LOLLIPOP and later, where the platform style draws the views.
     */
    public MediaNotificationStyle setShowCancelButton(boolean show) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ongoing = show;
        }
        return this;
    }
}
