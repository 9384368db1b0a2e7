// Stand-in for GPUImage's GPUImageScreenBlendFilter (a GPU renderer, not rebuilt): keeps the image blended over.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
}
