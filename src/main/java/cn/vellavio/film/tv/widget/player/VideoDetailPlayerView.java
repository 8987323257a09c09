/*
 * Runs the detail-page player on top of the shared player base. It adds a PlayingTipsView overlay
 * for seeking, episode, speed, quality and decode choices, and a lazily created login/VIP view.
 * setPlayingData stores the episode, picks the start position and the playlist URL that matches
 * the remembered quality id, and then sets up the login view. Inherited state (playerState,
 * position, title, isFullScreen, isInitialized) links the steps together. updateProgress ends
 * previews, and completion, seek-complete and preview end all go through onPlaybackCompleted. That
 * method decides between the login mask, a reload, the VIP center or the completeListener.
 * Full-screen state controls whether the overlay takes key events and whether the login and error
 * views are shown.
 */
package cn.vellavio.film.tv.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.extentions.DecodeType;
import cn.vellavio.film.tv.extentions.PlayerType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.PlayingQuality;
import cn.vellavio.film.tv.widget.player.tipsview.PlayingTipsView;
import cn.vellavio.film.tv.widget.player.tipsview.VideoDetailLoginView;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;

import app.player.AliyunPlayer;
import app.util.ToastUtils;
import auth.TokenStore;
import common.Navigator;
import listener.SeekBarListener;
import listener.TipsViewClickListener;

public class VideoDetailPlayerView extends PlayerView {
    private static final String TAG5 = "VideoDetailPlayerView";
    private PlayingTipsView playingTipsView;

    private SelectionListener selectionListener;
    private VideoDetailLoginView loginView;
    /**
     * Holds the current episode's play data. setPlayingData sets it, and the completion,
     * preview-end and login checks read it; it stays null until the first setPlayingData call.
     */
    public MoviePlay.VideoDTO videoDto;
    /**
     * Set by setDetailData. showEpisode reads its cover and title and catches the exception if it
     * is still null.
     */
    public MovieDetail movieDetail;
    private VideoDetailLoginView.LoginListener loginSuccListener;

    public VideoDetailPlayerView(@NonNull Context context) {
        this(context,null);
    }

    public VideoDetailPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public VideoDetailPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int def) {
        super(context, attrs, def);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_playing_tips;
    }

    /**
     * Only hides the view and leaves it attached. setLoginView, by contrast, removes the view and
     * drops the reference.
     */
    private void hideLoginView(){
        if (loginView != null){
            loginView.setVisibility(GONE);
            loginView.invalidate();
        }
    }
    /**
     * Creates and adds the login view on first use only. Its visibility follows isFullScreen, and
     * the success callback is re-registered on each call.
     */
    private void showLoginView(){
        if (loginView == null){
            loginView = new VideoDetailLoginView(context);
            this.addView(loginView);
        }
        /* 仅在全屏状态显示 */
        if (!isFullScreen){
            loginView.setVisibility(GONE);
        } else {
            loginView.setVisibility(VISIBLE);
        }
        loginView.setLoginListener(this::onLoginSuccess);
    }


    /**
     * Connects every overlay event to playback. It dereferences playingTipsView, so it must run
     * after initView has looked that view up.
     */
    private void bindTipsListeners(){
        playingTipsView.setSeekBarListener(new SeekBarListener() {
            @Override
            public void onStartDrag(SeekBar seekBar, int progress) {
                Log.d(TAG5, "onStartDrag: progress  " + progress);
                // While this flag is true, updateProgress stops writing positions into the seek
                // bar and into position. onStopDrag clears it again.
                isInitialized = true;
            }

            @Override
            public void onStopDrag(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG5, "onStopDrag: progress  " + progress);
                isInitialized = false;
                seekTo(progress);
            }

            @Override
            public void onSeekComplete() {
                // Seeking to the end counts as finishing: playback is paused and the same
                // login/VIP/complete gating runs.
                pause();
                onPlaybackCompleted();
            }
        });
        playingTipsView.setOnTipsViewClickListener(new TipsViewClickListener() {
            @Override
            public void onSelectPart(MovieDetail.VideoDTO.PartNumDTO partNum) {
                if (selectionListener != null){
                    selectionListener.onPartSelected(partNum);
                }
            }

            @Override
            public void onChangeSpeed(float speed) {
                Log.d(TAG5, "onChangeSpeed: " + speed);
                setSpeed(speed);
            }

            @Override
            public void onStartPlay() {
                Log.d(TAG5, "onStartPlay: ");
                startPlayback();
            }

            @Override
            public void onPausePlay() {
                Log.d(TAG5, "onPausePlay: ");
                pause();
            }

            @Override
            public void onChangeQuality(PlayingQuality quality) {
                Log.d(TAG5, "onChangeQuality: ");
                /* 切换画质 并且记住选择 */
                ToastUtils.showLongToastBottom(String.format(context.getResources().getString(R.string.change_playing_selections), quality.getName()));
                // title holds the chosen quality id. setPlayingData matches playlist ids against
                // it, and it is also saved to preferences, so the choice carries over to later
                // episodes.
                title = quality.getId();
                SmartPreferences.getInstance(context).setQuality(title);
                /* 从新设置数据源后退入缓冲 */
                showLoading();
                setPlaySource(quality.getUrl());
                // Resumes at the last position recorded by updateProgress. For example, switching
                // quality at 95000 seeks the new source back to 95000.
                seekTo(position);
            }

            @Override
            public void onChangeDecode(PlayerType type) {
                // Enum names are compared, and only the two Aliyun types change the saved decode
                // type. Any other type just rebuilds the player.
                if (type.name().equals(PlayerType.MediaAliyun_hard.name())){
                    SmartPreferences.getInstance(context).setDecodeType(DecodeType.deocde_hard.name());
                } else if (type.name().equals(PlayerType.MediaAliyun_soft.name())){
                    SmartPreferences.getInstance(context).setDecodeType(DecodeType.decode_soft.name());
                }
                // Rebuilds the player and reloads playUrl without a seek, unlike the quality
                // change, which restores position.
                VideoDetailPlayerView.this.initPlayer();
                VideoDetailPlayerView.this.setPlaySource(playUrl);
            }

            @Override
            public void onChangeMute(boolean mute) {

            }
        });

    }

    /**
     * The error view's service button closes the error view and opens the overlay menu with focus.
     */
    private void onServiceClick(View v){
        hideErrorView();
        playingTipsView.showMenuAndFocus();
    }

    private void onLoginSuccess(){
        ToastUtils.showShortToastBottom(getContext().getResources().getString(R.string.login_success));
        if (loginSuccListener != null){
            loginView.setVisibility(GONE);
            loginSuccListener.onLoginSuccess();
        }
    }

    /**
     * Gates what happens after playback ends. A viewer without a token on a video with a positive
     * trial length gets the login mask in full screen, or a reload in the small window. A
     * non-type-1 video watched without the stored vip value "1" and with a trial length of 0 or
     * more shows a toast and opens the VIP center. Both branches return without notifying
     * completeListener. Example: a logged-in non-VIP viewer on a type 2 video with trial 0 is sent
     * to the VIP center.
     */
    private void onPlaybackCompleted(){
        Log.d(TAG5, "setCompleted: " + videoDto);
        /* 播放完成 */
        playerState = 4;
        if (videoDto != null){
            /*
            * 如果未登录且试看长度大于0 则
            * 直接弹出登录提示
            *
            * */
            boolean hasLogin = SmartPreferences.getInstance(getContext()).hasToken();
            if (!hasLogin && videoDto.getTest_duration() > 0){
                if (isFullScreen){
                    showLoginTips();
                } else {
                    reload();
                }
                return;
            } else if (videoDto.getType() != 1 && !"1".equals(TokenStore.getStoredValue("vip")) && videoDto.getTest_duration() >=0){
                ToastUtils.showShortToastBottom(context.getResources().getString(R.string.comple_vip_view));
                Navigator.openVipCenter(getContext(),true,9119);
                return;
            }
        }
        if (completeListener != null){
            completeListener.onComplete();
        }
    }

    /**
     * Shows the login mask and turns off overlay key handling. showCompleteView, onPlayerError and
     * setPlayerFullScreen turn key handling back on.
     */
    private void showLoginTips() {
        if (loginView != null){
            loginView.setMaskVisible(true);
        }
        if (playingTipsView != null){
            playingTipsView.setKeyEventEnabled(false);
        }
    }

    /**
     * Keeps a login view only when the token or the VIP flag is missing and playerState is neither
     * 4 nor 5. In every other case it calls cancelWxAuth, removes the view and nulls the
     * reference, so the next showLoginView builds a fresh one.
     */
    private void setLoginView(int testDuration) {
        Log.d(TAG5, "setLoginView: testDuration  " + testDuration);

        boolean hasToken = SmartPreferences.getInstance(getContext()).hasToken();

        boolean isVip = ("1".equals(TokenStore.getStoredValue("vip")));
        if (!hasToken || !isVip){

            /* 出错(5) 或者 完成(4) 时 销毁vip界面 */
            if (playerState == 5
                    || playerState == 4){

            } else {
                if (loginView == null){
                    showLoginView();
                }
                // The cap applies only to what the login view shows. For example, 420 becomes 300,
                // while updateProgress still uses the uncapped test_duration.
                if (testDuration > 300) testDuration = 300;
                // Tips mode 1 goes to viewers without a token, together with the capped trial
                // length.
                if (!SmartPreferences.getInstance(context).hasToken()){
                    loginView.setTrialDuration(testDuration);
                    loginView.setTips(1);
                } else {
                    // With a token, type 1 videos get tips 0 and no trial; other types get tips 2
                    // and the capped trial.
                    if (videoDto.getType() == 1 ||
                            (videoDto.getType() == 2 && "1".equals(TokenStore.getStoredValue("vip")))){
                        loginView.setTrialDuration(0);
                        loginView.setTips(0);
                    } else {
                        loginView.setTrialDuration(testDuration);
                        loginView.setTips(2);
                    }

                }
                // Returns early so the login view set up above is kept and not removed below.
                return;
            }

        }
        if (loginView != null){
            loginView.cancelWxAuth();
            removeView(loginView);
        }
        loginView = null;
    }


    @Override
    public void showCompleteView() {
        super.showCompleteView();
        if (playingTipsView != null){
            playingTipsView.showSeekBarPanel();
            playingTipsView.setKeyEventEnabled(isFullScreen);
        }
        if (loginView != null){
            loginView.setVisibility(GONE);
        }

    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // The base completion handling runs first, then the login/VIP gating, which may replace
        // the complete callback.
        onPlaybackCompleted();
    }


    @Override
    public void onPlayerError(int errorCode) {
        super.onPlayerError(errorCode);
        // In full screen the login view is hidden and overlay keys are re-enabled, so the error
        // state can be handled from the remote.
        if (isFullScreen){
            hideLoginView();
            if (playingTipsView != null){
                playingTipsView.setKeyEventEnabled(true);
            }
        }
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        if (playingTipsView != null){
            playingTipsView.startPlayView(isFullScreen,false);
        }
    }

    /**
     * resetParams runs first, which also clears the drag flag. The start position comes from the
     * preview start for episodes with getCanSee() == 0: for example, preview_start_at 120 becomes
     * 120000. Otherwise defaultPosition is used.
     */
    public void setPlayingData(MoviePlay.VideoDTO videoDto,long defaultPosition) {
        this.resetParams();
        this.videoDto = videoDto;
        /*
        * 1: 根据可否试玩获取对应试玩起始点
        * 2: 保存数据源
        * */
        Log.d(TAG5, "setPlayingData: videoUrlDTO.getCanSee()   " + videoDto.getCanSee());
        if (videoDto.getCanSee() == 0){
            position = videoDto.getPreview_start_at() * 1000L;  /* 秒转毫秒 */
        } else {
            position = defaultPosition;
        }
        // Runs before the source is set, so the login view matches this episode's trial length and
        // the viewer's token and VIP state.
        setLoginView(videoDto.getTest_duration());
        if (playingTipsView != null) playingTipsView.setDataSource2(videoDto,position);
        String nextPlaySrc = "";
        // The last playlist entry whose id equals title wins. If none matches, the first entry
        // becomes the remembered quality. An empty playlist makes get(0) throw
        // IndexOutOfBoundsException.
        for (MoviePlay.VideoDTO.PlayListDTO playListDTO : videoDto.getPlayList()) {
            if (playListDTO.getId().equals(title)){
                nextPlaySrc = playListDTO.getUrl();
            }
        }
        if (!"".equals(nextPlaySrc)){
            this.setPlaySource(nextPlaySrc);
        } else {
            title = videoDto.getPlayList().get(0).getId();
            SmartPreferences.getInstance(context).setQuality(title);
            this.setPlaySource(videoDto.getPlayList().get(0).getUrl());
        }

    }

    /**
     * Shows the loading view with the cover and a title built from the video title, two spaces,
     * the episode number and a fixed suffix. Any exception, such as movieDetail being null, is
     * logged and swallowed.
     */
    public void showEpisode(int episode) {
        try {
            loadingView.setVisibility(VISIBLE);
            loadingView.showLoading(isFullScreen,
                    movieDetail.getVideo().getCover(),
                    movieDetail.getVideo().getTitle() + " " + " " + episode + " -قىسىم");
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG5, "switchEpisode: e  " + e.getMessage());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The overlay must be looked up before bindTipsListeners, which uses it straight away.
        playingTipsView = findViewById(R.id.playingTipsView);
        bindTipsListeners();
    }

    @Override
    public void bindErrorRetry() {
        super.bindErrorRetry();
        // Adds the service button handler on top of the base class's retry binding on the same
        // error view.
        errorView.findViewById(R.id.tv_service).setOnClickListener(this::onServiceClick);
    }

    /**
     * Passes the episode list to the overlay. Only the "micro" video type switches to the
     * AliyunPlayer backend with a SurfaceView, matching the trailer setup; other types keep the
     * current backend.
     */
    public void setDetailData(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;
        if (playingTipsView != null){
            playingTipsView.setPartNums(movieDetail.getVideo());
        }
        if ("micro".equals(movieDetail.getVideo().getVideo_type())){
            setMediaInterface(AliyunPlayer.class);
            switchRenderView(ViewType.SURFACE_VIEW);
        }
    }

    /**
     * The page switches to full screen by itself only while a video is playing.
     */
    public boolean isBlockingAutoFullScreen() {
        // Returns true for every state except STATE_PLAYING, including paused, completed (4) and
        // error (5).
        return playerState != STATE_PLAYING;
    }

    public void setOnChangeSelectionListener(SelectionListener selectionListener){
        this.selectionListener = selectionListener;
    }

    public void setOnLoginSuccListener(VideoDetailLoginView.LoginListener listener){
        this.loginSuccListener = listener;
    }

    public interface SelectionListener{
        void onPartSelected(MovieDetail.VideoDTO.PartNumDTO partNum);
    }

    @Override
    public void setPlayerFullScreen(boolean isFullScreen) {
        // Overlay key handling follows full screen, and focus moves to the overlay only when
        // entering it. The error view is re-shown only for state 5. When leaving full screen, the
        // login view loses its mask and is hidden.
        super.setPlayerFullScreen(isFullScreen);
        if (playingTipsView != null){
            playingTipsView.setKeyEventEnabled(isFullScreen);
            playingTipsView.startPlayView(isFullScreen,isPaused());
            if (isFullScreen){
                playingTipsView.requestFocus();
            }
        }

        /* 5: 出错 */
        if (playerState == 5){
            showErrorView();
        } else {
            hideErrorView();
        }
        if (loginView != null){
            if (isFullScreen){
                loginView.setVisibility(VISIBLE);
            } else {
                loginView.setMaskVisible(false);
                loginView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void updateProgress(int progress, long duration) {
        super.updateProgress(progress, duration);
        // position is updated only while no drag is in progress and the overlay exists.
        if (!isInitialized) {
            if (playingTipsView != null){
                playingTipsView.setSeekPosition(progress);
                position  = progress;
            }

        }
        // A preview ends at (test_duration + preview_start_at) seconds and is then handled like
        // a completion, with the login and VIP prompts.
        if (videoDto != null && videoDto.getCanSee() == 0 && playerState == STATE_PLAYING
                && progress >= (videoDto.getTest_duration() + videoDto.getPreview_start_at()) * 1000L) {
            // Example: preview_start_at 120 and test_duration 300 stop playback once progress
            // reaches 420000.
            pause();
            onPlaybackCompleted();
        }
    }

    @Override
    public void reload() {
        super.reload();
        if (videoDto != null){
            // Episodes that cannot be fully watched restart from the preview start, and the login
            // view is evaluated again for the current state.
            if (videoDto.getCanSee() == 0){
                position = videoDto.getPreview_start_at() * 1000L;
            }
            setLoginView(videoDto.getTest_duration());
        }
        if (isFullScreen){
            // Uses playingTipsView without a null check, so it relies on initView having run.
            playingTipsView.requestFocus();
            playingTipsView.setKeyEventEnabled(isFullScreen);
        }
    }

    @Override
    public void resetParams() {
        super.resetParams();
        // Clears the drag flag so progress updates reach the seek bar again for the new episode.
        isInitialized = false;
    }

}
