/*
 * Binds one video entry to the views of a grid item held by a BaseViewHolder: the title, the VIP
 * and 4K badges, the cover image or image strip, the episode counters and the publish date, plus a
 * focus listener. Optional parts sit in ViewStubs that are inflated on first use. Each stub has a
 * boolean field, set by its OnInflateListener, so later binds skip inflate() and only toggle
 * visibility. Those flags belong to the instance, so every holder bound through the same instance
 * shares them. setVideoData is the entry point and calls setMoreImage; the three-argument overload
 * adds setEpisode afterward.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.widget.MoreView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import app.util.LogUtils;

import common.ImageLoader;

public class VideoItemVerticalData {
    private final Context context;

    public VideoItemVerticalData(Context context) {
        this.context = context;
    }

    /**
     * Set true by the stub's inflate listener. It is checked before inflate() so the stub is not
     * inflated twice, and before hiding so a stub that was never inflated is left alone.
     */
    private boolean inflatedViewMore = false;
    /**
     * With isMore the item shows the "more" overlay: the MoreView gets the image list when there
     * is one, otherwise the single cover url is loaded into iv_bg with loadUrlSimple. Without
     * isMore the overlay is hidden and the cover goes through loadUrlImage instead. Any exception
     * is logged and swallowed, so a missing view leaves the item partly bound rather than ending
     * the bind with an error.
     */
    private  void setMoreImage(boolean isMore, String url, List<String> moreImage, BaseViewHolder baseViewHolder){
        try {
            ViewStub moreViewStub = baseViewHolder.getView(R.id.vs_view_more);
            if (isMore) {
                // The listener is registered before inflate() on every call so that the flag flips
                // when this inflate runs.
                moreViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub inflateStub, View inflated) {
                        inflatedViewMore = true;
                    }
                });
                if (!inflatedViewMore) {
                    moreViewStub.inflate();
                }
                // Once the stub is inflated, setVisibility on it is passed on to the inflated
                // layout.
                moreViewStub.setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.viewMore).setVisibility(View.VISIBLE);
                if(moreImage!=null) {
                    MoreView moreImg = baseViewHolder.getView(R.id.moreImg);
                    moreImg.setVisibility(View.VISIBLE);
                    moreImg.setImages(moreImage);
                }else {
                    ImageLoader.loadUrlSimple(baseViewHolder.getView(R.id.iv_bg), url);
                }
            } else {
                if (inflatedViewMore) {
                    moreViewStub.setVisibility(View.GONE);
                }
                ImageLoader.loadUrlImage(baseViewHolder.getView(R.id.iv_bg), url);
            }
        }catch (Exception e){
            Log.d(LogUtils.TAG, "setMoreImage: e  "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same role as inflatedViewMore, for the episode stub.
     */
    private boolean inflatedEpisode = false;
    /**
     * Counters are shown only for items with more than one episode that are not cover_more items.
     * When the two counts match, a single label uses episode_all: total 12 and count 12 format
     * episode_all with 12, and the count label is hidden and cleared. Otherwise total 12 and count
     * 5 give "12 / " followed by the episode string formatted with 5. In the other case the stub
     * is hidden, but only if it was ever inflated.
     */
    public void setEpisode(VideoBean data, BaseViewHolder baseViewHolder) {
        if (data.total_episode > 1 && !data.cover_more) {
            ViewStub episodeViewStub = baseViewHolder.getView(R.id.vs_episode);
            episodeViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub inflateStub, View inflated) {
                    inflatedEpisode = true;
                }
            });
            if (!inflatedEpisode) {
                episodeViewStub.inflate();
            }
            episodeViewStub.setVisibility(View.VISIBLE);
            episodeViewStub.invalidate();
            baseViewHolder.getView(R.id.ll_episode).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.view_btm_shadow).setVisibility(View.VISIBLE);
            if (data.episodes_count == data.total_episode) {
                baseViewHolder.getView(R.id.tv_episode_total).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_episode_total, String.format(context.getResources().getString(R.string.episode_all), data.total_episode));
                baseViewHolder.getView(R.id.tv_episode_count).setVisibility(View.GONE);
                // The text is cleared as well as hidden so that text from a recycled holder does
                // not stay behind.
                baseViewHolder.setText(R.id.tv_episode_count, "");
            } else {
                if (data.total_episode != 0) {
                    baseViewHolder.getView(R.id.tv_episode_total).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_episode_total, data.total_episode + " / ");
                } else {
                    baseViewHolder.getView(R.id.tv_episode_total).setVisibility(View.GONE);
                }
                if (data.episodes_count != 0) {
                    baseViewHolder.setText(R.id.tv_episode_count, String.format(context.getResources().getString(R.string.episode), data.episodes_count));
                    baseViewHolder.getView(R.id.tv_episode_count).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.getView(R.id.tv_episode_count).setVisibility(View.GONE);
                }
            }
        }else{
            if (inflatedEpisode) {
                baseViewHolder.getView(R.id.vs_episode).setVisibility(View.GONE);
            }

        }

    }


    /**
     * The focus listener already set on imgcl is captured at bind time. The new listener on
     * ll_item_video calls it first, so its behaviour is kept. When the item gains focus, an event
     * with code 301 carrying img is posted on the default EventBus.
     */
    public void setFocusChangeListener(String img,BaseViewHolder baseViewHolder){
        Log.d(LogUtils.TAG, "setFocusChangeListener: --------------------------");
        View.OnFocusChangeListener defaultFocusChange = baseViewHolder.getView(R.id.imgcl).getOnFocusChangeListener();
        View view =  baseViewHolder.getView(R.id.ll_item_video);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(LogUtils.TAG, "setFocusChangeListener: hasFocus    "+hasFocus);
                defaultFocusChange.onFocusChange(v,hasFocus);
                if(hasFocus){
                    EventBus.getDefault().post(new MessageEvent<String>(301,img));
                }
            }
        });
    }

    /**
     * Same role as inflatedViewMore, for the publish-time stub.
     */
    private boolean inflatedPublishTime = false;
    /**
     * publish_time is in seconds. A value of zero or less, or a cover_more item, skips the label
     * entirely and leaves the view as it was.
     */
    public void setPublishTime(VideoBean video, BaseViewHolder baseViewHolder){
        if (video.publish_time > 0 && !video.cover_more) {
            ViewStub timeViewStub = baseViewHolder.getView(R.id.vs_publish_time);
            timeViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub inflateStub, View inflated) {
                    inflatedPublishTime = true;
                }
            });
            if (!inflatedPublishTime) {
                timeViewStub.inflate();
            }
            timeViewStub.setVisibility(View.VISIBLE);
            // Multiplying the seconds by 1000 gives the milliseconds DateTime expects. Both dates
            // are reduced to month and day in the device's default zone, so 1700000000 becomes a
            // "MM/dd" string that is compared with today's.
            String videoTime = new DateTime(video.publish_time * 1000L).toString("MM/dd");
            String today = new DateTime().toString("MM/dd");
            if (!today.isEmpty() && today.equals(videoTime)) {
                // When the two dates match, the soon string is shown instead of the date.
                videoTime = context.getString(R.string.soon);
            }
            baseViewHolder.setText(R.id.tv_time, videoTime);
        }
    }


    /**
     * Binds the base fields, then the episode counters.
     */
    public void setVideoData(VideoBean videoInfoRaw, BaseViewHolder baseViewHolder, boolean publish_time) {
        setVideoData(videoInfoRaw,baseViewHolder);
        setEpisode(videoInfoRaw,baseViewHolder);
    }

    /**
     * The VIP badge shows when is_free is 0, and the 4K badge when definition is exactly "4K";
     * both badges are hidden on cover_more items. The title is set in every case, and the image
     * step runs last.
     */
    public void setVideoData(VideoBean videoInfoRaw, BaseViewHolder baseViewHolder) {
        baseViewHolder.setText(R.id.tv_title, videoInfoRaw.title);
        if (videoInfoRaw.is_free == 0 && !videoInfoRaw.cover_more) {
            baseViewHolder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.iv_vip).setVisibility(View.GONE);
        }

        if ("4K".equals(videoInfoRaw.definition) && !videoInfoRaw.cover_more) {
            baseViewHolder.getView(R.id.iv_4k).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.iv_4k).setVisibility(View.GONE);
        }
        setMoreImage(videoInfoRaw.cover_more,videoInfoRaw.cover,videoInfoRaw.images,baseViewHolder);
    }
}
