/*
 * Fills a six-column grid with 300 placeholder video items to test focus handling in a list.
 * onCreate inflates and binds the layout, then loadVideos sets the layout manager, builds the
 * items and attaches an adapter. Each time the adapter binds a row, it passes focus changes on the
 * row's outer view to the focus listener that its inner view already has.
 */
package cn.vellavio.film.tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.vellavio.film.tv.bean.VideoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import annotations.NotNull;
import annotations.Nullable;

import databinding.ActivityTestBinding;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity {

    private ActivityTestBinding binding;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null root gives the layout root no parent when it is bound.
        // setContentView on the next line attaches it to the window.
        binding = ActivityTestBinding.bind(getLayoutInflater().inflate(R.layout.activity_test,null));
        setContentView(binding.getRoot());
        binding.getRoot().setup();
        // Looked up only after setContentView, because until then the activity has no view
        // hierarchy to search.
        recyclerView = findViewById(R.id.recyclerView);

        loadVideos();
    }

    private void loadVideos(){

        recyclerView.setLayoutManager(new GridLayoutManager(this,6));

        List<VideoBean> videoList = new ArrayList<>();
        for(int i = 0 ; i < 300; i++){
            videoList.add(new VideoBean());
        }

        BaseQuickAdapter adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_apps_layout) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, VideoBean videoBean) {
                    try {
                        // The inner view's listener is read once, at bind time, so a listener set
                        // on it later is not picked up by this row.
                        View.OnFocusChangeListener cardViewLlistener = holder.getView(R.id.imgcl).getOnFocusChangeListener();
                        // Focus is tracked on the outer item view, and the inner view's listener
                        // is called with the outer view as its argument.
                        holder.getView(R.id.ll_item_video).setOnFocusChangeListener((v, hasFocus) -> {
                            dispatchFocus(cardViewLlistener, v, hasFocus);
                        });

                    } catch (Exception e) {

                    }
            }

            // Does nothing when the inner view had no listener at bind time.
            private static void dispatchFocus(View.OnFocusChangeListener listener, View v, boolean hasFocus) {
                if (listener != null) {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setNewInstance( videoList);


    }

    private void emptyAction(){

    }
}
