package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which no registry
 * serves. There is no YouTube app to play in here, so the player stand-in (see
 * YouTubePlayerSupportFragmentX) only keeps the video and position it is given and reports
 * loading, start, play and seek to its listeners as a real player would.
 */
public interface YouTubePlayer {
    enum PlayerStyle { DEFAULT }

    enum ErrorReason { }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    void loadVideo(String videoId);

    int getCurrentTimeMillis();

    void seekToMillis(int milliseconds);

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);
}
