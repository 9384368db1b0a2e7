// Stand-in for GPUImage's GPUImageSepiaToneFilter (a GPU renderer, not rebuilt): keeps its intensity.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSepiaToneFilter extends GPUImageFilter {
    public final float intensity;

    public GPUImageSepiaToneFilter(float intensity) {
        this.intensity = intensity;
    }
}
