/*
 * A SurfaceView that renders video for PlayerView, sizing itself to the video's aspect ratio and
 * passing its SurfaceHolder lifecycle on to a RenderCallback. The holder's created, changed and
 * destroyed events become onSurfaceAvailable, onSizeChanged and onSurfaceDestroyed, and each is
 * dropped while no callback is set. Dimensions stored by setVideoSize feed onMeasure.
 */
package cn.vellavio.film.tv.widget.player.tvplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import outline.RoundedOutlineProvider;

public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    private RenderCallback callback;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public boolean keepAspectRatio = true;

    private void init(Context context) {
        videoWidth = 0;
        videoHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RoundedOutlineProvider(8.0F));
            setClipToOutline(true);
        }
        // Registered in every constructor path. The callback field is read when each event fires,
        // so a callback set later still receives the events.
        getHolder().addCallback(this);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Only stores the dimensions; this class requests no layout itself, so they take effect on
        // the next measure pass.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
        }
    }

    @Override
    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public SurfaceRenderView(Context context) {
        super(context);
        init(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize keeps the video size only under UNSPECIFIED and takes the spec size under
        // AT_MOST or EXACTLY. That result stands when either video dimension is 0 or either spec
        // is not EXACTLY.
        int width = videoWidth;
        int height = videoHeight;
        width = getDefaultSize(width, widthMeasureSpec);
        height = getDefaultSize(height, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSpecA = widthSpecSize;
            int heightSpecA = heightSpecSize;
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                widthSpecA = widthSpecSize;
                heightSpecA = heightSpecSize;
                // fit the video's aspect ratio inside the fixed size
                if (videoWidth * heightSpecA < widthSpecA * videoHeight) {
                    width = heightSpecA * videoWidth / videoHeight;
                    height = heightSpecA;
                } else if (videoWidth * heightSpecA > widthSpecA * videoHeight) {
                    width = widthSpecA;
                    height = widthSpecA * videoHeight / videoWidth;
                } else {
                    width = widthSpecA;
                    height = heightSpecA;
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        System.out.println("surfaceHolder = " + holder + ", format = " + format + ", width = " + width + ", height = " + height);
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is released before the callback runs, so by the time onSurfaceDestroyed
        // runs, the Surface handed out earlier is already released.
        Surface surface = holder.getSurface();
        if(surface != null) {
            surface.release();
        }
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
    }
}
