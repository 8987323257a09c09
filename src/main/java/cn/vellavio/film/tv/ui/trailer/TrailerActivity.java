/*
 * Shows a full-screen-capable TV trailer browser: it fetches trailers page by page from a secured
 * endpoint, lists their horizontal covers, and plays one at a time in an embedded player over a
 * blurred copy of its cover. onInitData either shows the first-run guide or calls
 * showTrailerPlayer, which starts loadTrailers; a successful page is appended to trailers and
 * showTrailer binds the texts and sets the play source for currentIndex. D-pad up and down move
 * currentIndex and rebind the texts on key down, but the new source is only set on key up through
 * the sourcePending flag. OK toggles full screen, then pause and resume, while trailers,
 * currentIndex, isFullScreen, hasMore and pageLoading are shared by the key, player and network
 * callbacks.
 */
package cn.vellavio.film.tv.ui.trailer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.CategoriesBean;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.TrailerList;
import cn.vellavio.film.tv.extentions.BlurImageTask;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.ui.videodetail.VideoSummaryActivity;
import cn.vellavio.film.tv.widget.SmoothScrollLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.binding.TrailerActivityBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import player.PlayerLayoutHelper;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

public class TrailerActivity extends BaseActivity<TrailerActivityBinding> {
    /**
     * Every fetched page is appended here, and the same list instance is handed to the adapter, so
     * positions in the list view match indices here.
     */
    private List<TrailerList.DataDTO.ItemsDTO> trailers = new ArrayList<>();
    private BaseQuickAdapter<TrailerList.DataDTO.ItemsDTO, BaseViewHolder> adapter;
    private TrailerHandler handler5;
    /**
     * Index into trailers of the trailer whose info is shown and whose source is played.
     */
    private int currentIndex = 0;
    private boolean isFullScreen;
    private Animation shakeAnimation;
    private BlurImageTask tipController;//异步背景模糊加载
    /**
     * Page number of the request in flight, read by the callbacks to treat the first page
     * specially.
     */
    private int page = 1;
    /**
     * True while a request is in flight, so holding down at the end of the list does not start a
     * second request.
     */
    private boolean pageLoading;
    /**
     * Set when up or down moved currentIndex on key down; onKeyUp then sets the play source once
     * and clears it.
     */
    private boolean sourcePending;

    /**
     * Reveals the player area, hides the guide button and starts loading the first page.
     */
    private void showTrailerPlayer() {
        binding.rlPlayer.setVisibility(View.VISIBLE);
        binding.ivBack.setVisibility(View.GONE);
        binding.rlRoot.requestFocus();
        // Focus is requested again 200 ms later so the player container ends up focused after the
        // layout change.
        binding.rlRoot.postDelayed(this::focusPlayer, 200);
        showLoading();
        loadTrailers();
    }

    /**
     * Each row only loads the item's horizontal cover into its background image.
     */
    private void initList() {
        binding.rvEpisodes.setLayoutManager(new SmoothScrollLayoutManager(this));
        adapter = new BaseQuickAdapter<TrailerList.DataDTO.ItemsDTO, BaseViewHolder>(R.layout.item_trailer) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, TrailerList.DataDTO.ItemsDTO item) {
                helper.getView(R.id.iv_bg_player).setVisibility(View.VISIBLE);
                ImageLoader.loadUrlSimple((ImageView) helper.getView(R.id.iv_bg_player), item.getHorizontal_cover());
            }
        };
        binding.rvEpisodes.setAdapter(adapter);
    }

    /**
     * Set false when the server returns a message or an error, which makes down at the last item
     * shake instead of loading more.
     */
    private boolean hasMore = true;

    private void initListener() {
        binding.trailerPlayer.setPlayerStateChangeListener(this::onPlayerStateChanged);
        binding.trailerPlayer.setErrorListener(this::onPlayError);
        binding.trailerPlayer.setCompleteListener(this::onPlayComplete);
        binding.trailerPlayer.setProgressListener(this::onProgress);
        binding.trailerPlayer.setPreparedListener(this::onPrepared);
    }
    /**
     * Fills the two key-hint panels; the left one is shown in the windowed view and the right one
     * in full screen.
     */
    private void initKeys() {
        binding.includeLeftInfo.keyName.setText(getString(R.string.please_press));
        binding.includeLeftInfo.keyEdit.setText(getString(R.string.play_full_screen_edit_key));
        binding.includeLeftInfo.keyIcon.setImageResource(R.drawable.ic_ok);

        binding.includeRightInfo.keyIcon.setImageResource(R.drawable.ic_ok);
        binding.includeRightInfo.keyEdit.setText(getString(R.string.confirm_playfull_edit_key));
        binding.rlRoot.requestFocus();
    }

    /**
     * Outside full screen the first OK only enters full screen. In full screen it pauses and shows
     * the controls with focus on the play button, or resumes and hides them.
     */
    private void togglePlayPause() {
        binding.llControls.setVisibility(View.GONE);
        if (!isFullScreen) {
            toggleFullScreen();
            return;
        }
        if (binding.trailerPlayer.isPlaying()) {
            binding.trailerPlayer.pause();
            binding.llControls.setVisibility(View.VISIBLE);
            binding.ivPlay.requestFocus();
        } else {
            binding.llControls.setVisibility(View.GONE);
            binding.trailerPlayer.startPlayback();
            binding.trailerPlayer.requestFocus();
        }
    }

    private void focusPlayer() {
        binding.rlRoot.requestFocus();
    }

    /**
     * Hides the spinner and the first attached row of the list once the source is prepared; with
     * no rows attached getChildAt returns null and the exception is caught.
     */
    private void onPrepared() {
        try {
            Log.d(logTag, "initListener: view  " + binding.rvEpisodes.getChildAt(0));
            binding.progressBar.setVisibility(View.GONE);
            binding.rvEpisodes.getChildAt(0).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same hiding on any state code, with a null check instead of a catch.
     */
    private void onPlayerStateChanged(int stateCode) {
        if (binding.rvEpisodes.getChildAt(0) != null) {
            binding.progressBar.setVisibility(View.GONE);
            binding.rvEpisodes.getChildAt(0).setVisibility(View.GONE);
        }
    }

    private void onPlayError(int errorCode) {
        Log.d(logTag, "initListener: " + errorCode);
        try {
            binding.progressBar.setVisibility(View.GONE);
            binding.rvEpisodes.getChildAt(0).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentIndex is not advanced here, so a finished trailer is bound and played again.
     */
    private void onPlayComplete() {
        showTrailer(trailers.get(currentIndex));
    }

    /**
     * The maximum is reset on every tick from the current source's duration, so the bar follows a
     * source change without extra bookkeeping.
     */
    private void onProgress(long progress) {
        binding.seekBar.setMax((int) binding.trailerPlayer.getSourceDuration());
        binding.seekBar.setProgress((int) progress);
        binding.seekBar.refreshDrawableState();
    }

    /**
     * Clearing the preference means the next start skips the guide and goes straight to the
     * player.
     */
    private void onGuideConfirmed(View view) {
        SmartPreferences.getInstance(this).setFirstOpenTrailerGuide(false);
        showTrailerPlayer();
    }

    /**
     * Pauses and opens the detail screen for the current trailer's id; an empty list throws on get
     * and the catch swallows it.
     */
    private void onFavoriteClick(View view) {
        try {
            binding.trailerPlayer.pause();
            if (trailers != null && trailers.get(currentIndex) != null)
                Navigator.openVideo(trailers.get(currentIndex).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to onFavoriteClick: pauses and opens the current trailer's detail screen.
     */
    private void onWatchLaterClick(View view) {
        try {
            binding.trailerPlayer.pause();
            if (trailers != null && trailers.get(currentIndex) != null)
                Navigator.openVideo(trailers.get(currentIndex).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHideControlsClick(View view) {
        binding.llControls.setVisibility(View.GONE);
        binding.trailerPlayer.startPlayback();
    }

    private void onPlayButtonClick(View view) {
        togglePlayPause();
    }

    /**
     * The rating is parsed back from the displayed rating text; if that text is not a number
     * parseFloat throws, the catch swallows it and nothing opens or pauses.
     */
    private void openSummary(View view) {
        try {
            Intent intent = new Intent(this, VideoSummaryActivity.class);
            MovieDetail.VideoDTO videoDTO = new MovieDetail.VideoDTO();
            videoDTO.setCover(trailers.get(currentIndex).getCover());
            videoDTO.setTitle(binding.tvTitle.getText().toString());
            videoDTO.setSummary(trailers.get(currentIndex).getSummary());
            videoDTO.setRating(Float.parseFloat(binding.includeLeftPanel.tvRating.getText().toString()));
            intent.putExtra("video", videoDTO);
            intent.putExtra("isSummary", true);
            intent.putExtra("category", binding.tvQuality.getText());
            startActivity(intent);
            // Pausing after startActivity keeps the trailer from playing behind the summary
            // screen.
            binding.trailerPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while paused. Each key-down event, repeats included, moves one item back and rebinds
     * the texts, while the source change waits for key up. Example: at index 4, holding up for
     * three events leaves index 1 and sets one source on release.
     */
    private void moveToPrevious(KeyEvent event) {
        if (binding.trailerPlayer.isPaused()) {
            return;
        }
        if (currentIndex > 0) {
            currentIndex--;
            sourcePending = true;
            binding.trailerPlayer.pause();
            binding.seekBar.setProgress(0);
            binding.ivFullscreen.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_btn_trailer));
            // While the key is held the list is not scrolled on every repeat; onKeyUp jumps it to
            // the final index instead.
            if (event.getRepeatCount() != 0) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.rvEpisodes.smoothScrollToPosition(currentIndex);
            }
            bindTrailerInfo(trailers.get(currentIndex));
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            // At index 0 the previous button shakes; the animation is loaded once and reused by
            // both directions.
            if (shakeAnimation == null) {
                shakeAnimation = AnimationUtils.loadAnimation(BaseActivity.currentActivity, R.anim.host_shake_x);
            }
            binding.ivFullscreen.clearAnimation();
            binding.ivFullscreen.startAnimation(shakeAnimation);
        }
    }

    /**
     * Mirrors moveToPrevious going forward; at the last item it either shakes when the server
     * reported no more, or requests the next page unless one is already loading.
     */
    private void moveToNext(KeyEvent event) {
        if (binding.trailerPlayer.isPaused()) {
            return;
        }
        if (trailers == null) {
            return;
        }
        if (currentIndex < trailers.size() - 1) {
            currentIndex++;
            sourcePending = true;
            binding.trailerPlayer.pause();
            binding.seekBar.setProgress(0);
            binding.ivVolume.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_btn_trailer));
            if (event.getRepeatCount() != 0) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.rvEpisodes.smoothScrollToPosition(currentIndex);
            }
            bindTrailerInfo(trailers.get(currentIndex));
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            if (!hasMore) {
                if (shakeAnimation == null) {
                    shakeAnimation = AnimationUtils.loadAnimation(BaseActivity.currentActivity, R.anim.host_shake_x);
                }
                binding.ivVolume.clearAnimation();
                binding.ivVolume.startAnimation(shakeAnimation);
            } else if (!pageLoading) {
                loadTrailers();
            }
        }
    }

    /**
     * Example: sortOrder "movie" with page 2 gives
     * "/api/v3/itv/trailer?limit=30&page=2&type=movie"; null, empty or "best" adds no type.
     */
    private void loadTrailers() {
        String category = AppConfig.sortOrder;
        // The page number comes from Navigator.nextPage, given the items already loaded and the
        // page size of 30.
        page = Navigator.nextPage(trailers, 30);
        pageLoading = true;
        StringBuilder sb = new StringBuilder(("/api/v3/itv/trailer?limit=30&page=" + page));
        if (category != null && !"".equals(category) && !category.equals("best")) {
            sb.append("&type=").append(category);
        }
        RetrofitHelper.getInstance().getSecured(sb.toString(), new RequestCallback() {
            @Override
            public void onMessage(String msg) {
                // A server message is taken as the end of the list; on the first page the state
                // layout is hidden.
                Log.d(logTag, "onNotFound: " + msg);
                pageLoading = false;
                hasMore = false;
                dismissLoading();
                if (page == 1) {
                    hideStateLayout();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(logTag, "onError: " + throwable.getMessage());
                pageLoading = false;
                dismissLoading();
                // On the first page the "message" field of the error text is extracted and passed
                // to setSearchKeyword.
                if (page == 1) {
                    String message = (String) JsonUtils.parseJsonValue(throwable.getMessage(), "message");
                    setSearchKeyword(message);
                }
                hasMore = false;
            }

            @Override
            public void onSuccess(String beans) {
                // Items are appended to the shared list and the current trailer is shown again; an
                // empty first page shows the error state, while an empty later page leaves hasMore
                // as it was.
                pageLoading = false;
                showPageLoading();
                dismissLoading();
                TrailerList list = new Gson().fromJson(beans, TrailerList.class);
                if (list.getData() != null && list.getData().getItems() != null) {
                    if (list.getData().getItems().size() > 0) {
                        try {
                            trailers.addAll(list.getData().getItems());
                            adapter.setNewInstance(trailers);
                            hasMore = true;
                            // currentIndex is unchanged here, so the trailer at that index, the
                            // first one on the initial load, is rebound and its source set again.
                            showTrailer(trailers.get(currentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (page == 1) {
                            showErrorState();
                        }
                    }
                }
            }
        });
    }

    /**
     * The single blur task is given the new URL and reposted; removing it first drops a run still
     * pending from an earlier switch, so only the latest cover is blurred.
     */
    private void updateCover(String cover) {
        binding.ivCover.setVisibility(View.VISIBLE);
        tipController.setUrl(cover);
        handler5.removeCallbacks(tipController);
        handler5.post(tipController);
    }

    /**
     * Only used to post the blur task; handleMessage does nothing and the activity is held weakly
     * so a queued runnable does not keep it alive.
     */
    public static class TrailerHandler extends Handler {
        public WeakReference<TrailerActivity> activityRef;

        public TrailerHandler(TrailerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
        }

    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void showTrailer(TrailerList.DataDTO.ItemsDTO dto) {
        bindTrailerInfo(dto);
        setPlaySource();
    }

    /**
     * Fills both the windowed and full-screen panels from one item; it does not touch the player
     * source.
     */
    private void bindTrailerInfo(TrailerList.DataDTO.ItemsDTO entity) {
        updateCover(entity.getCover());

        ImageLoader.loadUrlImage(binding.poster, entity.getCover());
        Navigator.bindRating(binding.includeLeftPanel, entity.getRating());

        binding.tvTitle.setText(entity.getTitle());
        String cates = "";
        for (CategoriesBean data : entity.getCountries()) {
            if ("".equals(cates)) ;
            cates = data.name;
        }
        // Each category is appended after " / ", so a country X with categories A and B gives "X /
        // A / B".
        for (CategoriesBean data : entity.getCategories()) {
            cates = cates + " / " + data.name;
        }
        binding.tvQuality.setText(cates);
        binding.tvSpeed.setText("");
        // The episode line is shown only when both counts are non-zero; otherwise it stays empty.
        if (entity.getEpisodes_count() != 0 && entity.getTotal_episode() != 0) {
            binding.tvSpeed.setText(String.format(getString(R.string.episode_total), entity.getTotal_episode(), entity.getEpisodes_count()));
        }
        Navigator.bindRating(binding.includeRightPanel, entity.getRating());

        binding.tvNext.setText(entity.getTitle());
        if (entity.getTotal_episode() != 0) {
            // The lower info line extends the same text with total and new part counts, each only
            // when non-zero.
            cates = cates + " / " + String.format(getString(R.string.allpart_), entity.getTotal_episode());
        }
        if (entity.getEpisodes_count() != 0) {
            cates = cates + " / " + String.format(getString(R.string.newpart_), entity.getEpisodes_count());
        }
        binding.tvCurrentTime.setText(cates);

        String summary = entity.getSummary();
        // Summaries are cut to 230 characters, or 100 for other languages; a 250-character summary
        // becomes its first 230 characters plus "...".
        int docLimit = 230;
        if (AppConfig.isOtherLanguage()) {
            docLimit = 100;
        }
        if (summary != null) {
            if (summary.length() > docLimit)
                summary = summary.substring(0, docLimit) + "...";
            binding.tvTotalTime.setText(summary);
            binding.tvTotalTime.setTextColor(getResources().getColor(R.color.tv_cc_white_selector));
        } else {
            binding.tvTotalTime.setText("");
        }
    }

    /**
     * The player is started or the guide shown before the handler and blur task are built; both
     * are only used from bindTrailerInfo, once trailers have arrived.
     */
    @Override
    public void onInitData(Bundle savedInstanceState) {
        showPageLoading();
        // While the guide preference is still enabled, the player stays hidden and the guide
        // button waits for OK or a click.
        if (SmartPreferences.getInstance(this).isKeyEnabled("first_open_trailer_guide")) {
            binding.rlPlayer.setVisibility(View.GONE);
            binding.ivBack.setVisibility(View.VISIBLE);
        } else {
            showTrailerPlayer();
        }
        handler5 = new TrailerHandler(this);
        tipController = new BlurImageTask(this, binding.ivCover, AppConfig.searchKeyword);
        tipController.setFastBlur(true);
        tipController.setRadius(15);
        initKeys();
        initList();
        initListener();
        initClickListeners();
    }

    /**
     * Releases the player as soon as the activity finishes; onDestroy releases it again inside its
     * own catch.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            binding.trailerPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            binding.trailerPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放控制
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed only in full screen: playing leaves full screen, paused resumes
        // instead. Outside full screen it goes to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isFullScreen) {
                    if (!binding.trailerPlayer.isPaused()) {
                        toggleFullScreen();
                    } else {
                        togglePlayPause();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                moveToPrevious(event);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                moveToNext(event);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // A visible guide button means the guide is still up, so OK dismisses it and
                // starts the player rather than toggling playback.
                if (binding.ivBack.getVisibility() != View.VISIBLE) {
                    togglePlayPause();
                } else {
                    SmartPreferences.getInstance(this).setFirstOpenTrailerGuide(false);
                    showTrailerPlayer();
                }
                break;
        }
        // Handled keys still fall through to the base class, since only the full-screen BACK case
        // returns early.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                Log.d(logTag, "onKeyUp: isPause  " + binding.trailerPlayer.isPaused());
                // Jumps the list to the final index after a held key skipped smooth scrolling.
                binding.rvEpisodes.scrollToPosition(currentIndex);
                if (trailers == null) {
                    break;
                }
                if (sourcePending) {
                    sourcePending = false;
                    // The source is set only once per press or hold, after all key-down steps have
                    // moved currentIndex.
                    setPlaySource();
                    binding.progressBar.setVisibility(View.GONE);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                binding.rvEpisodes.scrollToPosition(currentIndex);
                if (sourcePending) {
                    sourcePending = false;
                    setPlaySource();
                    binding.progressBar.setVisibility(View.GONE);
                }
                break;
            default:

                break;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        binding.trailerPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.llControls.setVisibility(View.GONE);
        // Resumes only in the windowed view; in full screen a pause stays until the user resumes
        // it.
        if (binding.trailerPlayer.isPaused() && !isFullScreen) {
            binding.trailerPlayer.startPlayback();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void toggleFullScreen() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlRoot.getLayoutParams();
        if (isFullScreen) {
            binding.cardView.setRadius(getResources().getDimension(R.dimen.dp_8));
            PlayerLayoutHelper.exitFullScreen(this, params, binding);
            isFullScreen = false;
            binding.llTop.setVisibility(View.VISIBLE);
            binding.llControls.setVisibility(View.GONE);
            binding.includeRightInfo.getRoot().setVisibility(View.GONE);
            binding.includeLeftInfo.getRoot().setVisibility(View.VISIBLE);
            binding.rlRoot.setBackground(getResources().getDrawable(R.drawable.bg_film_trailer_selector));
            binding.seekBar.setVisibility(View.VISIBLE);
            binding.rlRoot.requestFocus();
            binding.trailerPlayer.startPlayback();
        } else {
            binding.cardView.setRadius(0);
            binding.llTop.setVisibility(View.GONE);
            binding.rlRoot.setBackground(null);
            PlayerLayoutHelper.enterFullScreen(this, params, binding);
            isFullScreen = true;
            binding.includeRightInfo.getRoot().setVisibility(View.VISIBLE);
            binding.includeLeftInfo.getRoot().setVisibility(View.GONE);
            binding.seekBar.setVisibility(View.GONE);
        }
    }

    // Plays the last path of the current trailer
    private void setPlaySource() {
        try {
            // The last entry of the trailer's paths is played; an empty paths list gives index -1,
            // the exception is caught and no source is set.
            String url = trailers.get(currentIndex).getPaths().get(trailers.get(currentIndex).getPaths().size() - 1).getUrl();
            binding.trailerPlayer.setPlaySource(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two text buttons both open the detail screen, and a click on the player container acts
     * like OK.
     */
    private void initClickListeners() {
        binding.ivBack.setOnClickListener(this::onGuideConfirmed);
        binding.tvPrevious.setOnClickListener(this::onFavoriteClick);
        binding.tvLive.setOnClickListener(this::onWatchLaterClick);
        binding.ivPlay.setOnClickListener(this::onHideControlsClick);
        binding.rlRoot.setOnClickListener(this::onPlayButtonClick);
        binding.tvTotalTime.setOnClickListener(this::openSummary);
    }

    @Override
    public TrailerActivityBinding createBinding() {
        return TrailerActivityBinding.inflate(getLayoutInflater());
    }

}
