/*
 * Renders a chat-style question-and-answer list. Each GPTQuesAnswerEntity's item type picks a
 * layout and a binder: a greeting header, the user's question with their stored avatar, an answer
 * typed out by FadeInTextView, a loading indicator, or a horizontal strip of related videos. An
 * answer's status drives typing: 0 means not yet shown, so it is typed once and set to 1, and
 * later rebinds then show the full text at once. stopTyping cuts off typing on the last item and
 * keeps the visible text. The typing listener is handed to text views at bind time, so it should
 * be set before items bind.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.GPTQuesAnswerEntity;
import cn.vellavio.film.tv.ui.home.VoiceInputSearchActivity;
import cn.vellavio.film.tv.widget.FadeInTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import common.ImageLoader;
import common.Navigator;

import auth.TokenStore;

public class GPTQuesAnswerAdapter extends BaseMultiItemQuickAdapter<GPTQuesAnswerEntity, BaseViewHolder> {

    /**
     * Null until setTypeDisplayedVerbatimListener is called; binders pass whatever value it holds
     * at that moment.
     */
    private FadeInTextView.TypeViewListener onTypeViewListener;

    public GPTQuesAnswerAdapter(@Nullable List<GPTQuesAnswerEntity> data) {
        super(data);
        addItemType();
    }


    public GPTQuesAnswerAdapter() {
        super();
        addItemType();
    }

    // 0 header, 1 question, 2 typed answer, 3 loading, 4 related films
    private void addItemType() {
        addItemType(0, R.layout.item_gpt_answer);
        addItemType(2, R.layout.item_gpt_answer);
        addItemType(3, R.layout.item_gpt_answer);
        addItemType(1, R.layout.item_gpt_question);
        addItemType(4, R.layout.item_gpt_film);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GPTQuesAnswerEntity item) {
        // Types outside 0 to 4 have no branch, so their views are left as inflated.
        switch (item.getItemType()) {
            case 0:
                setHeader(holder, item);
                break;
            case 1:
                setQuestion(holder, item);
                break;
            case 2:
                setAnswer(holder, item);
                break;
            case 3:
                loading(holder);
                break;
            case 4:
                // For film items, the answer's title serves as the search keyword for the "more"
                // screen.
                setFilm(holder, item.getGptAnswer().getVideoBeans(), item.getGptAnswer().getTitle());
                break;
        }

    }

    private void setFilm(BaseViewHolder helper, List<VideoBean> videoBeans, String keyword) {
        BaseTVRecyclerView mRecyclerView = helper.getView(R.id.rv_related_film);
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // keeps the previous item's films.
        mRecyclerView.setLayoutManager(new TVLinearLayoutManager(mRecyclerView, LinearLayoutManager.HORIZONTAL));
        // With 10 videos and a limit of 3, count is 4: three films plus the fourth entry turned
        // into the "more" tile. subList is a view over the same list, not a copy.
        int count = setMoreInfo(videoBeans, 3);
        BaseQuickAdapter adapter = new VideoItemVerticalAdapter(getContext(), videoBeans.subList(0, count));

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            try {
                VideoBean bean = (VideoBean) adapter1.getData().get(position);
                // The "more" tile opens the search screen with the keyword and the whole list, so
                // the list object must be serializable at runtime. Other entries open the video by
                // id, and any failure is printed and ignored.
                if (bean.cover_more) {
                    Intent intent = new Intent(getContext(), VoiceInputSearchActivity.class);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("videos", (Serializable) videoBeans);
                    getContext().startActivity(intent);
                } else {
                    Navigator.openVideo(bean.id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setQuestion(BaseViewHolder helper, GPTQuesAnswerEntity item) {
        helper.setText(R.id.tv_answer, item.getGptAnswer().getTitle());
        // The avatar comes from the stored "avatar" value, with the login logo shown as
        // placeholder while loading or on failure.
        ImageLoader.loadUrlImageWithPlaceholder(helper.getView(R.id.iv_avatar), TokenStore.getStoredValue("avatar"), R.mipmap.login_logo);
    }

    private void setAnswer(BaseViewHolder helper, GPTQuesAnswerEntity item) {
        FadeInTextView tv = helper.getView(R.id.tv_question);
        int status = item.getGptAnswer().getStatus();
        System.out.println("FadeInTextView   " + status + "     text     " + item.getGptAnswer().getTitle());
        // Clearing the text and cancelling first stops a recycled view from carrying on with the
        // previous answer's typing.
        tv.setText("");
        tv.cancelTyping();
        switch (status) {
            case 0:
                // Status is set to 1 before typing starts, so a rebind during or after typing
                // shows the full text instead of typing it again. Statuses other than 0 and 1
                // leave the view empty.
                item.getGptAnswer().setStatus(1);
                tv.setOnTypeViewListener(onTypeViewListener);
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                tv.typeText(item.getGptAnswer().getTitle());
                break;
            case 1:
                tv.setText(item.getGptAnswer().getTitle());
                break;
        }
    }

    public void stopTyping() {
        try {
            // Assumes the last item is the answer being typed and its view is laid out; if it is
            // off screen, the null view throws and the exception is only logged.
            int position = getItemCount() - 1;
            FadeInTextView tv = getRecyclerView().getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_question);
            getItem(position).getGptAnswer().setStatus(1);
            // The partial text on screen becomes the stored answer with status 1, so later rebinds
            // show exactly what the user saw.
            getItem(position).getGptAnswer().setTitle(tv.getText().toString());
            Log.d("VellavioAIActivity", "stopTyping: stop");
            tv.cancelTyping();
        } catch (Exception e) {
            Log.d("VellavioAIActivity", "stopTyping: e  " + e.getMessage());

            e.printStackTrace();
        }
    }

    private void loading(BaseViewHolder helper) {
        FadeInTextView tv = helper.getView(R.id.tv_question);
        tv.showLoadingDots("...");
    }

    private void setHeader(BaseViewHolder helper, GPTQuesAnswerEntity item) {
        helper.findView(R.id.iv_gpt_unlike).setVisibility(View.GONE);
        helper.findView(R.id.iv_gpt_subscribe).setVisibility(View.GONE);
        FadeInTextView tv = helper.getView(R.id.tv_question);
        // Existing text is kept so rebinding the header does not restart its greeting; status 1
        // shows it at once, otherwise it is typed.
        if (tv.getText().length() > 0) return;
        if (item.getGptAnswer().getStatus() == 1) {
            tv.setText(getContext().getString(R.string.tips_input_gpt));
        } else {
            tv.typeText(getContext().getString(R.string.tips_input_gpt));
            tv.setOnTypeViewListener(onTypeViewListener);
        }
    }

    /**
     * Marks the entry at index itemLimit as the "more" tile, changing the caller's list in place.
     * Only sizes above itemLimit + 1 get a tile: with a limit of 3, 4 videos all show as films,
     * while 5 show three films plus the tile. A tile gets four covers, taken from indices 3 to 6,
     * only when there are at least 7 videos.
     */
    private int setMoreInfo(List<VideoBean> videoBeans, int itemLimit) {
        int showCount = itemLimit;
        if (videoBeans.size() - 1 > showCount) {
            showCount = showCount + 1; // 加上 "更多" 按钮本身
            videoBeans.get(itemLimit).cover_more = true; // 设置 "更多" 按钮的状态
            videoBeans.get(itemLimit).title = getContext().getResources().getString(R.string.more);
            if (videoBeans.size() >= itemLimit + 4) {
                List<String> covers = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    covers.add(videoBeans.get(itemLimit + i).cover);
                }
                videoBeans.get(itemLimit).images = covers; // 设置 "更多" 按钮的封面图片列表
            }
        } else {
            showCount = videoBeans.size();
        }
        return showCount;
    }

    public void setTypeDisplayedVerbatimListener(FadeInTextView.TypeViewListener onTypeViewListener) {
        this.onTypeViewListener = onTypeViewListener;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
