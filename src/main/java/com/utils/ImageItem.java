/*
 * A plain holder whose one field is the image's file path.
 */
package com.utils;

/**
 * 待上传的图片
 */
public class ImageItem {
    public String imagePath;
}
