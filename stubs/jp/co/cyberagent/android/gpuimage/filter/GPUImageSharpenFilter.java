// Stand-in for GPUImage's GPUImageSharpenFilter (a GPU renderer, not rebuilt): keeps its sharpness.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    public float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
