/*
 * A RelativeLayout that alternates between an idle "try speaking" hint (an AI image plus two
 * random prompts) and a listening panel driven by a speech recognizer. Message 1 on the handler
 * runs the hint loop: startTrySpeechAnimation shows the hint and posts the next message 1 after
 * 5000 ms, while showSpeechingView clears every pending message and starts recognition. A final
 * result or an error stops listening and restarts the countdown, and only non-empty final text
 * reaches the OnRequestSuccessListener. The recognizer exists only if RECORD_AUDIO was granted at
 * construction, and attaching and detaching pause and resume a pending tick.
 */
package cn.vellavio.film.tv.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import ars.ASRHelper;

import androidx.annotation.NonNull;

import callback.GptCallback;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.GptAllBean;
import cn.vellavio.film.tv.model.UserPromptModel;

import androidx.core.content.ContextCompat;

import app.binding.AiSpeechLayoutBinding;

import common.ImageLoader;

import app.net.AiRetrofitHelper;
import app.net.RequestCallback;

import speech.RecognizerCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.util.ShellUtils;
import app.util.ToastUtils;

public class AISpeechLayout extends RelativeLayout {
    public interface OnRequestSuccessListener {
        void onRequestSuccess(String result);
    }

    private static final String TAG = "AISpeechLayout";
    /**
     * Kept from the constructor and used for animations, resources and network calls, including
     * from recognizer callbacks.
     */
    private Context layoutContext;
    private AiSpeechLayoutBinding binding;
    private OnRequestSuccessListener requestSuccessListener;
    private Animation fadeAnimation;
    private List<UserPromptModel> prompts = new ArrayList<>();
    public List<Integer> imageResIds = Arrays.asList(R.mipmap.ai1, R.mipmap.ai2, R.mipmap.ai3, R.mipmap.ai4);
    public boolean isSpeeching;
    private ASRHelper asrHelper;
    private boolean tickPendingAtDetach;
    public static boolean isSpeechActive, isPromptEnabled;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The hint is skipped only while this view is listening and the static
                // isSpeechActive flag is also set; if either is false it is shown again, which
                // also reposts the next tick.
                if (!isSpeeching || !isSpeechActive) {
                    startTrySpeechAnimation();
                }
            }
        }
    };

    public AISpeechLayout(Context context) {
        this(context, null);
    }

    public AISpeechLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AISpeechLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutContext = context;
        // Views are inflated before the recognizer is set up, so its callbacks can always reach
        // the binding.
        initBinding();
        initSpeechRecognizer();
    }

    private void initBinding() {
        // Passing true attaches the inflated views directly as children of this layout.
        binding = AiSpeechLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void requestGptAll(String result) {
        Log.d(TAG, "reqGptAll: result  " + result);

        AiRetrofitHelper.getInstance().requestGptAll(layoutContext, result, new GptCallback() {
            @Override
            public void onFailure(String err) {

            }

            @Override
            public void onTextResult(GptAllBean gptResponse) {

            }

            @Override
            public void onVideoResult(GptAllBean gptResponse) {

            }
        });
    }

    /**
     * The GPT request is sent only after login succeeds; login messages and errors are just shown
     * as toasts.
     */
    private void requestLoginThenGpt(String result) {
        AiRetrofitHelper.getInstance().requestPhoneLogin(new RequestCallback() {
            @Override
            public void onMessage(String message) {
                ToastUtils.showShortToastBottom(message);
            }

            @Override
            public void onError(Throwable tr) {
                ToastUtils.showShortToastBottom(tr.getMessage());
            }

            @Override
            public void onSuccess(String userId) {
                requestGptAll(result);
            }
        });
    }

    /**
     * Stops when checkLoginOrRedirect returns false, logs in first when there is no token, and
     * otherwise requests straight away.
     */
    private void routeSpeechQuery(String result) {
        if (!BaseActivity.currentActivity.checkLoginOrRedirect(true)) {
            return;
        }

        if (!BaseActivity.currentActivity.hasToken()) {
            requestLoginThenGpt(result);
            return;
        }

        requestGptAll(result);
    }

    private void startTrySpeechAnimation() {
        // Clearing first keeps at most one tick pending, even when this is called outside the
        // handler.
        handler.removeMessages(1);

        fadeAnimation = AnimationUtils.loadAnimation(layoutContext, R.anim.fade_in_top);
        binding.ivAi.setAnimation(fadeAnimation);
        binding.llPrompt.setAnimation(fadeAnimation);


        fadeAnimation = AnimationUtils.loadAnimation(layoutContext, R.anim.bg_vip_day_show);
        binding.ivAi.setAnimation(fadeAnimation);
        binding.llPrompt.setAnimation(fadeAnimation);

        binding.ivAi.setVisibility(VISIBLE);
        binding.llPrompt.setVisibility(VISIBLE);

        // With an empty prompt list the views are still shown and the timer continues, but the
        // text and image are left as they were.
        if (prompts.size() > 0) {
            Random random = new Random();

            int index1 = random.nextInt(prompts.size());
            int index2 = random.nextInt(prompts.size());

            // 如果随机到的索引相同，重新获取一个
            while (index1 == index2 && prompts.size() > 1) {
                index2 = random.nextInt(prompts.size());
            }

            String str1 = prompts.get(index1).getPrompt();
            String str2 = prompts.get(index2).getPrompt();

            binding.tvPrompt.setText("\"" + str1 + "\"" + "        " + "\"" + str2 + "\"");
            // The bound is fixed at 4, so imageResIds must keep at least four entries.
            int randomIndex = random.nextInt(4);
            ImageLoader.loadResourceDrawable(binding.ivAi, imageResIds.get(randomIndex));
        }

        // Reposting makes the hint refresh every 5 seconds until it is hidden or listening starts.
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Returns the view to idle: recognition stops, the listening panel hides, and the hint returns
     * after 5 seconds.
     */
    public void cancelSpeech() {
        Log.d(TAG, "cancelSpeech: ");
        // Uses asrHelper, which exists only if RECORD_AUDIO was granted at construction.
        if (asrHelper != null) {
            asrHelper.stopAsr();
        }
        isSpeeching = false;
        binding.llSpeeching.setVisibility(GONE);
        scheduleTrySpeech();
    }

    /**
     * Removing the pending tick keeps the hint hidden until scheduleTrySpeech or
     * startTrySpeechAnimation runs again.
     */
    public void hideTrySpeech() {
        Log.d(TAG, "goneTrySpeech: ");
        handler.removeMessages(1);
        binding.ivAi.setVisibility(GONE);
        binding.llPrompt.setVisibility(GONE);
    }

    public void initSpeechRecognizer() {
        // Without the permission asrHelper stays null; its users check for that.
        if (ContextCompat.checkSelfPermission(layoutContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "init: check false");
            return;
        }

        asrHelper = new ASRHelper(layoutContext);
        asrHelper.state = 0;
        asrHelper.setListener(new RecognizerCallback() {
            @Override
            public void onBeginOfSpeech() {
                Log.d(TAG, "onBeginOfSpeech: ");
            }

            @Override
            public void onVolumeByteData(byte[] buf, int len) {
                Log.d(TAG, "onVolumeByteData() called with: data = [" + buf + "], length = [" + len + "]");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(TAG, "onEndOfSpeech: ");
            }

            @Override
            public void onGetFinalResult(String result) {
                Log.d(TAG, "onGetFinalResult: " + result);

                // An empty result shows the unclear message instead, and the listener is not
                // called.
                if (result.isEmpty()) showSpeechUnclear();
                else {
                    // The view is reset to idle before the listener runs, so the listener sees
                    // isSpeeching false.
                    cancelSpeech();

                    if (requestSuccessListener != null) {
                        requestSuccessListener.onRequestSuccess(result);
                    }
                }
                Log.d(TAG, "onGetFinalResult() called with: result = [" + result + "]");
            }

            @Override
            public void onGetPartResult(String result) {
                Log.d(TAG, "onGetPartResult() called with: partResult = [" + result + "]");
            }

            @Override
            public void onVolumeChanged(int volume) {
                Log.d(TAG, "onVolumeChanged() called with: value = [" + volume + "]");
            }

            @Override
            public void onError(int error) {
                // Only error code 20006 triggers killing the daemon processes; every error shows
                // the unclear text and a toast.
                if (error == 20006) {
                    ShellUtils.killDaemonProcesses();
                }
                Log.d(TAG, "onError() called with: code = [" + error + "]");
                showSpeechUnclear();
                ToastUtils.showShortToastBottom(layoutContext.getString(R.string.speech_unclear));
            }
        });
    }

    /**
     * The unclear text remains until the next tick, which replaces it with prompts only when the
     * prompt list is non-empty.
     */
    public void showSpeechUnclear() {
        isSpeeching = false;
        scheduleTrySpeech();
        binding.tvPrompt.setText(layoutContext.getResources().getString(R.string.speech_unclear));

    }

    public void showSpeechingView() {
        Log.d(TAG, "speeching: ");
        // Does nothing without a recognizer, so isSpeeching stays false.
        if (asrHelper == null) {
            return;
        }
        isSpeeching = true;
        // Clears any pending tick, so the hint cannot reappear over the listening panel.
        handler.removeCallbacksAndMessages(null);
        asrHelper.startAsr();

        binding.llPrompt.setVisibility(GONE);
        binding.ivAi.setVisibility(GONE);

        binding.llSpeeching.setVisibility(VISIBLE);
        binding.llSpeeching.invalidate();
        // Raises the listening panel above its siblings in this RelativeLayout.
        binding.llSpeeching.bringToFront();

        invalidate();
    }

    public void scheduleTrySpeech() {
        Log.d(TAG, "visibleTrySpeech: ");
        // The listening panel is hidden only when no recognition is running.
        if (!isSpeeching) {
            binding.llSpeeching.setVisibility(GONE);
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tick is resumed only if one was pending at detach, and it waits a full 5 seconds again
        // rather than the time that was left.
        if (tickPendingAtDetach) {
            tickPendingAtDetach = false;
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Whether a tick was pending is recorded before it is removed, for onAttachedToWindow to
        // use.
        tickPendingAtDetach = handler.hasMessages(1);
        handler.removeMessages(1);
        if (asrHelper != null) {
            asrHelper.cancelRecording();
        }
    }

    public void setOnRequestSuccessListener(OnRequestSuccessListener requestSuccessListener) {
        this.requestSuccessListener = requestSuccessListener;
    }

    /**
     * The list is stored as given and must not be null, because startTrySpeechAnimation calls
     * size() on it.
     */
    public void setPromptData(List<UserPromptModel> prompts) {
        this.prompts = prompts;
    }
}
