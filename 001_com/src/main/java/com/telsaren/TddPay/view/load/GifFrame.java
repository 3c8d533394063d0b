/*
 * One GIF frame's bitmap and delay, linked through nextFrame into a chain of frames.
 */
package com.telsaren.TddPay.view.load;

import android.graphics.Bitmap;

/**
 * 模块 : 加载<br>
 * 功能 : GIF帧实体类<br>
 */
public class GifFrame {
    public GifFrame(Bitmap im, int del) {
    	image = im;
    	delay = del;
    }
    public int delay;  
    public Bitmap image; 
    public GifFrame nextFrame = null;
}
