package com.gauss.recorder;

import android.media.MediaRecorder;

/**
 * Stand-in for the Speex voice library's SpeexRecorder (not served by any registry): records the
 * microphone into the given file with the platform's MediaRecorder (AMR in a 3GP container, not
 * Speex). Run it on its own thread: it waits for setRecording(true), records until
 * setRecording(false), then isEnd() turns true.
 */
public class SpeexRecorder implements Runnable {
    private final String fileName;
    private volatile boolean started;
    private volatile boolean recording;
    private volatile boolean end;
    private volatile MediaRecorder recorder;

    public SpeexRecorder(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            while (!started) {
                Thread.sleep(20);
            }
            if (!recording) {
                return;
            }
            MediaRecorder mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(fileName);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
            while (recording) {
                Thread.sleep(20);
            }
            recorder = null;
            mediaRecorder.stop();
            mediaRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            end = true;
        }
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        started = true;
    }

    public boolean isEnd() {
        return end;
    }

    /** The loudest level since the last call, 0 when not recording. */
    public double getAmplitude() {
        MediaRecorder mediaRecorder = recorder;
        try {
            return mediaRecorder == null ? 0 : mediaRecorder.getMaxAmplitude();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
