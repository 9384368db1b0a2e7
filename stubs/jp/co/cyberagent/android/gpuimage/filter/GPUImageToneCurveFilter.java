// Stand-in for GPUImage's GPUImageToneCurveFilter (a GPU renderer, not rebuilt): reads a Photoshop .acv curve file and keeps its curves.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    /** Control points of each curve in the file (composite, red, green, blue), each 0..1. */
    public PointF[][] curves;

    /** The file: version, curve count, then per curve its point count and (output, input) pairs, each a 16-bit value 0..255. */
    public void setFromCurveFileInputStream(InputStream input) {
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            PointF[][] read = new PointF[in.readShort()][];
            for (int i = 0; i < read.length; i++) {
                read[i] = new PointF[in.readShort()];
                for (int j = 0; j < read[i].length; j++) {
                    float y = in.readShort() / 255f;
                    read[i][j] = new PointF(in.readShort() / 255f, y);
                }
            }
            // Only keeps the points, unlike the library, which also builds tone curves from them.
            curves = read;
        } catch (IOException e) {
        }
    }
}
