/*
 * Shows a video's summary screen from intent extras: it reads a category string and a serialized
 * video, fills the title, category, rating, VIP badge and summary text, then lists the video's
 * actors in a horizontal row. Tapping an actor opens the actor detail screen, passing that actor's
 * id.
 */
package cn.vellavio.film.tv.ui.videodetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.binding.VideoSummaryBinding;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.adapter.ActorAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import common.Navigator;

import java.util.List;

public class VideoSummaryActivity extends BaseActivity<VideoSummaryBinding> {
    private void setupActorList(List<ActorBean> actors) {
        // 0 = horizontal orientation
        binding.relatedActors.setLayoutManager(new TVLinearLayoutManager(binding.relatedActors, 0));
        BaseQuickAdapter itemAdapter = new ActorAdapter(actors);
        binding.relatedActors.setAdapter(itemAdapter);
        // The listener resolves the tapped actor from the adapter's own data at the given
        // position.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> onActorClick(adapter, view, position));
    }

    private void onActorClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because the list is filled only with ActorBean items in setupActorList.
        var actor = (ActorBean) adapter.getData().get(position);

        var intent = new Intent(this, ActorDetailActivity.class);
        intent.putExtra("id", actor.getId());
        startActivity(intent);
    }

    private void bindVideoInfo(MovieDetail.VideoDTO video, String category) {
        if (video == null) {
            return;
        }
        binding.name.setText(video.getTitle());
        binding.category.setText(category);
        Navigator.bindRating(binding.ratingLayout, video.getRating());
        // The badge is only made visible when is_free is 0; nothing here hides it, so for other
        // values it keeps the layout's initial visibility.
        if (video.getIs_free() == 0) {
            binding.vipBadge.setVisibility(View.VISIBLE);
        }
        binding.content.setText(video.getSummary());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        showPageLoading();
        applyCachedBackground();
        String category = getIntent().getStringExtra("category");
        try {
            // Any extra that is not a MovieDetail.VideoDTO throws a ClassCastException, which is
            // caught below and only logged.
            MovieDetail.VideoDTO video = (MovieDetail.VideoDTO) getIntent().getSerializableExtra("video");
            bindVideoInfo(video, category);
            setupActorList(video.getActors());
        } catch (Exception e) {
            Log.d(logTag, "init: e  " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public VideoSummaryBinding createBinding() {
        return VideoSummaryBinding.inflate(getLayoutInflater());
    }
}
