package com.belsatra.zhixiao.controller.utils.album;

/**
 * Album 中的一张图片
 */
public class ImageItem {
}
