/*
 * An activity built on the shared base activity that fills a four-column grid with 300 placeholder
 * video items to test focus forwarding. The base class gets its binding from getViewBinding and
 * calls initView, which builds the grid and then calls initData. Each bound row copies its inner
 * view's focus listener onto the outer item view and logs every focus change.
 */
package cn.vellavio.film.tv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.VideoItemEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import annotations.NotNull;

import databinding.ActivityTestBinding;

import java.util.ArrayList;
import java.util.List;

public class TestActivityExtendsBaseActivity extends BaseActivity<ActivityTestBinding> {

    private List<VideoItemEntity> videoList = new ArrayList<>();
    private BaseSectionQuickAdapter<VideoItemEntity, BaseViewHolder> adapter;

    @Override
    public ActivityTestBinding getViewBinding() {
        return ActivityTestBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initGrid();
        initData();
    }

    private void initGrid() {
        // With four columns, the 300 items fill 75 rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        List<VideoBean> apps = new ArrayList<>();
        for (int i = 0; i <300 ; i++) {
            apps.add(new VideoBean());
        }
        BaseQuickAdapter adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_type_grid_video_layout) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, VideoBean app) {

                try {
                    // Read once per bind. If the inner view has no listener yet, the lambda below
                    // receives null and only the log line runs.
                    View.OnFocusChangeListener cardViewLlistener = holder.getView(R.id.imgcl).getOnFocusChangeListener();
                    holder.getView(R.id.ll_item_video).setOnFocusChangeListener((v, hasFocus) -> {
                        dispatchFocus(cardViewLlistener, v, hasFocus);
                    });

                } catch (Exception e) {
                    // If wiring a row fails, the stack trace is printed and that row is left
                    // without the forwarding listener.
                    e.printStackTrace();
                }

            }

            private void dispatchFocus(View.OnFocusChangeListener listener, View v, boolean hasFocus) {
                // Logs every focus change on the outer view, including those for rows whose inner
                // view has no listener.
                Log.d(TAG, "convert: hasFocus   " + hasFocus);
                if (listener != null) {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
        adapter.setNewInstance( apps);

    }
}
