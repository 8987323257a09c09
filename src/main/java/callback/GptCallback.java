package callback;

import cn.vellavio.film.tv.bean.GptAllBean;

/**
 * Outcome of AiRetrofitHelper.requestGptAll: a failure message, a text answer, or a video answer
 * (body code 202) whose films are in getData().
 */
public interface GptCallback {
    void onFailure(String msg);

    void onTextResult(GptAllBean gptAllBean);

    void onVideoResult(GptAllBean gptAllBean);
}
