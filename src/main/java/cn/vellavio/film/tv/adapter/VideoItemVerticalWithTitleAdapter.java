/*
 * Section adapter for a grid of videos with title headers. Header entries are bound by
 * convertHeader, and video entries of item type -100 by convert, which hands the field binding to
 * a VideoItemVerticalData helper. While the TV recycler view is scrolling, only the title is set,
 * so the image and badge work is skipped. The constructors differ only in their starting data and
 * header layout.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.text.Html;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.VideoItemEntity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class VideoItemVerticalWithTitleAdapter extends BaseSectionQuickAdapter<VideoItemEntity, BaseViewHolder> {
    private final Context context;
    private String title;

    /**
     * One helper per adapter, so its stub flags are shared by every holder this adapter binds.
     */
    private final VideoItemVerticalData videoItemVerticalData;
    private boolean changeBackground = true;

    public VideoItemVerticalWithTitleAdapter(Context context) {
        super(R.layout.page_title,R.layout.item_type_grid_video_layout,new ArrayList<>());
        this.context = context;
        videoItemVerticalData = new VideoItemVerticalData(context);
    }

    public void changeBackground(boolean changeBackground) {
        this.changeBackground = changeBackground;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoItemEntity itemEntity) {
        System.out.println("-------------------------------------------videoType    "+itemEntity.getItemType());
        // Items of any other type get nothing from convert.
        if (itemEntity.getItemType() == -100) {
            VideoBean videoBean = itemEntity.getVideoBean();
            holder.setText(R.id.tv_title, videoBean.title);
            // The scroll check comes after the title, so even a skipped bind shows the right text.
            // The other views keep whatever a recycled holder last showed.
            if(getRecyclerView() instanceof BaseTVRecyclerView) {
                if (((BaseTVRecyclerView) getRecyclerView()).isScrolling) {
                    return;
                }
            }
            videoItemVerticalData.setVideoData(videoBean,holder,true);
            videoItemVerticalData.setFocusChangeListener(videoBean.cover,holder);
        }
    }

    public VideoItemVerticalWithTitleAdapter(Context context,List<VideoItemEntity> data) {
        super(R.layout.page_title,R.layout.item_type_grid_video_layout,data);
        this.context = context;
        videoItemVerticalData = new VideoItemVerticalData(context);
    }

    /**
     * Passing isNetSpeech only selects this constructor, which uses the speech header layout.
     */
    public VideoItemVerticalWithTitleAdapter(Context context, List<VideoItemEntity> data, boolean isNetSpeech) {
        super(R.layout.header_speech_no_content, R.layout.item_type_grid_video_layout, data);
        this.context = context;
        videoItemVerticalData = new VideoItemVerticalData(context);
    }
    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull VideoItemEntity item) {
        System.out.println("---------------------------------------------convertHeader  "+item.getItemType());
        try {
            if (!item.getTitle().isEmpty()) {
                helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            }
        } catch (Exception ignored) {
        }
    }
}
