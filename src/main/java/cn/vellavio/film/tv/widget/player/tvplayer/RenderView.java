/*
 * Common face of the surface and texture video views: PlayerView sizes them and routes their
 * surface lifecycle to the backend.
 */
package cn.vellavio.film.tv.widget.player.tvplayer;

import android.view.Surface;
import android.view.View;

public interface RenderView {
    void setVideoSize(int width, int height);

    void setCallback(RenderCallback renderCallback);
    View getView();

    interface RenderCallback {
        void onSizeChanged(int width, int height);

        void onSurfaceDestroyed();

        void onSurfaceAvailable(Surface surface);
    }
}
