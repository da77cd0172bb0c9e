/* Stand-in for com.yqritc:android-scalablevideoview, which no registry here serves. */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Fills the view, keeping the video's aspect ratio, and crops what overflows. */
    CENTER_CROP
}
