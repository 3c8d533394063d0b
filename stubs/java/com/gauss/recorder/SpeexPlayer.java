package com.gauss.recorder;

import android.media.MediaPlayer;

/**
 * Stand-in for the Speex voice library's SpeexPlayer (not served by any registry): plays the
 * given file with the platform's MediaPlayer. isPlay is true while it plays; the finish listener
 * hears when the file has played to its end.
 */
public class SpeexPlayer {
    public volatile boolean isPlay;
    private final String fileName;
    private MediaPlayer player;
    private OnFinishListner finishListner;

    public interface OnFinishListner {
        void onFinish();
    }

    public SpeexPlayer(String fileName) {
        this.fileName = fileName;
    }

    public void setFinishListner(OnFinishListner finishListner) {
        this.finishListner = finishListner;
    }

    public boolean getisPlay() {
        return isPlay;
    }

    public synchronized void startPlay() {
        stopPlay();
        try {
            player = new MediaPlayer();
            player.setDataSource(fileName);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                    if (finishListner != null) {
                        finishListner.onFinish();
                    }
                }
            });
            player.prepare();
            player.start();
            isPlay = true;
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    public synchronized void stopPlay() {
        isPlay = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
