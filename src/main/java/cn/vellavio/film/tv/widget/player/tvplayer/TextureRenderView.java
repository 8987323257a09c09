/*
 * A TextureView counterpart to SurfaceRenderView that PlayerView uses for TEXTURE_VIEW. It
 * measures to the video's aspect ratio the same way and turns SurfaceTexture events into
 * RenderCallback calls. When the texture becomes available it wraps it in a Surface kept in a
 * field and hands that to the callback. On destruction it releases both the texture and that
 * Surface before notifying. Here a change of video size also triggers a new layout.
 */
package cn.vellavio.film.tv.widget.player.tvplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import outline.RoundedOutlineProvider;

public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {
    private RenderCallback callback;
    private Surface surface;
    public int videoWidth = 0;
    public int videoHeight = 0;

    private void init(Context context) {
        videoWidth = 0;
        videoHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RoundedOutlineProvider(8.0F));
            setClipToOutline(true);
        }
        // Set in every constructor path so availability, size and destroy events reach the
        // listener methods below.
        setSurfaceTextureListener(this);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            // Requests layout only when a dimension differs, e.g. 1280x720 to 1920x1080, so
            // repeated reports of the same size cause no extra measure pass.
            requestLayout();
        }
    }

    @Override
    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public TextureRenderView(Context context) {
        super(context);
        init(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = videoWidth;
        int height = videoHeight;
        // getDefaultSize keeps the video size only under UNSPECIFIED. That result is final when
        // either video dimension is 0 or either spec is not EXACTLY.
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
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // A new Surface each time; the field keeps it so onSurfaceTextureDestroyed can release it.
        surface = new Surface(surfaceTexture);
        if (callback != null) {
            callback.onSurfaceAvailable(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceTexture.release();
        if(surface != null) {
            surface.release();
        }
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
        // Returning false tells TextureView that the listener owns releasing the texture, which
        // already happened at the top of this method.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        if (callback != null) {
            callback.onSizeChanged(i, i1);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
