/*
 * Shows one actor's profile on a TV screen: header facts, a rich-text biography, a six-column grid
 * of the actor's videos and a horizontal row of related actors. The actor id comes from the
 * launching intent; loadActorDetail fetches the detail JSON and its success callback fills the
 * header, the video grid and the biography plus actor row, in that order. Focus and scroll
 * listeners on the header, the about text and the scroll container move the page between the top
 * and the lower sections on D-pad movement. Picking a related actor replaces this screen with a
 * new instance for that actor.
 */
package cn.vellavio.film.tv.ui.actor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.ActorAdapter;
import cn.vellavio.film.tv.adapter.VideoItemVerticalWithTitleAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.ActorDetailBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.model.VideoItemEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;
import app.binding.ActorDetailBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;

public class ActorDetailActivity extends BaseActivity<ActorDetailBinding> {

    private ActorAdapter actorAdapter;
    private VideoItemVerticalWithTitleAdapter videoAdapter;

    private int actorId;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        // A missing "id" extra falls back to 0, which is still sent to the server as is; the
        // adapters must exist before the request is made, so initViews runs first.
        actorId = getIntent().getIntExtra("id", 0);
        initViews();
        loadActorDetail(actorId);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Repeats the same request with the stored id, so the page can be reloaded without a new
        // intent.
        loadActorDetail(actorId);
    }

    private void showDescription(String content, TextView textView) {
        // The cache directory is set on every call before HTML is rendered; the rendering is bound
        // to this activity, which is what RichText.clear in onDestroy releases.
        RichText.initCacheDir(this);
        RichText.fromHtml(content)
                .bind(this)
                .autoFix(true)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(textView);
    }

    @Override
    public void onDestroy() {
        // Releases the RichText work bound to this activity before the base class tears down.
        RichText.clear(this);
        super.onDestroy();
    }

    private void initViews() {
        // Six columns per row in the related-video grid.
        binding.relatedVideoList.setLayoutManager(new TVGridLayoutManager(binding.relatedVideoList, 6));
        videoAdapter = new VideoItemVerticalWithTitleAdapter(this);
        videoAdapter.changeBackground(false);
        binding.relatedVideoList.setAdapter(videoAdapter);
        // The click handler reads each item as a VideoItemEntity, the same type bindRelatedVideos
        // puts into this adapter.
        videoAdapter.setOnItemClickListener(ActorDetailActivity::onVideoItemClick);

        binding.relatedActorList.setLayoutManager(new TVLinearLayoutManager(binding.relatedActorList));
        actorAdapter = new ActorAdapter();
        actorAdapter.setZoomIndex(7);
        binding.relatedActorList.setAdapter(actorAdapter);
        // Related actors scroll in one line, using the default orientation of
        // TVLinearLayoutManager.
        actorAdapter.setOnItemClickListener(this::onActorItemClick);

        binding.aboutActorText.setOnFocusChangeListener((v, hasFocus) -> scrollToFocusedView(v, hasFocus));
        // Clicking the header block moves focus to the about text, whose focus listener then
        // scrolls the page down.
        binding.header.detailLayout.setOnClickListener(v -> focusRecycler(v));
        binding.header.detailLayout.setOnFocusChangeListener((v, hasFocus) -> resetScrollOnFocus(v, hasFocus));
    }

    private static void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoBean videoBean = ((VideoItemEntity) adapter.getData().get(position)).getVideoBean();
        Navigator.openVideo(videoBean.id);
    }

    private void onActorItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActorBean videoBean = (ActorBean) adapter.getData().get(position);
        Intent intent = new Intent(this, ActorDetailActivity.class);
        // The new screen reads this value through getIntExtra("id", 0) in onInitData.
        intent.putExtra("id", videoBean.getId());
        startActivity(intent);
        // Finishing here swaps this screen for the new actor's page, so moving from actor to actor
        // does not build up a back stack.
        finish();
    }

    // Keeps the focused view in sight inside the scroll container
    private void scrollToFocusedView(View v, boolean hasFocus) {
        if (hasFocus) {
            // Scrolls by the view's top minus its height, so a view whose top is 800 and height
            // 200 moves the content 600 pixels down, leaving one view height of space above it.
            binding.nestedScrollView.scrollBy(0, v.getTop() - v.getHeight());
        }
    }

    private void focusRecycler(View v) {
        binding.aboutActorText.requestFocus();
    }

    private void resetScrollOnFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            // Going back up to the header returns the scroll container to its very top.
            binding.nestedScrollView.scrollTo(0, 0);
        }
    }

    private void loadActorDetail(int actorId) {
        // Focus goes to the header and the scroll resets before each request, so a reload starts
        // at the top of the page.
        binding.header.englishCategoryText.requestFocus();
        binding.nestedScrollView.scrollTo(0, 0);
        RetrofitHelper.getInstance().getSecured(
                "/api/v4/video/actor/detail?id=" + actorId,
                new RequestCallback() {
                    @Override
                    public void onMessage(String message) {
                        // Server messages and request errors are both handed to setSearchKeyword
                        // from the base activity as plain text.
                        setSearchKeyword(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setSearchKeyword(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String content) {
                        // The three binders run in this order; bindDetailContent also resets the
                        // actor row to its first item.
                        showPageLoading();
                        ActorDetailBean actorDetailBean = JsonUtils.parseJsonObject(content, ActorDetailBean.class);
                        bindActorInfo(actorDetailBean);
                        bindRelatedVideos(actorDetailBean.getRelate_videos());
                        bindDetailContent(actorDetailBean);
                    }
                });
    }

    private void bindDetailContent(ActorDetailBean actorDetailBean) {
        showDescription(actorDetailBean.getDescription(), binding.contentText);
        // setNewInstance replaces the whole list, so items left from an earlier load are dropped.
        actorAdapter.setNewInstance(actorDetailBean.getRelated_actors());
        actorAdapter.notifyDataSetChanged();
        binding.relatedActorList.scrollToPosition(0);
    }

    private void bindActorInfo(ActorDetailBean actorDetailBean) {
        // Notifies subscribers with the actor's avatar
        EventBus.getDefault().post(new MessageEvent<>(301, actorDetailBean.getAvatar()));
        ImageLoader.loadUrlImage(binding.header.avatar, actorDetailBean.getAvatar());
        // This view gets the English name even when it is null or empty; only englishNameText is
        // hidden in that case.
        binding.header.englishCategoryText.setText(actorDetailBean.getName_en());

        if (AppConfig.isNotChinese()) {
            binding.header.nameText.setText(actorDetailBean.getName());
        } else {
            binding.header.nameText.setText(actorDetailBean.getName_zh());
        }

        if (actorDetailBean.getName_en() != null && !"".equals(actorDetailBean.getName_en())) {
            binding.header.englishNameText.setText(actorDetailBean.getName_en());
            binding.header.englishNameText.setVisibility(View.VISIBLE);
        } else {
            binding.header.englishNameText.setVisibility(View.GONE);
        }
        // This line shows whichever name form the title is not using: the Chinese name when the
        // app is not in Chinese, and the name field otherwise.
        if (actorDetailBean.getName_zh() != null && !"".equals(actorDetailBean.getName_zh())) {
            if (AppConfig.isNotChinese()) {
                binding.header.chineseCategoryText.setText(actorDetailBean.getName_zh());
            } else {
                binding.header.chineseCategoryText.setText(actorDetailBean.getName());
            }
            binding.header.chineseCategoryText.setVisibility(View.VISIBLE);
        } else {
            binding.header.chineseCategoryText.setVisibility(View.GONE);
        }
        // Gender and birthday views are hidden when their value is null or empty; country below is
        // only blanked and keeps its space in the layout.
        if (actorDetailBean.getGender() != null && !"".equals(actorDetailBean.getGender())) {
            binding.header.genderText.setText(actorDetailBean.getGender());
            binding.header.genderText.setVisibility(View.VISIBLE);
        } else {
            binding.header.genderText.setVisibility(View.GONE);
        }
        if (actorDetailBean.getBirthday() != null && !"".equals(actorDetailBean.getBirthday())) {
            binding.header.birthdayText.setText(actorDetailBean.getBirthday());
            binding.header.birthdayText.setVisibility(View.VISIBLE);
        } else {
            binding.header.birthdayText.setVisibility(View.GONE);
        }
        if (actorDetailBean.getNationality() != null && !"".equals(actorDetailBean.getNationality())) {
            binding.header.countryText.setText(actorDetailBean.getNationality());
        } else {
            binding.header.countryText.setText("");
        }

        String description = actorDetailBean.getDescription();
        // Newlines are removed before measuring: a 350-character text in the default language
        // becomes its first 300 characters plus " ... ", and a 120-character one is shown whole.
        int shortLength = AppConfig.isOtherLanguage() ? 140 : 300;
        if (description != null) {
            description = description.replace("\n", "");
            String shortStatus = (description.length() > shortLength) ?
                    (description.substring(0, shortLength) + " ... ") : description;
            binding.header.descriptionText.setText(shortStatus);
        } else {
            binding.header.descriptionText.setText("");
        }
    }

    private void bindRelatedVideos(List<VideoBean> videoBeans) {
        List<VideoItemEntity> videoItemEntities = new ArrayList<>();
        // The section title is added only when there is at least one video, so three videos give
        // four entries with the title at index 0, and an empty list leaves the grid empty.
        if (videoBeans.size() > 0) {
            videoItemEntities.add(new VideoItemEntity(true, getString(R.string.participating_films)));
        }
        for (VideoBean videoBean : videoBeans) {
            videoItemEntities.add(new VideoItemEntity(videoBean));
        }
        videoAdapter.setNewInstance(videoItemEntities);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public ActorDetailBinding createBinding() {
        // Supplies the view binding the base class keeps in the binding field used throughout this
        // screen.
        return ActorDetailBinding.inflate(getLayoutInflater());
    }
}
