// Stand-in for GPUImage's GPUImageEmbossFilter (a GPU renderer, not rebuilt): renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEmbossFilter extends GPUImageFilter {
}
