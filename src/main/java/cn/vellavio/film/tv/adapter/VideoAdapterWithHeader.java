/*
 * Shows a sectioned grid of videos: header entities draw an HTML title and item entities of type
 * -100 draw a video cell. In history mode a cell shows a play-progress bar and an episode label;
 * otherwise VideoItemVerticalData fills in the episode. A delete overlay from a ViewStub appears
 * on the focused cell only while select mode is on. Focusing a cell posts event 301 with its
 * cover, and cells are not rebound while the list is scrolling.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.model.VideoItemEntity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapterWithHeader extends BaseSectionQuickAdapter<VideoItemEntity, BaseViewHolder> {
    /**
     * Adapter-wide flags set by the stubs' inflate listeners; inflate() is called only while the
     * matching flag is still false.
     */
    private boolean inflatedDelete, inflatedProgress;

    /**
     * History-aware constructor; it registers the cell layout for type -100 itself instead of
     * passing it to super.
     */
    public VideoAdapterWithHeader(Context context, List<VideoItemEntity> data, boolean isHistory) {
        super(R.layout.header_speech_no_content, data);
        videoItemVerticalData = new VideoItemVerticalData(context);
        this.isHistory = isHistory;
        this.context = context;
        addItemType(-100, R.layout.item_type_grid_video_layout);
    }

    private final VideoItemVerticalData videoItemVerticalData;
    /**
     * Select mode. It is read at bind time and again inside each focus listener, so a change shows
     * on the next focus move even without a rebind.
     */
    private boolean isSelected;

    private boolean isHistory = false;

    private Context context;


    public void setHistory(boolean history) {
        isHistory = history;
    }

    /**
     * Non-history constructor; isHistory stays false unless setHistory is called.
     */
    public VideoAdapterWithHeader(Context context, List<VideoItemEntity> data) {
        super(R.layout.header_speech_no_content, R.layout.item_type_grid_video_layout, data);
        this.context = context;
        videoItemVerticalData = new VideoItemVerticalData(context);

    }

    /**
     * 设置历史记录的选集
     */
    public void setHistoryEpisode(VideoBean item, BaseViewHolder helper) {
        //显示播放进度
        ViewStub vs_progress = helper.getView(R.id.vs_progress);
        vs_progress.setOnInflateListener((viewStub, view) -> inflatedProgress = true);
        if (!inflatedProgress) {
            vs_progress.inflate();
        }
        // ViewStub.setVisibility forwards to the inflated view, or inflates the stub when made
        // visible and not yet inflated, so the progress bar ends up visible either way.
        vs_progress.setVisibility(View.VISIBLE);
        View view_btm_shadow = helper.getView(R.id.view_btm_shadow);
        view_btm_shadow.setVisibility(View.VISIBLE);
        ProgressBar history_progress = helper.getView(R.id.history_progress);
        // Progress is play_position out of duration, e.g. 600 of 1200 fills half the bar.
        history_progress.setMax(item.duration);
        history_progress.setProgress(item.play_position);

        TextView tv_history_episode = helper.getView(R.id.tv_history_episode);
        // The episode label, formatted from part_num, is shown only for series with more than one
        // episode; single videos get an empty label.
        if (item.total_episode > 1) {
            tv_history_episode.setText(String.format(context.getResources().getString(R.string.episode), item.part_num));
        } else {
            tv_history_episode.setText("");
        }
    }

    public void setSelect(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoItemEntity item) {
        // Header entities go to convertHeader; other types draw nothing here.
        if (item.getItemType() == -100) {

            if (getRecyclerView() instanceof BaseTVRecyclerView && ((BaseTVRecyclerView) getRecyclerView()).isScrolling) {
                return;
            }

            VideoBean videoBean = item.getVideoBean();
            videoItemVerticalData.setVideoData(videoBean, helper);

            if (isHistory) {
                setHistoryEpisode(videoBean, helper);
            } else {
                videoItemVerticalData.setEpisode(videoBean, helper);
            }


            ViewStub vs_delete = helper.getView(R.id.vs_delete);
            vs_delete.setOnInflateListener((viewStub, view) -> {
                inflatedDelete = true;
            });
            if (!inflatedDelete) {
                vs_delete.inflate();
            }

            // At bind time the overlay shows only when select mode is on and the cell already has
            // focus; outside select mode it is hidden.
            if (isSelected) {
                if (helper.getView(R.id.ll_item_video).hasFocus()) {
                    vs_delete.setVisibility(View.VISIBLE);
                    vs_delete.invalidate();
                }
            } else {
                vs_delete.setVisibility(View.GONE);
                vs_delete.invalidate();
            }
            // The focus listener already set on imgcl is called first on every focus change of
            // ll_item_video, then the overlay and event 301 are handled.
            final View.OnFocusChangeListener originalListener = helper.getView(R.id.imgcl).getOnFocusChangeListener();
            helper.getView(R.id.ll_item_video).setOnFocusChangeListener((view, hasFocus) -> {
                originalListener.onFocusChange(view, hasFocus);
                if (hasFocus) {
                    EventBus.getDefault().post(new MessageEvent<>(301, videoBean.cover));
                    if (isSelected) {
                        if (helper.getView(R.id.ll_item_video).hasFocus()) {
                            vs_delete.setVisibility(View.VISIBLE);
                            vs_delete.invalidate();
                        }
                    } else {
                        vs_delete.setVisibility(View.GONE);
                        vs_delete.invalidate();
                    }
                } else {
                    // Losing focus hides the overlay in either mode.
                    vs_delete.setVisibility(View.GONE);
                }
            });
        }


    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull VideoItemEntity item) {
        try {
            // Titles are parsed as HTML. An empty title leaves the previous text, and any
            // exception, such as one from a null title, is printed and skipped.
            if (!item.getTitle().isEmpty()) {
                helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
