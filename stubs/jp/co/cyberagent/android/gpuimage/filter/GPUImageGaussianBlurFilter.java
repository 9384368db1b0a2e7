// Stand-in for GPUImage's GPUImageGaussianBlurFilter (a GPU renderer, not rebuilt): renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
}
