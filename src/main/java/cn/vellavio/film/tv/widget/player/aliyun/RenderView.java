/*
 * Contract for a view that shows video and reports, through one callback, when its surface becomes
 * available, changes size or is destroyed.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.view.Surface;
import android.view.View;

public interface RenderView {

    void setSurfaceCallback(SurfaceCallback callback);

    View getView();

    interface SurfaceCallback {

        void onSurfaceSizeChanged(int width, int height);

        void onSurfaceDestroyed();

        void onSurfaceAvailable(Surface surface);
    }
}
