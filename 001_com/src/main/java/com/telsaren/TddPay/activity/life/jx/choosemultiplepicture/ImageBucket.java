/*
 * Holds one album: its name, its list of images and a count field, which is stored separately and
 * is not computed from the list.
 */
package com.telsaren.TddPay.activity.life.jx.choosemultiplepicture;

import java.util.List;

/**
 * 文件描述：一个目录下面的全部图片
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;//相册名称
    public List<ImageItem> imageList;// 相册中的图片
}
