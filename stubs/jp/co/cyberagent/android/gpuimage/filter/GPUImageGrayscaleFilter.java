// Stand-in for GPUImage's GPUImageGrayscaleFilter (a GPU renderer, not rebuilt): renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
