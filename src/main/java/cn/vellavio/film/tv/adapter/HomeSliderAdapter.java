/*
 * Shows home slider images in a snapping horizontal list that loops endlessly once there are five
 * or more slides, by reporting a huge item count and mapping each adapter position back into the
 * list with a modulo. Binding loads the slide image, opens a video on click for link type 2, and
 * posts event 301 with the image when a slide gains focus. On first launch with the "best" sort
 * order, delayed handler callbacks scroll the list and move focus from the tab bar onto a slide.
 * Those callbacks are dropped when the list leaves the window.
 */
package cn.vellavio.film.tv.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.gravitysnaphelper.GravitySnapRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.HomeSlider;
import cn.vellavio.film.tv.model.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.binding.HomeBannerItemBinding;

import common.Navigator;
import common.AppConfig;
import common.ImageLoader;

/**
 * Slider Adapter
 */
public class HomeSliderAdapter extends cn.gc.tvlibrary.adapter.TVBaseQuickAdapter<HomeSlider.DataDTO.SlidersDTO, HomeBannerItemBinding> {

    /**
     * Same list given to the base adapter; its size drives the count and the modulo mapping, so it
     * must not be empty once positions are mapped, since % by zero throws ArithmeticException.
     */
    private List<HomeSlider.DataDTO.SlidersDTO> dataDTO;
    /**
     * Main-thread handler for the delayed scroll and focus steps; it is cleared on detach so no
     * step runs against a detached list.
     */
    private Handler handlerReq = new Handler();

    private GravitySnapRecyclerView sliderRV;

    public HomeSliderAdapter(GravitySnapRecyclerView sliderRV, List<HomeSlider.DataDTO.SlidersDTO> dataDTO) {
        super(dataDTO);
        this.dataDTO = dataDTO;
        this.sliderRV = sliderRV;
        sliderRV.enableSnapping(true);
        scrollTo();
        this.sliderRV.setOnDetachedFromWindow(() -> handlerReq.removeCallbacksAndMessages(null));
    }

    @Override
    public int getDefItemCount() {
        // Fewer than five slides are shown once, without looping; from five up the count becomes
        // Integer.MAX_VALUE so scrolling keeps wrapping, e.g. with 6 slides position 13 maps to
        // slide 13 % 6 = 1.
        if (dataDTO.size() < 5) {
            return dataDTO.size();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * 代表的index的Id
     */
    @Override
    public long getItemId(int position) {
        return position % dataDTO.size();
    }

    /**
     * Runs only while sortOrder is "best" and showSplash is set. After 50 ms it scrolls to
     * position 1 if a second child is laid out. After 1000 ms, if the focused view is the tab with
     * id ll_tab and a third child exists, it focuses that child and clears showSplash so the move
     * happens once.
     */
    public void scrollTo() {
        if ("best".equals(AppConfig.sortOrder) && AppConfig.showSplash) {
            handlerReq.postDelayed(() -> {
                if (sliderRV.getChildAt(1) != null) {
                    sliderRV.scrollToPosition(1);
                }
            }, 50);
        }
        try {
            if ("best".equals(AppConfig.sortOrder) && AppConfig.showSplash) {
                handlerReq.postDelayed(() -> {
                    View focus = ((Activity) sliderRV.getContext()).getWindow().getDecorView().findFocus();
                    if (focus != null) {
                        if ("best".equals(AppConfig.sortOrder) && sliderRV.getChildAt(2) != null && focus.getId() == R.id.ll_tab) {
                            sliderRV.getChildAt(2).requestFocus();
                            AppConfig.showSplash = false;
                        }
                    }

                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindViewHolder(HomeBannerItemBinding binding, HomeSlider.DataDTO.SlidersDTO item, int position, VBBaseViewHolder<HomeBannerItemBinding> holder) {
        ImageLoader.loadSliderUrl(binding.filmImage, item.getImage());
        binding.getRoot().setOnClickListener(v -> {
            // Only link type 2 reacts to a click, opening the video by link_id; other link types
            // do nothing.
            if (item.getLink_type() == 2) {
                Navigator.openVideo(item.getLink_id());
            }
        });
        // Wraps the root's own focus zoom, so it still runs after event 301 is posted with this
        // slider's image. A recycled root keeps no wrapper of an earlier slider.
        final View.OnFocusChangeListener originalListener = binding.getRoot();
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                EventBus.getDefault().post(new MessageEvent<>(301, item.getImage()));
            }
            if (originalListener != null) {
                originalListener.onFocusChange(view, hasFocus);
            }
        });
    }

    @Override
    public HomeBannerItemBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
        return HomeBannerItemBinding.inflate(inflater, parent, false);
    }

    @Override
    public HomeSlider.DataDTO.SlidersDTO getItem(int position) {
        // Wraps the position the same way as getItemId, so super only ever sees indexes inside the
        // list.
        return super.getItem(position % dataDTO.size());
    }

}
