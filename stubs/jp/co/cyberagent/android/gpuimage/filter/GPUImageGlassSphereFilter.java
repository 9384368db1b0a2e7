// Stand-in for GPUImage's GPUImageGlassSphereFilter (a GPU renderer, not rebuilt): keeps its refractive index.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGlassSphereFilter extends GPUImageFilter {
    public float refractiveIndex;

    public void setRefractiveIndex(float refractiveIndex) {
        this.refractiveIndex = refractiveIndex;
    }
}
