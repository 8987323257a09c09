/*
 * Overlay for a TV video player that turns remote D-pad keys into seeking, pause and resume, and a
 * four-entry settings menu, and shows the matching panels and prompts. Left and right presses move
 * both seek bars in 4000 ms steps. After the key is released, a delayed handler message commits
 * the final position to the SeekBarListener. The menu's four entry views each reveal one list
 * (parts, quality, speed, player line); a click in a list reports through TipsViewClickListener
 * and then closes the menu. One Handler runs three timers (menu auto-hide, controls auto-hide,
 * seek commit), and shared flags such as isPlaying, menuLocked, isKeyWork and upCount decide how
 * each key is handled.
 */
package cn.vellavio.film.tv.widget.player.tipsview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.bean.MoviePlay;
import cn.vellavio.film.tv.extentions.PlayerType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.PlayingQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ScreenUtils;
import app.util.TimeFormatter;

import com.bumptech.glide.Glide;

import app.binding.VideoPlayingBinding;
import app.binding.ItemGirdPlaysPartsBinding;
import app.binding.ItemGirdVideoBinding;

import common.Navigator;

import listener.TipsViewClickListener;
import callback.FocusChangeListener;
import listener.SeekBarListener;

public class PlayingTipsView extends RelativeLayout {


    private static String TAG = "PlayingTipsView";

    /**
     * Posted by scheduleHide with a 7000 ms delay; when it fires, hideMenu runs whether or not
     * menuLocked is set.
     */
    private static final int MSG_HIDE_MENU = 0x01;
    /**
     * Posted by showControls with an 8000 ms delay, including when showControls is itself hiding;
     * so once started, it keeps recurring every 8 seconds until pauseAndScheduleQuit or detaching
     * removes it.
     */
    private static final int MSG_HIDE_TIPS = 0x02;

    private static final int MSG_RESERVED_3 = 0x03;

    /**
     * Reposted 500 ms after each left or right key release while seeking, so a burst of presses
     * commits the seek bar position only once.
     */
    private static final int MSG_FAST_FALL = 0x04;

    private VideoPlayingBinding binding;

    /**
     * Each label is a number followed by one trailing "X"; onSpeedClick drops the last character
     * and parses the rest, e.g. "1.25X" becomes 1.25f, so new labels must keep that form.
     */
    private List<String> speedList = Arrays.asList("0.5X", "0.75X", "1X", "1.25X", "1.5X", "2X");
    private String selectedSpeed = "1X";
    /**
     * 记录当前选中数据的集数。
     */
    private int selectedPartNum = 1;
    /**
     * Read from a resource integer in init and used as the cover background alpha while paused or
     * stopped; the other states set the alpha to 0.
     */
    private int alphaMask = 0;

    /**
     * Upper bound for forward seeks, and the threshold at which setChangeSeekbar reports
     * completion instead of a seek; in preview mode it is the end of the preview window, not the
     * full duration.
     */
    public int playingMax = 0;
    /**
     * Lower bound for backward seeks, and the target of the center key while the start-over prompt
     * is showing; setDataSource2 sets it to 0 unless the video is in preview mode.
     */
    public int previewStart = 0;

    /**
     * The first menu opening defers the entry focus request by 100 ms; every later opening
     * requests focus at once.
     */
    private boolean firstFocus = true;
    private boolean isPlaying = true;

    /***
     * 为 true 时 toggleMenu 不关闭菜单
     */
    private boolean menuLocked = false;
    /**
     * Counts UP presses while the menu panel is visible, and the second one closes the menu.
     * hideMenu and toggleMenu's open branch reset it to 0, and DOWN decrements it.
     */
    private int upCount = 0;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view;
     * onDetachedFromWindow clears every message it holds.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_MENU:
                    hideMenu();
                    break;
                case MSG_HIDE_TIPS:
                    showControls(false);
                    break;
                case MSG_FAST_FALL:
                    Log.d(TAG, "handleMessage: WHT_FAST_FALL  progress" +
                            binding.volumeSeekBar.getProgress());
                    // Commits the position the user seeked to, as left on volumeSeekBar by
                    // fastForward or fallBack.
                    setChangeSeekbar(binding.volumeSeekBar.getProgress());
                    break;

            }
        }
    };
    /**
     * 各项菜单数据
     */
    private TVBaseQuickAdapter<PlayingQuality, ItemGirdVideoBinding> qualityAdapter;
    private TVBaseQuickAdapter<String, ItemGirdVideoBinding> speedAdapter;

    private TVBaseQuickAdapter<PlayerType, ItemGirdVideoBinding> lineAdapter;

    /**
     * The parts, quality and line adapters each move the selected mark by rebinding through
     * notifyDataSetChanged; the check on each row is made from state (selectedPartNum,
     * selectedSpeed, SmartPreferences) at bind time, not from the row itself.
     */
    private TVBaseQuickAdapter<MovieDetail.VideoDTO.PartNumDTO, ItemGirdPlaysPartsBinding> partNumAdapter;
    /**
     * 品质数据
     */
    private List<PlayingQuality> qualities;
    private TipsViewClickListener tipsClickListener;
    private SeekBarListener seekBarListener = null;

    /**
     * True while the start-over prompt is showing; the center key then seeks to previewStart
     * instead of pausing.
     */
    private boolean isShowingPlayBeginning;
    /**
     * Arms the start-over prompt: setDataSource2 and setFullScreen(true) set it, and
     * showBeginningTipsIfNeeded clears it, so the prompt shows at most once per arming.
     */
    private boolean boolFullScreen;
    /**
     * True when the video's getCanSee() is 0; it suppresses the start-over prompt.
     */
    private boolean previewMode;
    private List<MoviePlay.VideoDTO.PlayListDTO> playList;

    /**
     * History position given to setDataSource2; the start-over prompt is offered only when it
     * exceeds 1000.
     */
    private long current;
    /**
     * When false, dispatchKeyEvent hands every key straight to super. startPlayView sets it from
     * its full-screen flag, and setKeyEventEnabled sets it directly.
     */
    private boolean isKeyWork = false;

    public PlayingTipsView(Context context) {
        this(context, null);
    }

    public PlayingTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayingTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init(Context context) {
        // The binding must exist before anything else in init, because setBackgroundAlpha and
        // every list setup read views from it.
        binding = VideoPlayingBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setBackgroundAlpha(0);
        alphaMask = context.getResources().getInteger(R.integer.alpha_50);
        // Focusability lets this view receive the key events that dispatchKeyEvent turns into
        // player commands.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Creating all four adapters here, from the constructor, ensures setDataSource2,
        // setPartNums and setSelectecPlayingNum always find them non-null.
        initPartList();
        initQualityList();
        initSpeedList();
        initLineList();
        // Focusing an entry shows exactly one list and hides the other three: speedText shows
        // recommendList (parts), resolutionText shows episodeList (quality), sourceText shows
        // sourceList (speed) and titleText shows commentList (line).
        binding.speedText.setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> {
            onPartEntryFocus(v, hasFocus);
        });
        binding.resolutionText.setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> {
            onQualityEntryFocus(v, hasFocus);
        });
        binding.sourceText.setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> {
            onSpeedEntryFocus(v, hasFocus);
        });
        binding.titleText.setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> {
            onLineEntryFocus(v, hasFocus);
        });
    }

    private void onPartEntryFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            try {
                // Assumes part numbers start at 1 and match list order, so part 5 scrolls to
                // position 4; any exception from the scroll is printed and the list is still
                // shown.
                binding.recommendList.scrollToPosition(selectedPartNum - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.recommendList.setVisibility(VISIBLE);
            binding.sourceList.setVisibility(GONE);
            binding.episodeList.setVisibility(GONE);
            binding.commentList.setVisibility(GONE);
            // Each entry focus restarts the 7-second hide timer, so moving between entries keeps
            // the menu open.
            scheduleHide();
        }
    }

    private void onQualityEntryFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.recommendList.setVisibility(GONE);
            binding.sourceList.setVisibility(GONE);
            binding.episodeList.setVisibility(VISIBLE);
            binding.commentList.setVisibility(GONE);
            scheduleHide();
        }
    }

    private void onSpeedEntryFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.recommendList.setVisibility(GONE);
            binding.sourceList.setVisibility(VISIBLE);
            binding.episodeList.setVisibility(GONE);
            binding.commentList.setVisibility(GONE);
            scheduleHide();
        }
    }

    private void onLineEntryFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.recommendList.setVisibility(GONE);
            binding.sourceList.setVisibility(GONE);
            binding.episodeList.setVisibility(GONE);
            binding.commentList.setVisibility(VISIBLE);
            scheduleHide();
        }
    }

    @SuppressLint("RestrictedApi")
    private void initLineList() {
        // Holds one row per PlayerType constant, in declaration order.
        binding.commentList.setLayoutManager(new TVLinearLayoutManager(binding.commentList));

        List<PlayerType> types = new ArrayList<>();
        for (PlayerType playerType : PlayerType.values()) {
            types.add(playerType);
        }
        (lineAdapter = new TVBaseQuickAdapter<PlayerType, ItemGirdVideoBinding>(types) {
            @Override
            public void bindViewHolder(ItemGirdVideoBinding binding, PlayerType bean,
                                       int position, VBBaseViewHolder<ItemGirdVideoBinding> holder) {
                binding.nameText.setText(getResources().getString(R.string.line) + bean.getPlayerName());
                // Pressing DOWN on a row moves focus to the view with id tv_Playing_decode.
                binding.getRoot().setNextFocusDownId(R.id.tv_Playing_decode);

                // A row is marked when its constant's name() equals the player type stored in
                // SmartPreferences; it also becomes the list's rememberedFocusView.
                if (SmartPreferences.getInstance(PlayingTipsView.this.getContext()).getPlayerType().equals(bean.name())) {
                    binding.selectedView.setVisibility(VISIBLE);
                    PlayingTipsView.this.binding.commentList.rememberedFocusView = binding.getRoot();
                    binding.getRoot().setSelected(true);
                } else {
                    binding.getRoot().setSelected(false);
                    binding.selectedView.setVisibility(GONE);
                }
                binding.getRoot().setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> onLineFocus(v, hasFocus));
                binding.getRoot().setOnClickListener((v) -> onLineClick(binding, bean, v));
            }

            @Override
            public ItemGirdVideoBinding getBindingView(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemGirdVideoBinding.inflateWithParent(layoutInflater, parent, false);
            }

            // Focusing a row sets menuLocked, so an UP, DOWN or center press that calls toggleMenu
            // will not close the menu; the 7-second timer still can.
            private void onLineFocus(View v, boolean isFocus) {
                if (isFocus) {
                    scheduleHide();
                    menuLocked = true;
                }
            }

            // The new player type is stored and onChangeDecode fires only when a listener is set
            // and the choice differs from the stored one. Closing the menu and rebinding the rows
            // happen in every case.
            private void onLineClick(ItemGirdVideoBinding binding, PlayerType playerType, View v) {
                if (tipsClickListener != null) {
                    PlayingTipsView.this.binding.commentList.rememberedFocusView = binding.getRoot();
                    if (!SmartPreferences.getInstance(PlayingTipsView.this.getContext()).getPlayerType().equals(playerType.name())) {
                        SmartPreferences.getInstance(PlayingTipsView.this.getContext()).setPlayerType(playerType.name());
                        tipsClickListener.onChangeDecode(playerType);
                    }
                }
                menuLocked = false;
                hideMenu();
                notifyDataSetChanged();
            }
        }).setZoomIndex(2);
        binding.commentList.setAdapter(lineAdapter);
    }

    @SuppressLint("RestrictedApi")
    private void initPartList() {
        binding.recommendList.setLayoutManager(new TVLinearLayoutManager(binding.recommendList));

        (partNumAdapter = new TVBaseQuickAdapter<MovieDetail.VideoDTO.PartNumDTO, ItemGirdPlaysPartsBinding>() {
            @Override
            public void bindViewHolder(ItemGirdPlaysPartsBinding binding, MovieDetail.VideoDTO.PartNumDTO bean,
                                       int position, VBBaseViewHolder<ItemGirdPlaysPartsBinding> holder) {
                binding.nameText.setText("" + bean.getPart_num());
                binding.getRoot().setNextFocusDownId(R.id.tv_playing_part);

                // Any type other than 1 shows vipIcon on the row.
                if (bean.getType() != 1) {
                    binding.vipIcon.setVisibility(VISIBLE);
                } else {
                    binding.vipIcon.setVisibility(GONE);
                }
                // Only the row whose part number equals selectedPartNum shows the playing icon,
                // loaded through Glide, and becomes the remembered focus view.
                if (bean.getPart_num() == selectedPartNum) {
                    PlayingTipsView.this.binding.recommendList.rememberedFocusView = binding.getRoot();
                    binding.playingIcon.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(R.mipmap.playing_white).into(binding.playingIcon);

                } else {
                    binding.playingIcon.setVisibility(GONE);
                }
                binding.getRoot().setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> onPartFocus(binding, v, hasFocus));
                binding.getRoot().setOnClickListener((v) -> onPartClick(bean, binding, v));
            }

            @Override
            public ItemGirdPlaysPartsBinding getBindingView(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemGirdPlaysPartsBinding.inflateWithParent(layoutInflater, parent, false);
            }

            // In both focus states the same drawable is reloaded into playingIcon; on gaining
            // focus the method also locks the menu and restarts the hide timer.
            private void onPartFocus(ItemGirdPlaysPartsBinding binding, View v, boolean isFocus) {
                Integer icon = R.mipmap.playing_white;
                if (isFocus) {
                    menuLocked = true;
                    scheduleHide();
                    Glide.with(getContext()).load(icon).into(binding.playingIcon);
                } else {
                    Glide.with(getContext()).load(icon).into(binding.playingIcon);
                }
            }

            // Clicking the part already playing only closes the menu. Otherwise selectedPartNum is
            // updated before onSelectPart is called, and the rebind moves the playing icon to the
            // new row.
            private void onPartClick(MovieDetail.VideoDTO.PartNumDTO partNumDTO, ItemGirdPlaysPartsBinding binding, View v) {
                if (selectedPartNum != partNumDTO.getPart_num()) {
                    selectedPartNum = partNumDTO.getPart_num();
                    if (tipsClickListener != null) {
                        tipsClickListener.onSelectPart(partNumDTO);
                    }
                    PlayingTipsView.this.binding.recommendList.rememberedFocusView = binding.getRoot();
                    notifyDataSetChanged();
                }
                menuLocked = false;
                hideMenu();
            }
        }).setZoomIndex(2);
        binding.recommendList.setAdapter(partNumAdapter);
    }

    @SuppressLint("RestrictedApi")
    private void initQualityList() {
        binding.episodeList.setLayoutManager(new TVLinearLayoutManager(binding.episodeList));
        (qualityAdapter = new TVBaseQuickAdapter<PlayingQuality, ItemGirdVideoBinding>() {
            @Override
            public void bindViewHolder(ItemGirdVideoBinding binding, PlayingQuality bean,
                                       int position, VBBaseViewHolder<ItemGirdVideoBinding> holder) {
                binding.nameText.setText(bean.getName());
                binding.getRoot().setNextFocusDownId(R.id.tv_Playing_quality);
                if (bean.isVip()) {
                    binding.image.setVisibility(VISIBLE);
                } else {
                    binding.image.setVisibility(GONE);
                }
                // A row is marked when its id equals the quality stored in SmartPreferences; this
                // click handler never writes that preference, so the mark follows whatever the
                // preference holds at the next bind.
                if (SmartPreferences.getInstance(getContext()).getQuality().equals(bean.getId())) {
                    binding.selectedView.setVisibility(VISIBLE);
                    binding.getRoot().setSelected(true);
                    PlayingTipsView.this.binding.episodeList.rememberedFocusView = binding.getRoot();
                } else {
                    binding.getRoot().setSelected(false);
                    binding.selectedView.setVisibility(GONE);
                }
                // Choosing the stored quality just closes the menu. Any exception from that lookup
                // is printed and falls through to the change path, which calls onChangeQuality,
                // hides the menu and rebinds.
                binding.getRoot().setOnClickListener((v) -> {
                    try {
                        if (SmartPreferences.getInstance(getContext()).getQuality().equals(bean.getId())) {
                            menuLocked = false;
                            hideMenu();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tipsClickListener != null) {
                        tipsClickListener.onChangeQuality(bean);
                    }
                    PlayingTipsView.this.binding.episodeList.rememberedFocusView = binding.getRoot();
                    hideMenu();
                    notifyDataSetChanged();
                });
                binding.getRoot().setOnFocusChangeListener(new FocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            scheduleHide();
                            menuLocked = true;
                        }
                    }
                });
            }

            @Override
            public ItemGirdVideoBinding getBindingView(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemGirdVideoBinding.inflateWithParent(layoutInflater, parent, false);
            }
        }).setZoomIndex(2);
        binding.episodeList.setAdapter(qualityAdapter);
    }

    @SuppressLint("RestrictedApi")
    private void initSpeedList() {
        binding.sourceList.setLayoutManager(new TVLinearLayoutManager(binding.sourceList));
        (speedAdapter = new TVBaseQuickAdapter<String, ItemGirdVideoBinding>(speedList) {
            @Override
            public void bindViewHolder(ItemGirdVideoBinding binding, String bean,
                                       int position, VBBaseViewHolder<ItemGirdVideoBinding> holder) {
                binding.nameText.setText(bean);
                binding.getRoot().setNextFocusDownId(R.id.tv_Playing_speed);

                if (selectedSpeed.equals(bean)) {
                    binding.selectedView.setVisibility(VISIBLE);
                    PlayingTipsView.this.binding.sourceList.rememberedFocusView = binding.getRoot();
                    binding.getRoot().setSelected(true);
                } else {
                    binding.selectedView.setVisibility(GONE);
                    binding.getRoot().setSelected(false);
                }
                binding.getRoot().setOnClickListener((v) -> onSpeedClick(bean, binding, v));
                binding.getRoot().setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> onSpeedFocus(v, hasFocus));
            }

            @Override
            public ItemGirdVideoBinding getBindingView(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemGirdVideoBinding.inflateWithParent(layoutInflater, parent, false);
            }

            private void onSpeedFocus(View v, boolean isFocus) {
                if (isFocus) {
                    scheduleHide();
                    menuLocked = true;
                }
            }

            // For a new speed, selectedSpeed is updated first. Only when a listener is set does
            // the view report the rate (e.g. "0.75X" gives substring "0.75", so 0.75f) and resume
            // playback through resumePlayback; in every case it then closes the menu and rebinds.
            private void onSpeedClick(String bean, ItemGirdVideoBinding binding, View v) {
                if (selectedSpeed.equals(bean)) {
                    menuLocked = false;
                    hideMenu();
                    return;
                }
                selectedSpeed = bean;
                PlayingTipsView.this.binding.sourceList.rememberedFocusView = binding.getRoot();
                if (tipsClickListener != null) {
                    tipsClickListener.onChangeSpeed(Float.parseFloat(selectedSpeed.substring(0, selectedSpeed.length() - 1)));
                    resumePlayback();
                }
                menuLocked = false;
                hideMenu();
                notifyDataSetChanged();
            }

        }).setZoomIndex(2);
        binding.sourceList.setAdapter(speedAdapter);
    }

    /**
     * Removing before posting keeps at most one pending hide, due 7000 ms after the latest call.
     */
    private void scheduleHide() {
        handler.removeMessages(MSG_HIDE_MENU);
        handler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 7000);
    }

    /**
     * Ignores menuLocked, so list clicks and the timer can always close the menu. When paused, it
     * shows the prompt layout again, which showPauseView last filled with the open-menu hint.
     */
    private void hideMenu() {
        upCount = 0;
        handler.removeMessages(MSG_HIDE_MENU);
        binding.progressPanel.setVisibility(GONE);
        setBackgroundAlpha(0);
        setControlsVisible(false);
        if (!isPlaying) {
            binding.includedLayout.getRoot().setVisibility(VISIBLE);
        }
    }

    /**
     * Focuses the first visible entry in the order parts, quality, speed. setPartNums shows the
     * parts entry only for more than one episode, and setDataSource2 shows the quality entry only
     * when qualities exist. The entry's focus listener then shows its list.
     */
    private void requestInitialFocus() {
        if (binding.speedText.getVisibility() == VISIBLE) {
            if (firstFocus) {
                binding.speedText.postDelayed(this::requestPartsEntryFocus, 100);
                firstFocus = false;
            } else {
                binding.speedText.requestFocus();

            }
        } else if (binding.resolutionText.getVisibility() == VISIBLE) {
            if (firstFocus) {
                binding.resolutionText.postDelayed(this::requestQualityEntryFocus, 100);
                firstFocus = false;
            } else {
                binding.resolutionText.requestFocus();
            }
        } else {
            if (firstFocus) {
                binding.sourceText.postDelayed(this::requestSpeedEntryFocus, 100);
                firstFocus = false;
            } else {
                binding.sourceText.requestFocus();
            }
        }

    }

    private void requestPartsEntryFocus() {
        binding.speedText.requestFocus();
    }

    private void requestQualityEntryFocus() {
        binding.resolutionText.requestFocus();
    }

    private void requestSpeedEntryFocus() {
        binding.sourceText.requestFocus();
    }

    /**
     * Runs 10000 ms after pauseAndScheduleQuit; it is posted on the view rather than the handler,
     * so clearing handler messages does not cancel it.
     */
    private void showQuitPromptDelayed() {
        showQuitPrompt();
    }

    /**
     * requestFocus fires the line entry's listener, which schedules a hide; removing MSG_HIDE_MENU
     * right after cancels it, so the menu stays open until another focus change reschedules it.
     */
    private void requestMenuFocus() {
        if (binding != null) {
            binding.titleText.requestFocus();
            handler.removeMessages(MSG_HIDE_MENU);
        }
    }

    /**
     * Posted 6000 ms after the start-over prompt appears.
     */
    private void hideBeginningTips() {
        isShowingPlayBeginning = false;
        binding.includedLayout.getRoot().setVisibility(GONE);
    }

    private void showQuitPrompt() {
        // If playback resumed before the delayed call, nothing is shown; this check is what stops
        // a stale quit prompt.
        if (isPlaying) {
            return;
        }
        binding.rightPanel.setVisibility(GONE);
        binding.timeText.setVisibility(GONE);
        binding.leftPanel.setVisibility(GONE);
        binding.includedLayout.getRoot().setVisibility(VISIBLE);
        setPromptContent(R.string.key_quit_playing, R.drawable.ic_ok, R.string.key_ok_playing);
        setBackgroundAlpha(alphaMask);
    }

    /**
     * Needs all three conditions: not in preview mode, a history position above 1000, and the
     * full-screen flag armed. For example, resuming at 45000 in full screen shows the prompt for 6
     * seconds, and the center key then seeks to previewStart.
     */
    private void showBeginningTipsIfNeeded() {
        if (!previewMode && current > 1000 && boolFullScreen) {
            showControls(true);
            isShowingPlayBeginning = true;
            boolFullScreen = false;
            binding.includedLayout.getRoot().setVisibility(VISIBLE);
            setPromptContent(R.string.key_drap_start, R.drawable.ic_ok, R.string.key_press);
            postDelayed(this::hideBeginningTips, 6000);
        }
    }

    /**
     * Set when a left or right press actually moved the seek bar; the key release commits a
     * position only while it is true.
     */
    private boolean isSeeking;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent:  action=" + event + " keycode=" + event.getKeyCode());
        Log.d(TAG, "dispatchKeyEvent:  isKeyEventWork=" + isKeyWork + " keycode=" + event.getKeyCode());
        // With key handling off, even the D-pad and back keys reach children unchanged.
        if (!isKeyWork) {
            return super.dispatchKeyEvent(event);
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:///快进
                    Log.d(TAG, "dispatchKeyEvent: 你按下右方向键------快进");
                    fastForward(event.getRepeatCount());
                    Log.d(TAG, "dispatchKeyEvent: ----------");
                    // Seek keys are still passed to super after moving the bar, so focus in child
                    // views also receives them.
                    return super.dispatchKeyEvent(event);
                case KeyEvent.KEYCODE_DPAD_LEFT://后退
                    Log.d(TAG, "dispatchKeyEvent: 按下左方向键-----后退");
                    fallBack(event.getRepeatCount());
                    Log.d(TAG, "dispatchKeyEvent: ----------");

                    return super.dispatchKeyEvent(event);

                case KeyEvent.KEYCODE_DPAD_UP:///上方向键
                    Log.d(TAG, "dispatchKeyEvent: 按下上方向键------使用副功能");
                    //单击展示，双击退出
                    if (binding.progressPanel.getVisibility() == VISIBLE) {
                        Log.d(TAG, "dispatchKeyEvent: upCnt  " + upCount);
                        upCount++;
                        menuLocked = true;
                        if (upCount == 2) {
                            menuLocked = false;
                            toggleMenu();
                        }
                        return false;
                    }
                    // With the menu closed, UP unlocks and opens it, and the event is consumed.
                    menuLocked = false;
                    toggleMenu();
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN: // 下方向键：选集、画质、速度
                    Log.d(TAG, "dispatchKeyEvent: // 你按下下方向键-----选集，画质，速度");
                    // DOWN first clears the seek panel and prompt, then toggles the menu before
                    // unlocking, so an open locked menu stays open. Opening this way leaves
                    // upCount at -1, so three UP presses are then needed to reach 2.
                    if (binding.leftPanel.getVisibility() == VISIBLE) {
                        binding.leftPanel.setVisibility(GONE);
                        binding.includedLayout.getRoot().setVisibility(GONE);
                    }
                    toggleMenu();
                    menuLocked = false;
                    upCount--;
                    return false;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: // 你按下中间键----播放、暂停
                    Log.d(TAG, "dispatchKeyEvent: // 你按下中间键----播放、暂停   " + binding.progressPanel.getVisibility() + "  isplaying   " + isPlaying);
                    Log.d(TAG, "dispatchKeyEvent: isShowingPlayBeginning   " + isShowingPlayBeginning);
                    // While the start-over prompt shows, the center key seeks to previewStart and
                    // reports it through onStopDrag with true as the last argument, then shows the
                    // controls.
                    if (isShowingPlayBeginning) {
                        isShowingPlayBeginning = false;
                        setSeekPosition(previewStart);
                        if (seekBarListener != null) {
                            seekBarListener.onStopDrag(binding.volumeSeekBar, previewStart, true);
                        }
                        binding.includedLayout.getRoot().setVisibility(GONE);
                        showControls(true);
                        return true;
                    }
                    // With the menu closed, the center key pauses or resumes; with it open, it
                    // tries to close the menu, which menuLocked can block.
                    if (binding.progressPanel.getVisibility() == GONE) {
                        if (isPlaying) {
                            pauseAndScheduleQuit();
                        } else {
                            resumePlayback();
                        }
                    } else {
                        toggleMenu();
                    }
                    Log.d(TAG, "dispatchKeyEvent: ----------");
                    return super.dispatchKeyEvent(event);
                case KeyEvent.KEYCODE_BACK: // 你按下返回

                    Log.d(TAG, "dispatchKeyEvent: dispatchKeyEvent: keybakck  " + getShowMenu());
                    // BACK closes the open menu, or else hides the seek panel. When neither is
                    // visible, it falls through to the default branch and the event goes to super.
                    if (binding.progressPanel.getVisibility() == VISIBLE) {
                        menuLocked = false;
                        toggleMenu();
                        return true;
                    } else if (binding.leftPanel.getVisibility() == VISIBLE) {
                        binding.leftPanel.setVisibility(GONE);
                        return true;
                    }
                default:
                    Log.d(TAG, "dispatchKeyEvent: ----------");
                    return super.dispatchKeyEvent(event);

            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
            Log.d(TAG, "dispatchKeyEvent: isseek  " + isSeeking + "  isPlayint  " + isPlaying);
            // A release commits only if a seek happened and the seek panel is still visible. A
            // paused player is resumed first, and the commit is delayed 500 ms and replaced on
            // each release.
            if (isSeeking && binding.leftPanel.getVisibility() == VISIBLE) {
                if (!isPlaying) {// 如果是暂停按钮状态，快进后就播放
                    resumePlayback();
                }
                Log.d(TAG, "dispatchKeyEvent: eventTime  " + event.getEventTime());
                // 松开按键 500ms 后再提交进度
                handler.removeMessages(MSG_FAST_FALL);
                handler.sendEmptyMessageDelayed(MSG_FAST_FALL, 500);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Acts only while the menu panel is hidden. A first press with the seek panel hidden just
     * reveals it without moving. After that, each event steps back 4000 ms times the repeat count
     * (repeat 0 and 1 both give 4000; repeat 3 gives 12000), clamped to previewStart, and reports
     * the move through onStartDrag.
     */
    private void fallBack(int repeatCnt) {
        if (binding.progressPanel.getVisibility() == GONE) {
            if (repeatCnt == 0 && binding.leftPanel.getVisibility() == GONE) {
                showControls(true);
                isSeeking = false;
                return;
            }
            if (binding.leftPanel.getVisibility() == VISIBLE) {
                isSeeking = true;
                int progress;
                if (repeatCnt == 0) {
                    progress = binding.volumeSeekBar.getProgress() - 4000;
                } else {
                    progress = binding.volumeSeekBar.getProgress() - 4000 * repeatCnt;
                }
                Log.d(TAG, "fallBack: progress   " + progress + "   preview_start_at    " + previewStart);
                progress = Math.max(previewStart, progress);
                binding.volumeSeekBar.setProgress(progress);
                binding.progressSeekBar.setProgress(progress);
                //set current time
                binding.nextText.setText(TimeFormatter.formatDurationMs(progress));
                notifySeekProgress();
            } else {
                showControls(true);
            }
        }
    }

    /**
     * Mirror of fallBack: steps forward by 4000 ms times the repeat count, clamped to playingMax,
     * so holding RIGHT to the end makes the release commit report onSeekComplete instead of a
     * seek.
     */
    private void fastForward(int repeatCnt) {
        if (binding.progressPanel.getVisibility() == GONE) {
            if (repeatCnt == 0 && binding.leftPanel.getVisibility() == GONE) {
                showControls(true);
                isSeeking = false;
                return;
            }
            if (binding.leftPanel.getVisibility() == VISIBLE) {
                isSeeking = true;
                int progress;
                if (repeatCnt == 0) {
                    progress = binding.volumeSeekBar.getProgress() + 4000;
                } else {
                    progress = binding.volumeSeekBar.getProgress() + 4000 * repeatCnt;
                }
                progress = Math.min(playingMax, progress);
                binding.volumeSeekBar.setProgress(progress);
                binding.progressSeekBar.setProgress(progress);
                binding.nextText.setText(TimeFormatter.formatDurationMs(progress));
                binding.volumeSeekBar.refreshDrawableState();
                notifySeekProgress();
            } else {
                showControls(true);
            }


        }
    }

    /**
     * True when either the menu panel or the seek panel is visible.
     */
    public boolean getShowMenu() {
        return binding.progressPanel.getVisibility() == VISIBLE || binding.leftPanel.getVisibility() == VISIBLE;
    }

    /**
     * Unlike showControls, this starts no 8-second hide timer.
     */
    public void showSeekBarPanel() {
        binding.leftPanel.setVisibility(VISIBLE);
        setSkipButtonsVisible(true);
    }

    /**
     * The timer is restarted before the null check and also when hiding. Showing reveals the seek
     * panel and top divider; hiding also removes the prompt layout and both dividers.
     */
    public void showControls(boolean flag) {
        handler.removeMessages(MSG_HIDE_TIPS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_TIPS, 8000);
        if (binding == null) {
            return;
        }
        if (flag) {
            binding.leftPanel.setVisibility(VISIBLE);
            setSkipButtonsVisible(true);
        } else {
            binding.includedLayout.getRoot().setVisibility(GONE);
            binding.leftPanel.setVisibility(GONE);
            setSkipButtonsVisible(false);
        }


    }

    /**
     * @param isFullScreen 是否全屏了
     */
    public void startPlayView(boolean isFullScreen, boolean isPauseState) {
        Log.d(TAG, "startPlayView: isfullScreen  " + isFullScreen + "   pause  " + isPauseState);
        if (isPauseState && isFullScreen) {
            pauseAndScheduleQuit();
            return;
        }
        binding.playerView.setVisibility(GONE);
        isPlaying = true;
        Log.d(TAG, "startPlayView: pause");
        isKeyWork = isFullScreen;
        setControlsVisible(false);
        setBackgroundAlpha(0);
        binding.rightPanel.setVisibility(GONE);
        binding.timeText.setVisibility(GONE);
        binding.progressPanel.setVisibility(GONE);
        handler.removeMessages(MSG_HIDE_MENU);
        binding.leftPanel.setVisibility(GONE);
        binding.includedLayout.getRoot().setVisibility(GONE);
        // In full screen, the small progressSeekBar is hidden and the start-over prompt may
        // appear; otherwise the small bar is shown.
        if (isFullScreen) {
            //全屏状态需要更新快进栏
            showBeginningTipsIfNeeded();
            binding.progressSeekBar.setVisibility(GONE);
        } else {
            binding.progressSeekBar.setVisibility(VISIBLE);
        }
    }

    /**
     * When playing, this routes through startPlayView's pause branch and notifies onPausePlay.
     * When already paused, isPlaying is false, so startPlayView takes the reset branch instead:
     * isPlaying becomes true and key handling turns off, and then the player view is shown
     * darkened.
     */
    public void stopPlaying() {
        Log.d(TAG, "stop: ");
        startPlayView(isPlaying, true);
        binding.playerView.setVisibility(VISIBLE);
        setBackgroundAlpha(alphaMask);
    }

    /**
     * Cancels the controls timer so the paused panels stay up, then schedules the quit prompt,
     * which checks isPlaying when it runs.
     */
    public void pauseAndScheduleQuit() {
        handler.removeMessages(MSG_HIDE_TIPS);
        showPauseView();
        if (tipsClickListener != null) {
            tipsClickListener.onPausePlay();
        }
        postDelayed(this::showQuitPromptDelayed, 10000);
    }

    public void showPauseView() {
        Log.d(TAG, "pauseView: ");
        // isPlaying must turn false here, because hideMenu and showQuitPrompt read it to decide
        // which prompt to show.
        isPlaying = false;
        setControlsVisible(true);
        binding.rightPanel.setVisibility(VISIBLE);
        binding.timeText.setVisibility(VISIBLE);
        binding.playerView.setVisibility(VISIBLE);
        binding.leftPanel.setVisibility(VISIBLE);
        setBackgroundAlpha(alphaMask);
        binding.includedLayout.getRoot().setVisibility(VISIBLE);
        setPromptContent(R.string.key_drap_down, R.drawable.ic_drap_down, R.string.key_open_menu);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending hide and seek-commit messages so none touch the view after it leaves the
        // window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resets volumeSeekBar to 0 and commits 0 without changing playingMax; if playingMax is 0 at
     * that point, setChangeSeekbar reports onSeekComplete instead of a seek.
     */
    public void setDataSource(int duration) {
        binding.volumeSeekBar.setMax(duration);
        binding.volumeSeekBar.setProgress(0);
        binding.volumeSeekBar.invalidate();
        binding.lockText.setText(TimeFormatter.formatDurationMs(duration));
        binding.lockText.invalidate();
        setChangeSeekbar(0);
    }

    /**
     * Replaces playingMax with the full duration, including any preview limit set by
     * setDataSource2.
     */
    public void setTotalTime(int duration) {
        Log.d(TAG, "seekTotalTime: max  " + duration);
        playingMax = duration;
        binding.volumeSeekBar.setMax(duration);
        binding.lockText.setText(TimeFormatter.formatDurationMs(duration));
    }

    /**
     * @param position 历史进度值
     */
    @SuppressLint("RestrictedApi")
    public void setDataSource2(MoviePlay.VideoDTO videoDTO, long position) {
        Log.d(TAG, "setDataSource: current  " + position);
        if (binding == null || videoDTO == null) {
            return;
        }
        boolFullScreen = true;
        previewMode = videoDTO.getCanSee() == 0;
        current = position;
        previewStart = 0;
        playingMax = 0;
        selectedSpeed = "1X";
        int duration = videoDTO.getDuration() * 1000;
        Log.d(TAG, "setDataSource: duration " + duration);
        binding.volumeSeekBar.setShowSpot(videoDTO.getCanSee() == 0);
        binding.volumeSeekBar.setMax(duration);
        binding.progressSeekBar.setMax(duration);
        playingMax = duration;
        binding.volumeSeekBar.setProgress((int) position);
        binding.progressSeekBar.setProgress((int) position);
        binding.volumeSeekBar.invalidate();
        binding.lockText.setText(TimeFormatter.formatDurationMs(duration));
        binding.lockText.invalidate();

        // In preview mode the playable window runs from preview_start_at to preview_start_at plus
        // test_duration, in milliseconds: start 30 and test 120 give previewStart 30000 and
        // playingMax 150000. The spot markers get that window, the full duration and the screen
        // width minus 146 dp.
        if (videoDTO.getCanSee() == 0) {
            previewStart = videoDTO.getPreview_start_at() * 1000;
            playingMax = (videoDTO.getTest_duration() + videoDTO.getPreview_start_at()) * 1000;
            try {
                int screenWidth = ScreenUtils.getScreenWidth()
                        - ScreenUtils.dpToPx(146F);
                binding.volumeSeekBar.setSpotPositions(videoDTO.getPreview_start_at() * 1000,
                        playingMax, duration, screenWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            playingMax = duration;
        }
        // Commits the history position; a position at or beyond playingMax, e.g. 160000 against a
        // 150000 preview end, reports onSeekComplete instead.
        setChangeSeekbar((int) position);
        setSelectecPlayingNum(videoDTO.getPart_num());
        playList = videoDTO.getPlayList();
        qualities = new ArrayList<>();
        // Every play-list entry becomes a quality with its id, url and a name from
        // Navigator.getQualityName; the flag is false only for id "FD". With no entries, the
        // quality entry and adapter keep their previous state.
        for (MoviePlay.VideoDTO.PlayListDTO dto : playList) {
            boolean show = "FD".equals(dto.getId()) ? false : true;
            qualities.add(new PlayingQuality(dto.getId(), dto.getUrl(),
                    Navigator.getQualityName(getContext(), dto.getId()), show));
        }
        if (qualities.size() > 0) {
            binding.resolutionText.setVisibility(VISIBLE);
            qualityAdapter.setNewInstance(qualities);
        }
    }


    public void setKeyEventEnabled(boolean isKeyEventEnabled) {
        this.isKeyWork = isKeyEventEnabled;
    }

    /**
     * Shows the time and hands the position to the listener: onSeekComplete when it reaches
     * playingMax, otherwise onStopDrag with false as the last argument.
     */
    private void setChangeSeekbar(int progress) {
        Log.d(TAG, "setBegingTime: progress   " + progress + "  playingMax  " + playingMax);
        binding.nextText.setText(TimeFormatter.formatDurationMs(progress));
        binding.nextText.invalidate();
        if (seekBarListener != null) {
            if (progress >= playingMax) {
                seekBarListener.onSeekComplete();
                return;
            }
            seekBarListener.onStopDrag(binding.volumeSeekBar, progress, false);
        }
    }

    /**
     * Reports the already clamped bar position while keys are held; the final commit comes later
     * through MSG_FAST_FALL.
     */
    private void notifySeekProgress() {
        if (seekBarListener != null) {
            seekBarListener.onStartDrag(binding.volumeSeekBar, binding.volumeSeekBar.getProgress());
        }
    }

    /**
     * Moves both bars and the time text without notifying the listener.
     */
    public void setSeekPosition(int progress) {
        if (binding == null) {
            return;
        }
        binding.volumeSeekBar.setProgress(progress);
        binding.progressSeekBar.setProgress(progress);
        binding.nextText.setText(TimeFormatter.formatDurationMs(progress));
    }

    /**
     * Showing reveals only the top divider; hiding clears both dividers.
     */
    public void setSkipButtonsVisible(boolean visible) {
        if (visible) {
            binding.topDivider.setVisibility(VISIBLE);
        } else {
            binding.bottomDivider.setVisibility(GONE);
            binding.topDivider.setVisibility(GONE);
        }
    }

    /**
     * Rebinds the line rows so their marks re-read the stored player type.
     */
    public void refreshLineAdapter() {
        lineAdapter.notifyDataSetChanged();
    }

    public void setOnTipsViewClickListener(TipsViewClickListener listener) {
        this.tipsClickListener = listener;
    }

    public void toggleMenu() {
        // A hidden panel means this call opens the menu. Opening resets upCount, focuses an entry
        // and starts the 7-second timer; closing happens only when menuLocked is false.
        boolean opened = binding.progressPanel.getVisibility() == GONE;
        if (opened) {
            upCount = 0;
            setControlsVisible(true);
            binding.progressPanel.setVisibility(VISIBLE);
            requestInitialFocus();
            binding.includedLayout.getRoot().setVisibility(GONE);
            setSkipButtonsVisible(true);
            scheduleHide();
        } else if (!menuLocked) {
            hideMenu();
            setSkipButtonsVisible(false);
        }
    }

    /**
     * The 300 ms delay lands after the 100 ms first-open focus request, so the line entry ends up
     * focused. If the menu was open and unlocked, toggleMenu closes it first.
     */
    public void showMenuAndFocus() {
        Log.d(TAG, "showMenuAndLineViewRequestFocus: ");
        toggleMenu();
        binding.titleText.postDelayed(() -> {
            requestMenuFocus();
        }, 300);
    }

    /**
     * Only the true case changes views; false just records the state.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (isPlaying) {
            binding.playerView.setVisibility(GONE);
            binding.includedLayout.getRoot().setVisibility(GONE);
        }
    }

    public void setSeekBarListener(SeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    /**
     * The parts entry is shown only for more than one episode and is never hidden here; a null
     * episode list leaves the adapter unchanged.
     */
    public void setPartNums(MovieDetail.VideoDTO videoDTOList) {
        if (videoDTOList.getTotal_episode() > 1) {
            binding.speedText.setVisibility(VISIBLE);
        }
        binding.timeText.setText(videoDTOList.getTitle());
        if (videoDTOList.getEpisodes() != null) {
            partNumAdapter.setNewInstance(videoDTOList.getEpisodes());
        }
    }

    /**
     * Rebinding moves the playing icon and remembered focus to the row with this part number.
     */
    public void setSelectecPlayingNum(int selectecPlayingNum) {
        selectedPartNum = selectecPlayingNum;
        partNumAdapter.notifyDataSetChanged();
        setBackgroundAlpha(0);
    }


    /**
     * Setting true also arms the start-over prompt for the next showBeginningTipsIfNeeded call.
     */
    public void setFullScreen(boolean isFullScreen) {
        boolFullScreen = isFullScreen;
        if (isFullScreen) {
            binding.progressSeekBar.setVisibility(GONE);
        } else {
            binding.progressSeekBar.setVisibility(VISIBLE);
        }
    }

    public void setBackgroundAlpha(int alpha) {
        // mutate() gives this view its own drawable state, so the alpha (0 to 255) does not spread
        // to other users of the same drawable resource.
        Drawable drawable = binding.coverImage.getBackground();
        drawable.mutate().setAlpha(alpha);
    }

    private void setControlsVisible(boolean showControls) {
        if (showControls) {

            binding.bottomDivider.setVisibility(VISIBLE);
            binding.topDivider.setVisibility(VISIBLE);
        } else {
            binding.bottomDivider.setVisibility(GONE);
            binding.topDivider.setVisibility(GONE);
        }
    }

    /**
     * All three arguments are resource ids; the icon is applied as both background and image.
     */
    public void setPromptContent(int id, int icon, int promptButton) {
        binding.includedLayout.keyName.setText(getResources().getString(id));
        binding.includedLayout.keyIcon.setBackgroundResource(icon);
        binding.includedLayout.keyIcon.setImageResource(icon);
        binding.includedLayout.keyEdit.setText(getResources().getString(promptButton));
    }

    /**
     * Passing isKeyWork as the full-screen flag keeps key handling as it was and, in full screen,
     * may show the start-over prompt if still armed.
     */
    private void resumePlayback() {
        startPlayView(isKeyWork, false);
        if (tipsClickListener != null) {
            tipsClickListener.onStartPlay();
        }
    }
}
