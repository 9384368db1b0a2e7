package com.tallavia.SilentCamera;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The step after the sharpen filter in the miniature preset: passes the sharpened image on as it is.
 */
class EditorSharpenTail extends GPUImageFilter {
}
