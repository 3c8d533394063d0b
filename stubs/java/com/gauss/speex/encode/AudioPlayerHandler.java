package com.gauss.speex.encode;

import android.media.MediaPlayer;

/**
 * Stand-in for the Speex voice library's AudioPlayerHandler (not served by any registry): one
 * player for the whole app, playing a file with the platform's MediaPlayer.
 */
public class AudioPlayerHandler {
    private static final AudioPlayerHandler INSTANCE = new AudioPlayerHandler();
    private MediaPlayer player;
    private String fileName = "";

    public static AudioPlayerHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void startPlay(String fileName) {
        stopPlayer();
        this.fileName = fileName;
        try {
            player = new MediaPlayer();
            player.setDataSource(fileName);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    public synchronized void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public synchronized boolean isPlaying() {
        return player != null;
    }

    public String getFileName() {
        return fileName;
    }
}
