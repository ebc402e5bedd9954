/*
 * Holds fixed integer bounds as min/max pairs and a single float score threshold of 0.90.
 */
package com.utils;

public class Configuration {
    public final static int left_min = 70;
    public final static int left_max = 350;

    public final static int top_min = 40;
    public final static int top_max = 200;

    public final static int roll_min = 80;
    public final static int roll_max = 100;

    public final static int pitch_min = 0;
    public final static int pitch_max = 20;

    /**
     * Only pair here that spans negative values, from -10 to 10.
     */
    public final static int yaw_min = -10;
    public final static int yaw_max = 10;

    public final static float score = 0.90f;
}
