/*
 * Serializable record of one local image: its id, the image and thumbnail paths, and a selection
 * flag that starts as false.
 */
package com.telsaren.TddPay.activity.life.jx.choosemultiplepicture;

import java.io.Serializable;

/**
 * 文件描述：一张图片模型
 */
public class ImageItem implements Serializable {
    public String imageId; // 图片id
    public String imagePath; // 记录图片的本地地址。
    public String thumbnailPath;// 记录缩略图的地址。
    public boolean isSelected = false;// 图片是否选中。默认为false
}
