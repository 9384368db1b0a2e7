// Stand-in for GPUImage's GPUImageVignetteFilter (a GPU renderer, not rebuilt): keeps its centre, colour, start and end.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    public final PointF center;
    public final float[] color;
    public final float start, end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
