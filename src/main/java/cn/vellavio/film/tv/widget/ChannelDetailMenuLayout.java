/*
 * Builds a four-column TV channel picker: categories, their channels, each channel's play times,
 * and each play time's programs, each in its own vertical list inside one inflated layout. Data
 * enters through setChannelData and then flows rightward as focus moves. Focusing a category loads
 * its channels, focusing a channel loads its play times and the first time's programs, and
 * focusing a play time loads its programs. The selected*View fields hold the last focused row of
 * each column, so D-pad right can keep that row highlighted and left can clear it.
 * dispatchKeyEvent opens the menu on the first D-pad press and closes it on back, and a channel
 * click reports the choice through OnChannelSelectListener.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.ChannelBean;

import androidx.annotation.Nullable;

import app.binding.ChannelDetailMenuBinding;
import app.binding.ChannelDetailTypeBinding;
import app.binding.ChannelDetailType2Binding;
import app.binding.ChannelDetailType3Binding;

import common.AppConfig;
import common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailMenuLayout extends LinearLayout {
    private final ChannelDetailMenuBinding binding;
    private String logTag = "ChannelDetailMenuLayout";
    private List<ChannelBean.Category> categories = new ArrayList<>();
    private TVBaseQuickAdapter<ChannelBean.Category, ChannelDetailTypeBinding> categoryAdapter;
    private TVBaseQuickAdapter<ChannelBean.Category.Channel, ChannelDetailType2Binding> channelAdapter;
    private TVBaseQuickAdapter<ChannelBean.Category.Channel.PlayTime, ChannelDetailType3Binding> playTimeAdapter;
    private TVBaseQuickAdapter<ChannelBean.Category.Channel.PlayTime.Program, ChannelDetailType2Binding> programAdapter;
    /**
     * Last focused row in the category, channel and play-time columns. Each focus handler
     * deselects the previously held row before storing the new one, and the key handlers set or
     * clear the highlight on the row held here.
     */
    private View selectedCategoryView;
    private View selectedChannelView;
    private View selectedPlayTimeView;

    //当前播放频道tvid
    private String playingTvid = "1";
    private String defaultTvid = "2";
    /**
     * Receives channel clicks; when it is null, a click still moves the playing marker and hides
     * the menus.
     */
    private OnChannelSelectListener selectListener;

    public ChannelDetailMenuLayout(Context context) {
        this(context, null);
    }

    public ChannelDetailMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. The binding is inflated and attached first because every
     * init method and the neighbor wiring below dereference its lists.
     */
    public ChannelDetailMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ChannelDetailMenuBinding.inflate(LayoutInflater.from(getContext()), this, true);
        initCategoryList();
        initChannelList();
        initPlayTimeList();
        initProgramList();
        // Chains the lists 1→2→3→4 through the TV list's next-down and next-up links, each list
        // pointing at whichever neighbors it has.
        binding.rvMenu1.setmNextDownView(binding.rvMenu2);
        binding.rvMenu2.setmNextUpView(binding.rvMenu1);
        binding.rvMenu2.setmNextDownView(binding.rvMenu3);
        binding.rvMenu3.setmNextDownView(binding.rvMenu4);
        binding.rvMenu3.setmNextUpView(binding.rvMenu2);
        binding.rvMenu4.setmNextUpView(binding.rvMenu3);
    }

    private void initCategoryList() {
        binding.rvMenu1.setLayoutManager(new TVLinearLayoutManager(binding.rvMenu1, VERTICAL));
        categoryAdapter = new CategoryAdapter(ChannelDetailMenuLayout.this);
        binding.rvMenu1.setAdapter(categoryAdapter);
        // Key listener on the whole category list, separate from the per-row CategoryKeyListener
        // that CategoryAdapter installs on each item.
        binding.rvMenu1.setOnKeyListener(this::onCategoryKey);
    }

    private void initChannelList() {
        binding.rvMenu2.setLayoutManager(new TVLinearLayoutManager(binding.rvMenu2, VERTICAL));
        channelAdapter = new TVBaseQuickAdapter<ChannelBean.Category.Channel, ChannelDetailType2Binding>() {
            @Override
            public void bindViewHolder(ChannelDetailType2Binding binding, ChannelBean.Category.Channel channel, int position, VBBaseViewHolder<ChannelDetailType2Binding> vbBaseViewHolder) {
                binding.name.setText(channel.getName());
                binding.startTime.setText(channel.getDate());
                // Calls equals on the channel's tvid, so every channel needs a non-null tvid. The
                // row matching playingTvid (initially "1") shows the white playing icon and every
                // other row hides it.
                if (channel.getTvid().equals(playingTvid)) {
                    binding.playingImage.setVisibility(VISIBLE);
                    ImageLoader.loadResourceDrawable(binding.playingImage, R.drawable.playing_white);
                } else binding.playingImage.setVisibility(GONE);
                // Listeners are reattached on every bind because rows are recycled and must refer
                // to the channel now shown.
                binding.getRoot().setOnClickListener(v -> onChannelClick(channel, v));
                binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onChannelFocus(channel, v, hasFocus));
            }

            @Override
            public ChannelDetailType2Binding getBindingView(LayoutInflater inflater, ViewGroup parent) {
                return ChannelDetailType2Binding.inflate(inflater, parent, false);
            }

            private void onChannelClick(ChannelBean.Category.Channel channel, View v) {
                if (null != selectListener) {
                    // The listener gets the channel's tvid and an address that AppConfig.server
                    // builds from a constant string, not from the channel.
                    selectListener.onChannelPlay(channel.getTvid(),AppConfig.server("https://livezzutv.chinamcache.com/live/zb01.m3u8?auth_key=YOUR_AUTH_KEY"));
                }
                // Updated after the callback; notifyDataSetChanged then rebinds every row so the
                // playing icon moves from the old channel to the clicked one.
                playingTvid = channel.getTvid();
                notifyDataSetChanged();
                hideAllMenus();
            }

            private void onChannelFocus(ChannelBean.Category.Channel channel, View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedChannelView != null) selectedChannelView.setSelected(false);
                    selectedChannelView = v;
                    // Calls size on the play-time list, so it must be non-null. When it is empty,
                    // the program column is not replaced and keeps its previous programs.
                    playTimeAdapter.setNewInstance(channel.getPlayTimes());
                    if (channel.getPlayTimes().size() > 0)
                        programAdapter.setNewInstance(channel.getPlayTimes().get(0).getPrograms());
                }
            }
        };
        binding.rvMenu2.setAdapter(channelAdapter);
        binding.rvMenu2.setOnKeyListener(this::onChannelKey);
    }

    private void initPlayTimeList() {
        binding.rvMenu3.setLayoutManager(new TVLinearLayoutManager(binding.rvMenu3, VERTICAL));
        playTimeAdapter = new TVBaseQuickAdapter<ChannelBean.Category.Channel.PlayTime, ChannelDetailType3Binding>() {
            @Override
            public void bindViewHolder(ChannelDetailType3Binding binding, ChannelBean.Category.Channel.PlayTime playTime, int position, VBBaseViewHolder<ChannelDetailType3Binding> vbBaseViewHolder) {
                binding.time.setText(playTime.getTime());
                binding.date.setText(playTime.getDate());
                binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onPlayTimeFocus(playTime, v, hasFocus));
            }

            @Override
            public ChannelDetailType3Binding getBindingView(LayoutInflater inflater, ViewGroup parent) {
                return ChannelDetailType3Binding.inflate(inflater, parent, false);
            }

            private void onPlayTimeFocus(ChannelBean.Category.Channel.PlayTime playTime, View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedPlayTimeView != null) selectedPlayTimeView.setSelected(false);
                    selectedPlayTimeView = v;
                    // The program column stays hidden until the first play-time row takes focus;
                    // from then on each focus replaces its programs.
                    if (binding.rvMenu4.getVisibility() != VISIBLE)
                        binding.rvMenu4.setVisibility(VISIBLE);
                    programAdapter.setNewInstance(playTime.getPrograms());
                }
            }
        };
        binding.rvMenu3.setAdapter(playTimeAdapter);
        binding.rvMenu3.setOnKeyListener(this::onPlayTimeKey);
    }

    private void initProgramList() {
        binding.rvMenu4.setLayoutManager(new TVLinearLayoutManager(binding.rvMenu4, VERTICAL));
        programAdapter = new TVBaseQuickAdapter<ChannelBean.Category.Channel.PlayTime.Program, ChannelDetailType2Binding>() {
            @Override
            public void bindViewHolder(ChannelDetailType2Binding binding, ChannelBean.Category.Channel.PlayTime.Program program, int position, VBBaseViewHolder<ChannelDetailType2Binding> vbBaseViewHolder) {
                binding.name.setText(program.getName());
                binding.startTime.setText(program.getStarttime());
                // Rows whose state is 1 show the playing icon; any other value hides it.
                if (program.getState() == 1)
                    binding.playingImage.setVisibility(VISIBLE);
                else binding.playingImage.setVisibility(GONE);
                binding.getRoot().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a program with state 1 reacts to a click, by closing the menus;
                        // other rows ignore clicks.
                        if (program.getState() == 1) {
                            hideAllMenus();
                        }

                    }
                });
                binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onProgramFocus(v, hasFocus));
            }

            @Override
            public ChannelDetailType2Binding getBindingView(LayoutInflater inflater, ViewGroup parent) {
                return ChannelDetailType2Binding.inflate(inflater, parent, false);
            }

            private void onProgramFocus(View v, boolean hasFocus) {

            }
        };
        binding.rvMenu4.setAdapter(programAdapter);
    }

    /**
     * Static, so it holds the layout explicitly; being nested, it can still reach the layout's
     * private selectedCategoryView and channelAdapter.
     */
    public static class CategoryAdapter extends TVBaseQuickAdapter<ChannelBean.Category, ChannelDetailTypeBinding> {
        private final ChannelDetailMenuLayout layout;

        public CategoryAdapter(ChannelDetailMenuLayout layout) {
            this.layout = layout;
        }

        @Override
        public void bindViewHolder(ChannelDetailTypeBinding binding, ChannelBean.Category category, int position,
                                   VBBaseViewHolder<ChannelDetailTypeBinding> vbBaseViewHolder) {
            binding.text.setText(category.getName());
            binding.getRoot().setOnClickListener(this::onCategoryClick);
            binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                onCategoryFocus(category, v, hasFocus);
            });
            // A new CategoryKeyListener per bind captures this row's binding, so D-pad right marks
            // exactly that row selected.
            binding.getRoot().setOnKeyListener(new CategoryKeyListener(this, binding));
        }


        @Override
        public ChannelDetailTypeBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
            return ChannelDetailTypeBinding.inflate(inflater, parent, false);
        }

        /**
         * Clicking a category only closes the menus; it does not change the channel column or the
         * playing state.
         */
        private void onCategoryClick(View v) {
            layout.hideAllMenus();
        }

        private void onCategoryFocus(ChannelBean.Category category, View v, boolean hasFocus) {
            if (hasFocus) {
                if (layout.selectedCategoryView != null) layout.selectedCategoryView.setSelected(false);
                layout.selectedCategoryView = v;
                // A category with no channels leaves the channel column showing the previous
                // category's channels. getChannels must be non-null.
                if (category.getChannels().size() > 0)
                    layout.channelAdapter.setNewInstance(category.getChannels());
            }
        }

        public static class CategoryKeyListener implements View.OnKeyListener {
            private final CategoryAdapter adapter;
            private final ChannelDetailTypeBinding binding;

            public CategoryKeyListener(CategoryAdapter adapter, ChannelDetailTypeBinding binding) {
                this.adapter = adapter;
                this.binding = binding;
            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(adapter.TAG, "onKey: v  " + v + "  kecode  " + keyCode);
                // Only key-down is handled. False is returned in every case so the framework's
                // focus movement still runs.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Marks the row selected as focus leaves rightward, keeping the chosen
                        // category highlighted while the channel column has focus.
                        binding.getRoot().setSelected(true);
                        break;
                }
                return false;
            }
        }
    }

    /**
     * Returns false in every case, so default focus search still runs after these state updates.
     */
    private boolean onCategoryKey(View v, int keyCode, KeyEvent event) {
        Log.d(logTag, "initMenuRV1: v  " + v + "   event  " + event);
        Log.d(logTag, "initMenuRV1: selectedView  " + selectedCategoryView);
        // 如果处于按下
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // 如果按下的方向键
            // 向左还是向右？
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                categoryAdapter.notifyDataSetChanged();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (v == null) {
                    selectedCategoryView.setSelected(true);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }

        return false;
    }

    private boolean onChannelKey(View v, int keyCode, KeyEvent event) {
        Log.d(logTag, "onKey() called with: v = [" + v + "], keyCode = [" + keyCode + "], event = [" + event + "]");
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // The current channel row stays selected so it remains highlighted once focus
                // moves to the play times.
                if (selectedChannelView != null) {
                    selectedChannelView.setSelected(true);
                    channelAdapter.notifyDataSetChanged();
                }
                // On the first right press the panel shifts: categories and tvPlayMenu are hidden,
                // and the play-time column is shown and asked to take focus. The visible columns
                // then become channels and play times.
                if (binding.rvMenu3.getVisibility() != VISIBLE) {
                    binding.rvMenu1.setVisibility(GONE);
                    binding.tvPlayMenu.setVisibility(GONE);
                    binding.rvMenu3.setVisibility(VISIBLE);
                    binding.rvMenu3.requestFocusDelayed(0);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left clears that highlight as focus heads back toward the category column.
                if (selectedChannelView != null) {
                    selectedChannelView.setSelected(false);
                    channelAdapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }

    private boolean onPlayTimeKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left undoes the shift made by onChannelKey. It clears the play-time highlight, hides
            // the play-time and program columns, and shows the categories and tvPlayMenu again.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (selectedPlayTimeView != null) selectedPlayTimeView.setSelected(false);
                binding.rvMenu3.setVisibility(GONE);
                binding.rvMenu4.setVisibility(GONE);
                binding.rvMenu1.setVisibility(VISIBLE);
                binding.tvPlayMenu.setVisibility(VISIBLE);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right keeps the focused play-time row selected while focus moves into the
                // programs.
                if (selectedPlayTimeView != null) {
                    selectedPlayTimeView.setSelected(true);
                    playTimeAdapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }

    // 菜单隐藏时方向键先显示菜单，返回键隐藏菜单
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The menu counts as open whenever the channel column is visible. While it is
                    // closed, a D-pad press only reveals the category and channel columns and is
                    // consumed by returning true, so it does not also move focus. D-pad up is not
                    // in this list and passes straight through.
                    if (binding.rvMenu2.getVisibility() != VISIBLE) {
                        binding.rvMenu1.setVisibility(VISIBLE);
                        binding.rvMenu2.setVisibility(VISIBLE);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed only while the menu is open: it hides all five views and
                    // clears the category highlight. When the menu is closed, back falls through
                    // to super for the host to handle.
                    if (binding.rvMenu2.getVisibility() == VISIBLE) {
                        hideAllMenus();
                        if (selectedCategoryView != null)
                            selectedCategoryView.setSelected(false);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides every column plus tvPlayMenu but leaves the selected*View fields and adapter contents
     * untouched. Reopening through dispatchKeyEvent therefore shows columns 1 and 2 with their
     * last loaded data.
     */
    private void hideAllMenus() {
        binding.rvMenu1.setVisibility(GONE);
        binding.rvMenu2.setVisibility(GONE);
        binding.tvPlayMenu.setVisibility(GONE);
        binding.rvMenu3.setVisibility(GONE);
        binding.rvMenu4.setVisibility(GONE);
    }

    //设置选台数据
    public void setChannelData(List<ChannelBean.Category> categories) {
        // The list must be non-null. The category column gets the full list and the channel column
        // gets the first category's channels.
        this.categories = categories;
        categoryAdapter.setNewInstance(categories);
        // An empty list leaves the channel column with whatever it showed before.
        if (categories.size() > 0)
            channelAdapter.setNewInstance(categories.get(0).getChannels());


    }

    /**
     * Single callback, fired on a channel click with the channel's tvid and a stream address.
     */
    public interface OnChannelSelectListener {
        void onChannelPlay(String tvId, String url);
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setSelectChannelListener(OnChannelSelectListener listener) {
        selectListener = listener;
    }
}
