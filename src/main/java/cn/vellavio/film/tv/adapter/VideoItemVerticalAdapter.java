/*
 * Binds VideoBean items into grid cells through VideoItemVerticalData, setting only the title
 * while the inherited isScroll flag is on. When a cell is recycled, its background image is
 * released.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VideoBean;

import androidx.annotation.NonNull;

import java.util.List;

import app.binding.VideoGridItemBinding;

import com.bumptech.glide.Glide;

/**
 * 视频列表适配器
 */
public class VideoItemVerticalAdapter extends TVBaseQuickAdapter<VideoBean, VideoGridItemBinding> {

    private final VideoItemVerticalData videoItemVerticalData;
    private final Context context;

    public VideoItemVerticalAdapter(Context context, List<VideoBean> data) {
        super(data);
        this.context = context;
        videoItemVerticalData = new VideoItemVerticalData(context);


    }

    @Override
    public void bindViewHolder(VideoGridItemBinding binding, VideoBean videoBean, int position, VBBaseViewHolder<VideoGridItemBinding> holder) {
        if (videoBean != null) {
            // The title is set even during scrolling; the data and focus listener binding is
            // skipped while isScroll holds.
            binding.titleText.setText(videoBean.title);
        }
        if (isScroll) return;
        if (videoBean != null) {
            videoItemVerticalData.setVideoData(videoBean, holder, true);
            videoItemVerticalData.setFocusChangeListener(videoBean.cover, holder);
        }
    }

    @Override
    public VideoGridItemBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
        return VideoGridItemBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onViewRecycled(@NonNull VBBaseViewHolder<VideoGridItemBinding> holder) {
        // Clearing the background and the Glide request on iv_bg stops a recycled cell from
        // keeping the old image or receiving it later.
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        if (iv_bg != null) {
            iv_bg.setBackground(null);
            Glide.with(context).clear(iv_bg);
        }
        super.onViewRecycled(holder);
    }


}
