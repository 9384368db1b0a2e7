// Stand-in for GPUImage's GPUImageFilterGroup (a GPU renderer, not rebuilt): keeps its filters in order.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
