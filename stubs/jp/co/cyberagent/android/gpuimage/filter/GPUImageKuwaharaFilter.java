// Stand-in for GPUImage's GPUImageKuwaharaFilter (a GPU renderer, not rebuilt): keeps its radius.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageKuwaharaFilter extends GPUImageFilter {
    public int radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
