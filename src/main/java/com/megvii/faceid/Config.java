package com.megvii.faceid;

/**
 * Face engine settings. Scores run from 0 to 100.
 */
public class Config {
    /** A frame matches when its score is above this. */
    public static final float threshold = 70;
    /** Samples one enrollment takes. */
    public static final int trainSize = 10;
    /** Every n-th enrolled face also gets a descriptor. */
    public static final int trainDescDuration = 5;
}
