// Stand-in for GPUImage's GPUImageSketchFilter (a GPU renderer, not rebuilt): renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilter {
}
