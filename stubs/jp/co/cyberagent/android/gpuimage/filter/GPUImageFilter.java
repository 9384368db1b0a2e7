// Stand-in for GPUImage's GPUImageFilter (a GPU renderer, not rebuilt): renders nothing; the base of every filter.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
