// Stand-in for GPUImage's GPUImageLookupFilter (a GPU renderer, not rebuilt): keeps its lookup image.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
