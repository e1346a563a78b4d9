package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for YouTubePlayerSupportFragmentX, the AndroidX fragment that apps put around the
 * YouTube Android Player API (see YouTubePlayer). initialize hands its listener a player at once.
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored, and success is reported at once within this call; the real
        // fragment first connects to the YouTube service.
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private static final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private int positionMillis;

        @Override
        public void loadVideo(String videoId) {
            positionMillis = 0;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
                stateListener.onVideoStarted();
            }
            if (playbackListener != null) playbackListener.onPlaying();
        }

        @Override
        public int getCurrentTimeMillis() {
            // Only loadVideo and seekToMillis change this; unlike a real player, it does not
            // advance during playback.
            return positionMillis;
        }

        @Override
        public void seekToMillis(int milliseconds) {
            positionMillis = milliseconds;
            if (playbackListener != null) playbackListener.onSeekTo(milliseconds);
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }
    }
}
