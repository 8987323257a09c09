/*
 * Wraps the JzvdStd player view with overlay views for playback tips, loading, errors, completion
 * and login, and drives those overlays from the player callbacks. s() binds the overlays from the
 * layout and wires their listeners. setPlayData() resets state, picks a start position, configures
 * the login overlay and hands the last play-list URL to setPlaySource(), which rebuilds the source
 * through switchPlayer() with the engine name stored in SmartPreferences. The overridden state
 * callbacks toggle the loading view and forward numeric state codes; on completion they go through
 * setCompleted() for the trial and VIP checks. seekPosition is shared by the progress callback,
 * seeks and reloads, and J() clears the hasError, isCompleted and isDragging flags.
 */
package cn.vellavio.film.tv.widget.player.jz;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.PlayingQuality;
import cn.vellavio.film.tv.widget.player.PlayerListeners;
import cn.vellavio.film.tv.widget.player.tipsview.PlayingTipsView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoCompleteView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoDetailLoginView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoLoadingView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoPlayErrorView;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import utils.ToastUtils;

import media.JZMediaAliyun;
import media.JZMediaExo;
import media.JZMediaIjk;
import media.JZMediaSystemAssertFolder;

import listener.OnTipsViewClickListener;
import listener.SeekBarListener;

public class JzPlayer extends JzvdStd {


    private static final String LOG_TAG = "JzPlayer";


    private PlayingTipsView tipsView;
    private Context context;
    private MoviePlay.VideoDTO videoDto;
    private MovieDetail movieDetail;
    /**
     * Holds the last code from handleError(), which the retry listener reads to choose between
     * retrying in place and notifying errorListener; J() resets it to 0.
     */
    private int errorCode;
    private VideoLoadingView loadingView;
    private VideoPlayErrorView errorView;
    /**
     * Set by handleError() and A(), and it makes setLoginView() hide the login overlay; J() clears
     * it.
     */
    private boolean hasError;
    /**
     * Set in setCompleted(), and it makes setLoginView() hide the login overlay; J() clears it.
     */
    private boolean isCompleted;
    /**
     * True between onStartDrag and onStopDrag so that x() does not move the seek bar while the
     * user drags it.
     */
    private boolean isDragging;
    /**
     * Changed only by setPlayerFullScreen(); most overlays show their content only when this is
     * true.
     */
    private boolean isFullScreen;
    private VideoDetailLoginView loginView;

    private PlayerListeners.PreparedListener preparedListener;
    private PlayerListeners.CompleteListener completeListener;
    private PlayerListeners.PlayerStateChangeListener stateChangeListener;
    private PlayerListeners.ProgressListener progressListener;
    private PlayerListeners.ErrorListener errorListener;
    private VideoCompleteView completeView;

    /**
     * Last known position as delivered by x() or passed to seekTo(); a preview start is multiplied
     * by 1000 before it is stored here. setPlayData() and D() copy it into the inherited k.
     */
    public long seekPosition;
    private PartSelectListener changeSelectionListener;
    private VideoDetailLoginView.LoginSuccListener loginSuccListener;

    /**
     * Refreshes the tips view with the screen mode and the paused check (a == 6) before showing
     * it, and requests focus for the tips view only in full screen.
     */
    public void showPlayingTips() {
        Log.d(LOG_TAG, "showPlayingTipsView: isFullScreen   " + isFullScreen);
        tipsView.updatePlayState(isFullScreen, isPaused());
        if (isFullScreen) {
            tipsView.requestFocus();
        }
        tipsView.showTips(isFullScreen);
    }

    /**
     * Shows the loading view with the cover and a title built from the video title, two spaces,
     * the number and a fixed suffix; for num 3 the title is followed by two spaces, 3 and the
     * suffix. Any exception, such as movieDetail not yet set by setDetailData(), is logged and
     * swallowed.
     */
    public void showEpisode(int num) {
        try {
            loadingView.setVisibility(VISIBLE);
            loadingView.showEpisodeInfo(isFullScreen, movieDetail.getVideo().getCover(), movieDetail.getVideo().getTitle() + "  " + num + " -قىسىم");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "switchEpisode: e  " + e.getMessage());
        }
    }

    /**
     * Does visible work only in full screen: the first time the complete view becomes visible, it
     * hides the error, login and loading views and shows the tips again. A repeat call while the
     * view is visible only hides loading.
     */
    public void showComplete() {
        Log.d(LOG_TAG, "showComplete: " + isFullScreen);
        if (!isCompleted) {
            if (isFullScreen) {
                hideLoadingView();
            }
        }
        if (isFullScreen) {
            if (completeView.getVisibility() != VISIBLE) {
                completeView.setVisibility(VISIBLE);
                hideErrorView();
                if (tipsView != null) {
                    tipsView.showTips(isFullScreen);
                }
                if (loginView != null) {
                    loginView.setVisibility(GONE);
                }
                hideLoadingView();
            }
        }

    }

    /**
     * Must run after s() has bound errorView. On retry, codes -10000 and -10005 are retried inside
     * the tips view, and any other code, including 0 after a reset, goes to errorListener if one
     * is set.
     */
    private void initRetryListener() {
        errorView.setOnRetryClickListener(new listener.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();
                tipsView.showTips(true);
                Log.d(LOG_TAG, "onRetryClick: errorCode  " + errorCode);
                if (errorCode == -10000 || errorCode == -10005) {
                    if (tipsView != null) {
                        tipsView.showTips(true);
                        tipsView.retryPlay();
                    }
                } else {
                    if (errorListener != null) {
                        errorListener.onError(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Connects the tips view's seek bar and buttons to this player, and s() calls it once tipsView
     * is bound.
     */
    public void initTipsListeners() {
        tipsView.setSeekBarListener(new SeekBarListener() {
            @Override
            public void onStartDrag(SeekBar seekBar, int progress) {
                Log.d(LOG_TAG, "onStartDrag: progress  " + progress);
                isDragging = true;
            }

            @Override
            public void onStopDrag(SeekBar seekBar, int progress, boolean userTouchSeek) {

                Log.d(LOG_TAG, "onStopDrag: progress  " + progress);
                isDragging = false;
                // Clearing isDragging lets x() resume updating the seek bar, and seekTo() also
                // stores the progress in seekPosition.
                seekTo(progress);
            }

            @Override
            public void onSeekComplete() {
                Log.d(LOG_TAG, "initPlayingTipsView  onSeekComplete: ");
                // Handles this seek-bar event as reaching the end: it calls the same Jzvd.n() used
                // by onPausePlay, sets a to 7 and runs the same completion path as z().
                Jzvd.n();
                // 7: auto-complete state
                a = 7;
                hideLoadingView();
                setCompleted();
            }
        });
        tipsView.setOnTipsViewClickListener(new OnTipsViewClickListener() {
            @Override
            public void onToggle(boolean changed) {
            }

            @Override
            public void onChangePlayer(cn.vellavio.film.tv.extentions.PlayerType type) {
                Log.d(LOG_TAG, "onChangePlayer: player  " + type);
                Log.d(LOG_TAG, "onChangePlayer: currentUrl  " + c.getCurrentUrl().toString());
                Log.d(LOG_TAG, "onChangePlayer: currentUrl  " + c.getCurrentUrl().toString());
                // Rebuilds the current URL with the chosen engine; the enum constant name must
                // match a case label in switchPlayer(), or the default engine is used.
                switchPlayer(c.getCurrentUrl().toString(), true, type.name());
            }

            @Override
            public void onSelectPart(MovieDetail.VideoDTO.PartNumDTO partNum) {
                if (changeSelectionListener != null) {
                    changeSelectionListener.onPartSelected(partNum);
                }
            }

            @Override
            public void onChangeSpeed(float speed) {
                Log.d(LOG_TAG, "onChangeSpeed: " + speed);
                // Builds the toast from the same format string as the quality change, with the
                // speed as text; for example 1.5f becomes "1.5".
                ToastUtils.show(formatString(R.string.change_playing_selections, speed + ""));
                g.setSpeed(speed);
            }

            @Override
            public void onStartPlay() {
                Log.d(LOG_TAG, "onStartPlay: ");
                Jzvd.o();
            }

            @Override
            public void onPausePlay() {
                Log.d(LOG_TAG, "onPausePlay: ");
                Jzvd.n();
            }

            @Override
            public void onChangeQuality(PlayingQuality playingQuality) {
                Log.d(LOG_TAG, "onChangeQuality: ");
                ToastUtils.showMessage(String.format(context.getString(R.string.change_playing_selections), playingQuality.getName()));
                // Stores the chosen quality id, reloads from that quality's URL and then seeks to
                // the last seekPosition.
                SmartPreferences.getInstance(context).setQualityId(playingQuality.getId());
                showLoading();
                setPlaySource(playingQuality.getUrl(), false);
                seekTo(seekPosition);
            }
        });
    }

    /**
     * Calls Jzvd.I(), replaces c with a new source for url, and passes that source to S() together
     * with the engine class chosen by name. Any name without a matching case selects
     * JZMediaSystem.
     */
    private void switchPlayer(String url, boolean loop, String playerName) {
        Jzvd.I();
        c = new playback.VideoSource(url);
        Log.d(LOG_TAG, "switchPlayer: " + playerName);
        switch (playerName) {
            default:
                S(c, 1, JZMediaSystem.class);
                break;
            case "JZMediaExo":
                S(c, 1, JZMediaExo.class);
                break;
            case "JZMediaIjk":
                S(c, 1, JZMediaIjk.class);
                break;
            case "JZMediaAliyun":
                S(c, 1, JZMediaAliyun.class);
                break;
            case "JZMediaSystemAssertFolder":
                S(c, 1, JZMediaSystemAssertFolder.class);
                break;
        }
        b0();
    }

    /**
     * Stores the position even when the engine g is null, so that reloadStart() and D() still see
     * it; any exception from the engine is ignored.
     */
    private void seekTo(long position) {
        this.seekPosition = position;
        try {
            playback.MediaEngine mediaPlayer = g;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the login overlay hidden and routes its login callback to onLoginSuccess(); returns
     * early when the layout has no login view.
     */
    private void initLoginView() {
        Log.d(LOG_TAG, "initLoginView: loginView  " + loginView);
        if (loginView == null) return;
        loginView.setVisibility(GONE);
        Log.d(LOG_TAG, "setLoginView: loginView   " + loginView);
        loginView.setLoginListener(() -> {
            onLoginSuccess();
        });
    }

    /**
     * Logged-in users with the stored "vip" value "1" get the overlay hidden, and so does anyone
     * after an error or completion. Otherwise the trial duration and a tip mode are set: mode 1
     * for guests, 0 for logged-in users on type-1 videos, and 2 for other logged-in users. For
     * example, a guest with testDuration 600 gets 300 and mode 1.
     */
    private void setLoginView(int testDuration) {
        Log.d(LOG_TAG, "setLoginView:vip    " + storage.KeyValueStore.getString("vip"));
        if (SmartPreferences.getInstance(getContext()).isLogin() && "1".equals(storage.KeyValueStore.getString("vip"))) {
            hideLoginView();
            return;
        }
        if (loginView == null) {
            initLoginView();
            return;
        }
        if (hasError || isCompleted) {
            loginView.setVisibility(GONE);
            return;
        }
        if (loginView != null) {
            // users who are not logged in get at most 300 seconds of trial
            if (!SmartPreferences.getInstance(context).isLogin() && testDuration > 300) {
                testDuration = 300;
            }
            loginView.setTrialDuration(testDuration);
        }
        if (!SmartPreferences.getInstance(getContext()).isLogin()) {
            loginView.setTips(1);
            loginView.setTrialEnd(isCompleted);
        } else {
            Log.d(LOG_TAG, "setLoginView: " + videoDto.getType());
            if (videoDto.getType() == 1 || (videoDto.getType() == 2 && "1".equals(storage.KeyValueStore.getString("vip")))) {
                loginView.setTips(0);
            } else {
                loginView.setTips(2);
            }
        }
        loginView.setSmallScreen(!isFullScreen);
    }

    /**
     * Shows the toast every time, but hides the login view and notifies loginSuccListener only
     * when a listener is registered.
     */
    private void onLoginSuccess() {
        ToastUtils.show(getContext().getResources().getString(R.string.login_success));
        Log.d(LOG_TAG, "initLoginView: login  success");
        if (loginSuccListener != null) {
            loginView.setVisibility(GONE);
            loginSuccListener.onLoginSuccess();
        }
    }

    /**
     * Ends the login trial and hides the tips; setCompleted() uses it for guests in full screen.
     */
    private void hideLoginAndTips() {
        if (loginView != null) {
            loginView.setTrialEnd(true);
        }
        if (tipsView != null) {
            tipsView.showTips(false);
        }
    }

    /**
     * The codes sent are 1 from E(), 5 from D(), 6 from C(), 7 from z() and 8 from A();
     * isPlayingState(), isPaused() and isAutoComplete() compare a against 5, 6 and 7.
     */
    private void setPlayerStateChange(int state) {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state);
        }
    }

    /**
     * Stores the mode and updates the tips and login overlays. Both branches set display type 0,
     * and only full screen moves focus to the tips view.
     */
    public void setPlayerFullScreen(boolean isFullScreen) {
        Log.d(LOG_TAG, "setPlayerFullScreen: isFullScreen    " + isFullScreen);
        this.isFullScreen = isFullScreen;
        if (tipsView != null) {
            tipsView.showTips(isFullScreen);
            tipsView.updatePlayState(isFullScreen, isPaused());
        }
        if (loginView != null) {
            loginView.setSmallScreen(!isFullScreen);
        }
        if (isFullScreen) {
            Jzvd.setVideoImageDisplayType(0);
            if (tipsView != null) {
                tipsView.requestFocus();
            }
        } else {
            Jzvd.setVideoImageDisplayType(0);
        }
    }

    /**
     * Records the code and sets hasError, then shows the error view with a message only in full
     * screen. In the small player the error view stays hidden, and only the flags remain for retry
     * and setLoginView().
     */
    private void handleError(int what) {
        if (errorView == null) {
            return;
        }
        hasError = true;
        this.errorCode = what;
        hideLoadingView();
        if (isFullScreen && hasError) {
            hideLoginView();
            errorView.showError();

            showErrorMessage(what);
            if (tipsView != null) {
                tipsView.showTips(false);
            }
        } else {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * Codes -10000 and 537395205 get the player-error text. The network group sets network styling
     * and then continues into default, which overwrites the message with load_err, a fixed label
     * and the code. For example, code 1000 ends with network style, the bg_page background and
     * load_err followed by the label and 1000.
     */
    private void showErrorMessage(int code) {
        switch (code) {
            case -10000:
            case 537395205:
                errorView.setSecondaryVisible(false);
                errorView.setErrMsg(getStringRes(R.string.media_player_error));
                errorView.setBtnMsg(getStringRes(R.string.retry));
                errorView.setPlayerErrorStyle();
                break;
            case -38:
            case 1000:
            case 537067524:
            case 805371914:
                errorView.setErrMsg(getStringRes(R.string.network_error));
                errorView.setNetworkErrorStyle();
                errorView.setBtnMsg(getStringRes(R.string.retry));
                errorView.setBackgroundResource(R.drawable.bg_page);
                // falls through to the load-error message with the code
            default:
                try {
                    errorView.setSecondaryVisible(false);
                    errorView.setBtnMsg(getStringRes(R.string.retry));
                    errorView.setErrMsg(getStringRes(R.string.load_err) + "، خاتالىق نومۇرى: " + code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Rebuilds through switchPlayer() with the engine name saved in SmartPreferences.
     */
    public void setPlaySource(String mUrl, boolean saveChapter) {

        Log.d(LOG_TAG, "setPlaySource: " + mUrl);
        switchPlayer(mUrl, true, SmartPreferences.getInstance(context).getPlayerName());
    }

    /**
     * J() runs first so that hasError and isCompleted from the previous video do not hide the
     * login overlay. A video with canSee 0 starts at its preview start times 1000 (45 gives
     * 45000), and any other video starts at position. The last play-list entry's URL is played, so
     * an empty list throws.
     */
    public void setPlayData(MoviePlay.VideoDTO videoDTO, long position) {
        J();
        this.videoDto = videoDTO;
        if (videoDTO.getCanSee() == 0) {
            seekPosition = videoDTO.getPreview_start_at() * 1000;
        } else {
            seekPosition = position;
        }
        setLoginView(videoDTO.getTest_duration());
        if (tipsView != null) {
            tipsView.setVideoData(videoDTO, this.seekPosition);
        }
        k = seekPosition;
        setPlaySource(videoDTO.getPlayList().get(videoDTO.getPlayList().size() - 1).getUrl(), true);
    }

    /**
     * Must be called before showEpisode(), which reads the cover and title from this data; it also
     * passes the part numbers to the tips view.
     */
    public void setDetailData(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
        if (tipsView != null) {
            tipsView.setPartNums(movieDetail.getVideo());
        }
    }

    /**
     * Passes a new source and the start position to the inherited f() without going through
     * switchPlayer().
     */
    public void startPlay(String url, long position) {
        f(new playback.VideoSource(url), position);
    }

    /**
     * Handles the complete view's retry button and does the same work as reloadStart().
     */
    private void resetAndReload() {
        Log.d(LOG_TAG, "init: setOnRetryClickListener");

        reloadStart();
    }

    /**
     * For a guest on a video with a trial, full screen sets a to 7 and ends the trial overlay,
     * while the small player reloads. For non-type-1 videos with a trial and no VIP, full screen
     * shows a toast and opens the VIP page with 9119, while the small player reloads.
     * completeListener runs only when neither case applies or videoDto is null.
     */
    private void setCompleted() {
        isCompleted = true;
        Log.d(LOG_TAG, "setCompleted:------ ");
        if (videoDto != null) {
            if (!SmartPreferences.getInstance(getContext()).isLogin() && videoDto.getTest_duration() > 0) {
                if (isFullScreen) {
                    // 7: auto-complete state
                    a = 7;
                    hideLoginAndTips();
                } else {
                    reloadStart();
                }
                return;
            }
            if (videoDto.getType() != 1 && !"1".equals(storage.KeyValueStore.getString("vip")) && videoDto.getTest_duration() > 0) {
                if (isFullScreen) {
                    ToastUtils.show(context.getResources().getString(R.string.comple_vip_view));
                    navigation.PageRouter.openVipPage(getContext(), true, 9119);
                } else {
                    reloadStart();
                }
                return;
            }
        }
        Log.d(LOG_TAG, "setCompleted: completeListener    " + completeListener);
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    public void setCompleteListener(PlayerListeners.CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Calls Jzvd.I() and drops the tips, login and loading views and the source; null-checked
     * helpers for those views then do nothing. errorView and completeView are kept.
     */
    public void releaseAll() {
        Log.d(LOG_TAG, "destroy: releaseAllVideos ");
        Jzvd.I();
        loginView = null;
        loadingView = null;
        tipsView = null;
        c = null;
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that holds the tips, login, loading, error and complete views looked
        // up in s().
        return R.layout.layout_playing_tips;
    }

    public boolean isAutoComplete() {
        return a == 7;
    }

    /**
     * Clears the per-playback flags and seekPosition and sets a to 1 without calling super;
     * setPlayData() and reloadStart() run it before they choose a new source.
     */
    @Override
    public void J() {
        Log.d(LOG_TAG, "reset: ");
        isCompleted = false;
        isDragging = false;
        hasError = false;
        seekPosition = 0L;
        errorCode = 0;
        a = 1;
    }

    @Override
    public void L() {

    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
            loadingView.startLoading();
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * Acts only while the loading view is visible. With episode info shown it hides the view after
     * 1000 ms through hideLoadingLater(), otherwise at once; INVISIBLE keeps the view's layout
     * space.
     */
    private void hideLoadingView() {
        if (loadingView != null) {
            if (loadingView.getVisibility() == VISIBLE) {
                loadingView.setProgress(0);
                if (loadingView.hasEpisodeInfo()) {
                    loadingView.postDelayed(this::hideLoadingLater, 1000);
                } else {
                    loadingView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Any detach of child views from this view group triggers releaseAll().
     */
    @Override
    public void detachViewsFromParent(int start, int count) {
        super.detachViewsFromParent(start, count);
        Log.d(LOG_TAG, "detachViewsFromParent: ");
        releaseAll();
    }

    @Override
    public void A() {
        // After the super handling, sets hasError and reports 8; the error view itself is shown by
        // u() through handleError().
        super.A();
        hideLoadingView();
        hasError = true;
        setPlayerStateChange(8);
        Log.d(LOG_TAG, "onStateError: ");
    }

    @Override
    public void B() {
        super.B();
        Log.d(LOG_TAG, "onStateNormal: ");
        hideLoadingView();
        if (preparedListener != null) {
            // Notifies preparedListener each time this callback runs.
            preparedListener.onPrepared();
        }
    }

    @Override
    public void C() {
        super.C();
        Log.d(LOG_TAG, "onStatePause: ");
        hideLoadingView();
        setPlayerStateChange(6);

    }

    @Override
    public void t() {
        super.t();
        Log.d(LOG_TAG, "onCompletion: ");
    }

    @Override
    public void u(int what, int extra) {
        // Passes what on as the error code; extra is only logged.
        super.u(what, extra);
        hideLoadingView();
        Log.d(LOG_TAG, "onError() called with: what = [" + what + "], extra = [" + extra + "]");
        handleError(what);
    }

    @Override
    public void v(int what, int extra) {
        super.v(what, extra);
        Log.d(LOG_TAG, "onInfo() called with: what = [" + what + "], extra = [" + extra + "]");
    }

    @Override
    public void x(int percent, long position, long duration) {
        // Updates the seek bar only when the user is not dragging and the position changed,
        // casting the position to int. seekPosition follows every callback, and progressListener
        // receives the raw position.
        super.x(percent, position, duration);
        if (!isDragging && tipsView != null) {
            if (seekPosition != position) {
                tipsView.setSeekPosition((int) position);
            }
        }
        seekPosition = position;
        if (progressListener != null) {
            progressListener.onProgress(position);
        }
    }

    public void setProgressListener(PlayerListeners.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void y() {
        super.y();
        Log.d(LOG_TAG, "onSeekComplete: ");
    }

    @Override
    public void z() {
        // Reports 7 and then runs setCompleted(), which chooses between trial handling, the VIP
        // page and completeListener.
        super.z();
        Log.d(LOG_TAG, "onStateAutoComplete: ");
        hideLoadingView();
        setPlayerStateChange(7);
        setCompleted();
    }

    @Override
    public void D() {
        super.D();
        Log.d(LOG_TAG, "onStatePlaying: state  " + a);
        hideLoadingView();
        setPlayerStateChange(5);
        if (tipsView != null) {
            tipsView.updatePlayState(isFullScreen, false);
        }
        // Copies seekPosition into k each time this callback runs.
        k = seekPosition;
    }

    @Override
    public void E() {
        // Shows loading and reports 1, whereas F() and G() show loading without reporting a state.
        super.E();
        Log.d(LOG_TAG, "onStatePreparing: ");
        showLoading();
        setPlayerStateChange(1);
    }

    @Override
    public void F() {
        super.F();
        showLoading();
        Log.d(LOG_TAG, "onStatePreparingChangeUrl: showLoading");
    }

    @Override
    public void G() {
        super.G();
        showLoading();
        Log.d(LOG_TAG, "onStatePreparingPlaying: ");
    }

    /**
     * Implemented by callers to receive the part chosen in the tips view.
     */
    public interface PartSelectListener {
        void onPartSelected(MovieDetail.VideoDTO.PartNumDTO partNum);
    }

    public JzPlayer(Context context) {
        super(context);
    }

    public JzPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeSelectionListener(PartSelectListener changeSelectionListener) {
        this.changeSelectionListener = changeSelectionListener;
    }

    public void setErrorListener(PlayerListeners.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Formats a string resource with one argument, and needs the context stored by s().
     */
    private String formatString(int partInfo, String partInfo2) {
        return String.format(context.getString(partInfo), partInfo2);
    }

    private String getStringRes(int loadErr) {
        return context.getResources().getString(loadErr);
    }

    /**
     * Hides the complete view, resets state and restores the preview start for canSee 0 videos. It
     * then rebuilds the current URL with the saved engine, seeks, shows the tips and recalculates
     * the login overlay. It needs c from an earlier source and completeView from s().
     */
    public void reloadStart() {
        completeView.setVisibility(GONE);
        J();
        Log.d(LOG_TAG, "reloadStart: state   " + a);
        if (videoDto != null && videoDto.getCanSee() == 0) {
            seekPosition = videoDto.getPreview_start_at() * 1000;
        }
        switchPlayer(c.getCurrentUrl().toString(), true, SmartPreferences.getInstance(context).getPlayerName());
        seekTo(seekPosition);
        showPlayingTips();
        if (videoDto != null) {
            setLoginView(videoDto.getTest_duration());
        }
    }

    @Override
    public void s(Context context) {
        // Stores the context used for string lookups and clips the view to a rounded outline on
        // API 21 and later. The listener setup comes after the findViewById calls because each
        // listener is attached to a view bound there.
        super.s(context);
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new outline.RoundOutlineProvider(8.0F));
            setClipToOutline(true);
        }
        tipsView = findViewById(R.id.playingTipsView);
        loginView = findViewById(R.id.loginView);
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        completeView = findViewById(R.id.completeView);
        initTipsListeners();
        hideErrorView();
        initRetryListener();
        initLoginView();
        completeView.setVisibility(GONE);
        completeView.setOnRetryClickListener(this::resetAndReload);
    }

    public boolean isPaused() {
        return a == 6;
    }

    public void setPreparedListener(PlayerListeners.PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public boolean isPlayingState() {
        return a == 5;
    }

    private void hideLoadingLater() {
        if (loadingView != null) {
            loadingView.setVisibility(INVISIBLE);
        }
    }

    private void hideLoginView() {
        Log.d(LOG_TAG, "hideLoginView: ");
        if (loginView != null) {
            loginView.setVisibility(GONE);
            loginView.invalidate();
        }
    }

    public void setOnLoginSuccListener(cn.vellavio.film.tv.widget.player.tipsview.VideoDetailLoginView.LoginSuccListener loginSuccListener) {
        this.loginSuccListener = loginSuccListener;
    }

    public void setPlayerStateChangeListener(PlayerListeners.PlayerStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Adds only a log line to the superclass behaviour.
     */
    @Override
    public void Z() {
        super.Z();
        Log.d(LOG_TAG, "startPreloading: ");
    }
}
