// Stand-in for GPUImage's GPUImageView (a GPU renderer, not rebuilt): a plain view that keeps its image, scale type and filter.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends FrameLayout {
    public Bitmap image;
    public GPUImage.ScaleType scaleType;
    private GPUImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }
}
