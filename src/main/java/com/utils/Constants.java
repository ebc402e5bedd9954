/*
 * Shared constants: a 640 by 480 preview size and one key string.
 */
package com.utils;

public interface Constants {
    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    public static final String CONFIG_FLAG_KEY = "track_config";
}
