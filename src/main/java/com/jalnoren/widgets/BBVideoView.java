/*
 * Wraps VideoView so a caller can register one PlayerViewCallback. setPlayerViewCallback installs
 * a MediaPlayer completion listener that forwards each end of playback to that callback.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * A VideoView that tells its callback when playback has come to the end.
 */
public class BBVideoView extends VideoView {

    public interface PlayerViewCallback {
        void onPlayComplete();
    }

    public BBVideoView(Context context) {
        super(context);
    }

    /**
     * Each call replaces the view's completion listener, so only the latest callback is told.
     */
    public void setPlayerViewCallback(final PlayerViewCallback callback) {
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                callback.onPlayComplete();
            }
        });
    }
}
