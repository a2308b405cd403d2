/*
 * Plain holder for one album: its picture count, its name and its lists of image items.
 */
package com.belsatra.zhixiao.controller.utils.album;

import java.util.List;

/**
 * Album 的Item类
 *
 */
public class ImageBucket {
    //每个Album有多少张图片
    public int count = 0;
    //Album的名字
    public String bucketName;
    //每个Album中所包含的图片的列表
    public List<ImageItem> imageList;
    public List<ImageItem> sortedList;
}
