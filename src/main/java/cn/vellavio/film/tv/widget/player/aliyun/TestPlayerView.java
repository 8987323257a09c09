/*
 * Wraps an Aliyun render view in a RelativeLayout so it can be placed like any other view. Every
 * constructor chains to the three-argument one, which builds the render view, sizes it to fill
 * this layout and turns on auto-play. playUrl hands a URL to the render view and prepares it, and
 * release stops it and drops the reference. playUrl must not follow release, since the render view
 * is then null.
 */
package cn.vellavio.film.tv.widget.player.aliyun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aliyun.player.source.UrlSource;

public class TestPlayerView extends RelativeLayout{
    private final Context context;
    private AliyunRenderView player;

    public TestPlayerView(Context context) {
        this(context, null);
    }
    /**
     * Match-parent params in both directions make the child cover the whole wrapper.
     */
    private void addFullView(View view) {
        this.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TestPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(){
        player = new AliyunRenderView(context);
        addFullView(player);
        // With auto-play on, playback starts once preparation finishes, so callers need no
        // separate start call.
        enableAutoPlay();
    }

    private void enableAutoPlay(){
        player.setAutoPlay(true);
    }

    /**
     * 释放资源
     */
    public void release(){
        System.out.println("destroy  ---------");
        // The null check makes a second release call do nothing.
        if (player != null){
            player.stop();
            player.release();
            player = null;
        }
    }

    public void playUrl(String url,boolean showMp){
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        player.setDataSource(urlSource);
        // Preparation is the last step; auto-play set in initPlayer starts playback after it.
        player.prepare();
    }
}
