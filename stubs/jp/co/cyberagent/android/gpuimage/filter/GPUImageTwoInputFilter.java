// Stand-in for GPUImage's GPUImageTwoInputFilter (a GPU renderer, not rebuilt): keeps its second image.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
