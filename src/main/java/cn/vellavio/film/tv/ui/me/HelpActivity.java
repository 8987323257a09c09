/*
 * Two-pane FAQ screen: the list of questions comes from "faq", and the selected question's answer
 * HTML is rendered into tvContent through RichText. Focusing a question stores it in focusedView
 * and focusedFaqId and reschedules showAnswerTask 500 ms later, so fast navigation only loads the
 * question the user settles on. The task serves the answer from answerCache or calls loadAnswer,
 * whose callbacks drop any response whose id no longer matches focusedFaqId. After the list loads,
 * the first answer is fetched at once and the list gets focus after a delay. finishActivity and
 * onDestroy cancel the pending task and clear RichText.
 */
package cn.vellavio.film.tv.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import app.binding.ActivityHelpBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;

import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.FaqBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.FocusChangeListener;

public class HelpActivity extends BaseActivity<ActivityHelpBinding> {

    private BaseQuickAdapter<FaqBean, BaseViewHolder> faqAdapter;
    /**
     * Last question view that gained focus; refocusing the same view does not restart the delay.
     */
    private View focusedView;
    /**
     * Id of the question whose answer should be visible; it is shared by showAnswerTask and the
     * stale-response checks in loadAnswer.
     */
    private int focusedFaqId;
    /**
     * Answers keyed by FAQ id and filled only after a successful parse; a cached id skips the
     * network entirely.
     */
    private Map<Integer, String> answerCache = new HashMap<>();

    private void initFaqList() {
        faqAdapter = new BaseQuickAdapter<FaqBean, BaseViewHolder>(R.layout.item_help_list) {
            @Override
            public void convert(@NonNull BaseViewHolder h, FaqBean item) {
                h.setText(R.id.tv_ques, item.question);
                h.getView(R.id.tv_ques).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Debounce: every new focus cancels the pending task and posts it again.
                        // With moves 100 ms apart, only the last one triggers a load, 500 ms after
                        // it.
                        if (hasFocus && v != focusedView) {
                            focusedView = v;
                            focusedFaqId = item.id;
                            answerHandler.removeCallbacks(showAnswerTask);
                            answerHandler.postDelayed(showAnswerTask, 500);
                        }
                    }
                });
            }
        };
        binding.rvQues.setLayoutManager(new TVLinearLayoutManager(binding.rvQues, RecyclerView.VERTICAL));
        binding.rvQues.setAdapter(faqAdapter);
    }

    /**
     * Initialises the RichText cache directory on every call before parsing and binding the HTML
     * into tvContent.
     */
    private void showRichText(String html) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        RichText.initCacheDir(currentActivity);
        RichText.fromHtml(html)
                .bind(this)
                .autoFix(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(binding.tvContent);
    }

    private void toggleScrollbarFade(View view, boolean hasFocus) {
        // Keeps the scrollbar visible while the answer pane has focus and lets it fade when focus
        // leaves.
        if (hasFocus) {
            binding.content.setScrollbarFadingEnabled(false);
        } else {
            binding.content.setScrollbarFadingEnabled(true);
        }
    }

    /**
     * Each callback first compares its captured id with focusedFaqId. If focus moves from question
     * 3 to 5 while 3's request is in flight, 3's response is ignored and cannot overwrite 5's
     * state.
     */
    private void loadAnswer(int id) {
        binding.emptyLayout.showLoadingState();

        RetrofitHelper.getInstance().getSecured("faq/" + id, new RequestCallback() {
            @Override
            public void onMessage(String data) {
                if (id != focusedFaqId) {
                    return;
                }
                binding.emptyLayout.showNoContent();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError:   " + e.getMessage());
                if (id != focusedFaqId) {
                    return;
                }
                binding.emptyLayout.showError(getString(R.string.load_err));
            }

            @Override
            public void onSuccess(String data) {
                if (id != focusedFaqId) {
                    return;
                }
                binding.emptyLayout.showLoaded();

                try {
                    // If the cast or parse throws, the error is only printed and nothing is
                    // cached, so the next focus on this question sends the request again.
                    JSONObject jsonObject = (JSONObject) JsonUtils.parseJsonValue(data, "data");
                    showRichText(jsonObject.optString("answer"));
                    answerCache.put(id, jsonObject.optString("answer"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFaqList() {
        RetrofitHelper.getInstance().getSecured("faq", new RequestCallback() {
            @Override
            public void onMessage(String data) {
                System.out.println("onNotFound   " + data);
                hideStateLayout();
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError  " + e.toString());
                hideStateLayout();
            }

            @Override
            public void onSuccess(String data) {
                binding.emptyLayout.showLoaded();
                showPageLoading();

                // The list sits one level deeper than usual: the outer "data" object holds an
                // inner "data" array of questions.
                JSONObject jsonObject = (JSONObject) JsonUtils.parseJsonValue(data, "data");
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<FaqBean> faqData = JsonUtils.parseJsonList(jsonArray.toString(), FaqBean.class);
                    faqAdapter.setNewInstance(faqData);

                    // focusedFaqId is set before loadAnswer is called, so the stale check in its
                    // callbacks accepts the first question's answer.
                    if (faqData.size() > 0) {
                        int id = faqData.get(0).id;
                        focusedFaqId = id;
                        loadAnswer(id);
                    }

                    // 延迟把焦点设置到列表
                    binding.rvQues.postDelayed(() -> focusList(), 500);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void focusList() {
                binding.rvQues.requestFocus();
            }
        });
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        binding.includeKey.keyName.setText(getString(R.string.back_key));
        binding.includeKey.keyIcon.setImageResource(R.drawable.ic_back);
        binding.includeKey.keyEdit.setText(getString(R.string.back_edit_key));
        initFaqList();
        showEmptyState();
        loadFaqList();
        showPageLoading();

        // Switches the scrollbar fading whenever the answer pane gains or loses focus.
        binding.tvContent.setOnFocusChangeListener((FocusChangeListener) (view, b) -> {
            toggleScrollbarFade(view, b);
        });
    }

    @Override
    public void onLoadData() {
        // A reload fetches the whole list again, and its success path reselects and loads the
        // first answer.
        loadFaqList();
    }

    /**
     * Created on the thread that builds the activity, so the delayed task runs on the UI thread,
     * where it may touch views.
     */
    public Handler answerHandler = new Handler();
    public Runnable showAnswerTask = new Runnable() {
        @Override
        public void run() {
            // A cached answer renders immediately without a loading state; an uncached one goes
            // through loadAnswer and its stale checks.
            if (!answerCache.containsKey(focusedFaqId)) {
                loadAnswer(focusedFaqId);
            } else {
                binding.emptyLayout.showLoaded();
                showRichText(answerCache.get(focusedFaqId));
            }
        }
    };

    @Override
    public void finishActivity(int requestCode) {
        // Also empties tvContent, clears the RichText resources bound to this activity, and drops
        // any pending answer load.
        super.finishActivity(requestCode);
        binding.tvContent.setText("");
        RichText.clear(this);
        answerHandler.removeCallbacks(showAnswerTask);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending task before teardown so a delayed load cannot run against a
        // destroyed activity.
        answerHandler.removeCallbacks(showAnswerTask);
        RichText.clear(this);
        super.onDestroy();
    }

    @Override
    public ActivityHelpBinding createBinding() {
        return ActivityHelpBinding.inflate(getLayoutInflater());
    }
}
