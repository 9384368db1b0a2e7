// Stand-in for GPUImage's GPUImageSaturationFilter (a GPU renderer, not rebuilt): keeps its saturation.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    public final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }
}
