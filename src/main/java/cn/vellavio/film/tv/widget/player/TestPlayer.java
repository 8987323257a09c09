/*
 * A video player view built on the JzvdStd base player. It supplies its own layout, overrides the
 * inherited L() with an empty body, and keeps a set of listeners, tip views and playback-state
 * fields. Callers fill the listener fields through the public setters.
 */
package cn.vellavio.film.tv.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.widget.player.listener.CompleteListener;
import cn.vellavio.film.tv.widget.player.listener.ErrorListener;
import cn.vellavio.film.tv.widget.player.listener.PlayerStateChangeListener;
import cn.vellavio.film.tv.widget.player.listener.PreparedListener;
import cn.vellavio.film.tv.widget.player.listener.ProgressListener;
import cn.vellavio.film.tv.widget.player.tipsview.PlayingTipsView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoCompleteView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoDetailLoginView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoLoadingView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoPlayErrorView;
import cn.jzvd.JzvdStd;

public class  TestPlayer extends JzvdStd {
    private Context context;
    private static final String TAG = "JzPlayer";
    /**
     * Public so callers can read or set a playback position in milliseconds directly, without a
     * setter.
     */
    public long lastPositionMs;
    private PlayingTipsView playingTipsView;

    //tips
    private VideoLoadingView loadingView;
    private VideoCompleteView completeView;
    private VideoPlayErrorView errorView;
    private VideoDetailLoginView loginView;
    private FrameLayout frameLayout;

    /**
     * Each listener field holds at most one callback, and the setters below are the only place
     * these fields are assigned.
     */
    private PreparedListener preparedListener;
    private ProgressListener progressListener;
    private CompleteListener completeListener;
    private ErrorListener errorListener;
    private VideoDetailLoginView.LoginSuccListener loginSuccListener;
    private PlayerStateChangeListener playerStateChangeListener;

    private MovieDetail movieDetail;
    private MoviePlay.VideoDTO videoDto;

    private boolean isLoginRequired;

    private int selectedIndex;
    private boolean isPrepared;
    private boolean isCompleted;
    private boolean isFullscreenRequested;

    /**
     * Single receiver for part selections; it is set through setOnChangeSelectionListener.
     */
    private OnSelectionListener selectionListener;
    /**
     * Callback that receives one chosen part entry of a movie detail's video.
     */
    public interface OnSelectionListener {
        void onSelect(MovieDetail.VideoDTO.PartNumDTO partNum);
    }

    /**
     * Like the other setters, this replaces any earlier listener, and passing null clears it.
     */
    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnChangeSelectionListener(OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setOnLoginSuccListener(VideoDetailLoginView.LoginSuccListener loginSuccListener) {
        this.loginSuccListener = loginSuccListener;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener playerStateChangeListener) {
        this.playerStateChangeListener = playerStateChangeListener;
    }

    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private String getText(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Both constructors only delegate to the JzvdStd constructors; none of the fields above is
     * assigned here.
     */
    public TestPlayer(Context context) {
        super(context);
    }

    public TestPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base player inflates whatever layout this returns, so the view uses the playing-tips
     * layout instead of the stock JzvdStd one.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_playing_tips;
    }

    /**
     * Empty override, so the inherited L() body never runs for this player.
     */
    @Override
    public void L() {
    }
}
