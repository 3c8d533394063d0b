/*
 * Stand-in for the video-surveillance client's RTSP player (com.fennorex.vs.player.VSPlayer), a
 * native video engine that is not rebuilt. This plain player connects to no stream: play reports
 * "connecting", then the error "no server" (-1, 404) and the stopped state, so the player screen
 * shows why nothing plays. Only what the app calls is here.
 */
package com.fennorex.vs.player;

import android.view.SurfaceHolder;

public class VSPlayer {
    public interface onMessageListener {
        void notifyVidewSize(SurfaceHolder holder, int width, int height);

        void notifyStateChanged(int state);

        void notifyRecordStateChanged(int state);

        void notifyError(int errorType, int errorCode);

        void notifyPortChanged(int port);
    }

    private static final int STATE_STOPPED = 1;
    private static final int STATE_CONNECTING = 3;

    private onMessageListener listener;
    private int state = STATE_STOPPED;

    public static VSPlayer create(SurfaceHolder holder, String title) {
        return new VSPlayer();
    }

    public void setKey(String uuid, String sessionId) {
    }

    public void UpdateUrl() {
    }

    public void setonMessageListener(onMessageListener listener) {
        this.listener = listener;
    }

    public void play(String url, int port, int level, int bufferMillis, int mode) {
        setState(STATE_CONNECTING);
        if (listener != null) {
            listener.notifyError(-1, 404);
        }
        setState(STATE_STOPPED);
    }

    public void stop() {
        setState(STATE_STOPPED);
    }

    public void release() {
        listener = null;
    }

    public int currentState() {
        return state;
    }

    public int videoWidth() {
        return 0;
    }

    public int videoHeigth() {
        return 0;
    }

    /** Copies the current frame; there is none, so 0 bytes. */
    public int screenShot(byte[] pixels) {
        return 0;
    }

    public void startRecord(String path) {
    }

    public void stopRecord() {
    }

    private void setState(int newState) {
        state = newState;
        if (listener != null) {
            listener.notifyStateChanged(newState);
        }
    }
}
