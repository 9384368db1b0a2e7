// Stand-in for GPUImage's GPUImageBrightnessFilter (a GPU renderer, not rebuilt): keeps its brightness.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }
}
