/*
 * Drives a voice-search panel. startSpeaking shows the listening view and starts the recognizer
 * and the ring animations. beginRecognition swaps in a spinner and stops the recognizer 700 ms
 * later. The recognizer's final result either becomes an unclear hint or is sent to the AI service
 * after a login and token check, and the reply becomes a shortened text answer on this panel, a
 * jump to the video search screen, or a failure. A Handler runs a delayed three-step chain that
 * ends by closing the panel. The static isShowing flag mostly mirrors visibility, but
 * startSpeaking and beginRecognition also set it directly.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ars.ASRHelper;

import app.binding.SpeechLayoutBinding;
import app.net.AiRetrofitHelper;
import app.net.RequestCallback;
import app.util.ShellUtils;
import app.util.ToastUtils;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.GptAllBean;
import cn.vellavio.film.tv.ui.home.VoiceInputSearchActivity;
import cn.vellavio.film.tv.ui.vellavioAI.VellavioAIActivity;

import speech.RecognizerCallback;

import java.io.Serializable;

import common.AppConfig;

import callback.GptCallback;

public class SpeechLayout extends RelativeLayout {
    private static final String TAG = "SpeechLayout";
    public boolean speechEnabled;
    /**
     * Static, so it holds the state of whichever instance changed it last. setVisibility keeps it
     * equal to "visible", while startSpeaking sets it true and beginRecognition sets it false
     * without changing visibility.
     */
    public static boolean isShowing;
    private ASRHelper asrHelper;
    private Context context;
    private SpeechLayoutBinding binding;
    // 1: hide the recognized text, 2: show the suggestion hint, 3: close the panel
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clearing all pending steps first means an older chain cannot close the panel
                    // or show the suggestion again while this one runs.
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.removeMessages(3);
                    binding.tvContent.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 2:
                    binding.llTrySay.setVisibility(View.VISIBLE);
                    // AppConfig.lastKeyword is read when step 2 fires, not when the chain was
                    // scheduled.
                    binding.tvFilmName.setText(AppConfig.lastKeyword);
                    handler.sendEmptyMessageDelayed(3, 5000);
                    break;
                case 3:
                    resetPanel();
                    break;
            }
        }
    };

    public SpeechLayout(Context context) {
        this(context, null);
    }

    public SpeechLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAsr runs after the layout is inflated. Without RECORD_AUDIO granted at this point,
     * asrHelper stays null, so startSpeaking and finishRecognition check it before use.
     */
    public SpeechLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initBinding();
        initAsr();
    }

    /**
     * Stops every ring and spinner animation, and hides the whole panel only when shouldHide is
     * true, which through setVisibility also clears isShowing. Callers that pass false keep the
     * answer, hint or idle chain on screen.
     */
    private void hideAndClearAnimations(boolean shouldHide) {
        if (shouldHide) {
            setVisibility(GONE);
        }
        findViewById(R.id.ic_relative_top).clearAnimation();
        findViewById(R.id.ic_relative_right).clearAnimation();
        findViewById(R.id.ic_relative_bottom).clearAnimation();
        findViewById(R.id.ic_relative_center).clearAnimation();
        findViewById(R.id.iv_circle).clearAnimation();
        findViewById(R.id.iv_recognition).clearAnimation();
    }

    /**
     * Restores the question text and hides the suggestion row before hiding the panel, so the next
     * time it is shown it starts from the default state rather than the end of the idle chain.
     */
    private void resetPanel() {
        binding.tvContent.setVisibility(View.VISIBLE);
        binding.llTrySay.setVisibility(View.GONE);
        setVisibility(GONE);
    }

    /**
     * The inflated layout is attached to this view, so the findViewById lookups in this class
     * resolve inside it.
     */
    private void initBinding() {
        binding = SpeechLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * Each ring gets its own period in milliseconds, so they turn at different speeds: for
     * example, the right ring turns once per 1000 ms and the circle once per 6000 ms.
     */
    private void startRotations() {
        rotateView(findViewById(R.id.ic_relative_top), 4000);
        rotateView(findViewById(R.id.ic_relative_right), 1000);
        rotateView(findViewById(R.id.ic_relative_bottom), 2400);
        rotateView(findViewById(R.id.ic_relative_center), 4800);
        rotateView(findViewById(R.id.iv_circle), 6000);
    }

    /**
     * Opens the AI screen with the question and the full, untrimmed answer, then resets and hides
     * this panel.
     */
    private void openAiActivity(String question, String text, View view) {
        Intent intent = new Intent(context, VellavioAIActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("text", text);
        context.startActivity(intent);
        resetPanel();
    }

    private void startListeningAnimation() {
        startRotations();
    }

    private void requestGptAnswer(String question) {
        AiRetrofitHelper.getInstance().requestGptAll(context, question, new GptCallback() {
            @Override
            public void onTextResult(GptAllBean gptAllBean) {
                // showAnswer removes pending steps 1 to 3, so the 10 s close has to be queued
                // after it, not before.
                hideAndClearAnimations(false);
                showAnswer(question, gptAllBean.getText());
                handler.sendEmptyMessageDelayed(3, 10000);
            }

            @Override
            public void onFailure(String msg) {
                // The panel stays visible and the idle chain closes it about 6.5 s later.
                hideAndClearAnimations(false);
                scheduleIdleReset();
            }

            @Override
            public void onVideoResult(GptAllBean gptAllBean) {
                // The video list is cast to Serializable for the extra, so getData must return a
                // Serializable object at runtime or this line throws ClassCastException.
                Intent intent = new Intent(context, VoiceInputSearchActivity.class);
                intent.putExtra("keyword", question);
                intent.putExtra("is_play", gptAllBean.isIs_play());
                intent.putExtra("videos", (Serializable) gptAllBean.getData());
                context.startActivity(intent);
                hideAndClearAnimations(false);
                scheduleIdleReset();
            }
        });
    }

    /**
     * The GPT request is sent only after login succeeds. An error or a message shows a toast and
     * starts the idle reset chain.
     */
    private void verifyAndRequest(String questionText) {
        AiRetrofitHelper.getInstance().requestPhoneLogin(new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                requestGptAnswer(questionText);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortToastBottom(e.getMessage());
                hideAndClearAnimations(false);
                scheduleIdleReset();
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showShortToastBottom(message);
                hideAndClearAnimations(false);
                scheduleIdleReset();
            }
        });
    }

    /**
     * Swaps the listening view for the result frame, cancels any pending idle step, then shows the
     * answer with its line breaks removed.
     */
    private void showAnswer(String question, String text) {
        setVisibility(VISIBLE);
        binding.rlSpeech.setVisibility(GONE);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        binding.frameAiResult.setVisibility(VISIBLE);
        binding.tvContent.setVisibility(VISIBLE);
        binding.llTrySay.setVisibility(GONE);
        // Newlines are stripped only from the displayed copy, and text keeps them for
        // openAiActivity.
        String aiResultStr = text.replace("\n", "");
        binding.tvAiDetail.setVisibility(View.GONE);
        // Long answers are cut and the full text opens in the AI screen
        if (aiResultStr != null && aiResultStr.length() > 600) {
            // For example, a 750-character answer shows its first 600 characters plus " ... ", and
            // the detail button, which takes the focus, opens all 750.
            aiResultStr = aiResultStr.substring(0, 600) + " ... ";
            binding.tvAiDetail.setVisibility(View.VISIBLE);
            binding.tvAiDetail.requestFocus();
            binding.tvAiDetail.setOnClickListener((view) -> openAiActivity(question, text, view));
        }
        if (aiResultStr != null) {
            binding.tvAiResult.setText(aiResultStr);
        }
    }

    /**
     * Spins the view one full turn per duration ms about its centre in pixels. A view with zero
     * height has not been laid out yet, so a fixed 60,60 pivot is used instead.
     */
    private void rotateView(View view, int duration) {
        RotateAnimation rotateAnimation;
        if (view.getHeight() == 0) {
            rotateAnimation = new RotateAnimation(0f, 360f, 60f, 60f);
        } else {
            rotateAnimation = new RotateAnimation(0, 360, view.getWidth() / 2, view.getHeight() / 2);
        }
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // A repeat count of 100 means 101 turns in all, so a 1000 ms ring stops after about 101 s
        // and the 6000 ms circle after about 606 s.
        rotateAnimation.setRepeatCount(100);
        view.startAnimation(rotateAnimation);
    }

    public void startAsr() {
        if (asrHelper != null) {
            asrHelper.startAsr();
        }
    }

    public void stopAsr() {
        if (asrHelper != null) {
            asrHelper.stopAsr();
        }
    }

    /**
     * Restarts the idle chain at step 1 after 1000 ms. A step 3 that is already queued is not
     * removed here, but it is cleared when step 1 runs.
     */
    public void scheduleIdleReset() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void finishRecognition() {
        stopAsr();
    }

    public void initAsr() {
        // Without the microphone permission no recognizer is created and the asrHelper wrappers do
        // nothing. Calling initAsr again once the permission is granted creates the recognizer.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "init: check false");
            return;
        }
        asrHelper = new ASRHelper(context);
        if (AppConfig.isNotChinese()) {
            asrHelper.languageMode = 0;
        } else {
            asrHelper.languageMode = 2;
        }
        asrHelper.setListener(new RecognizerCallback() {
            @Override
            public void onGetFinalResult(String result) {
                Log.d(TAG, "onGetFinalResult: " + result);
                // An empty final result shows the unclear hint and stops the animations, but keeps
                // the panel up until the idle chain closes it.
                if (result.isEmpty()) {
                    showUnclearHint();
                    hideAndClearAnimations(false);
                } else {
                    // The text is shown before routing, so the question stays visible while the
                    // login check and the service request run.
                    showRecognizedText(result);
                    routeRecognizedText(result);
                }
                Log.d(TAG, "onGetFinalResult() called with: result = [" + result + "]");

            }

            @Override
            public void onGetPartResult(String partResult) {
                Log.d(TAG, "onGetPartResult() called with: partResult = [" + partResult + "]");
            }

            @Override
            public void onVolumeByteData(byte[] data, int length) {
                Log.d(TAG, "onVolumeByteData() called with: data = [" + data + "], length = [" + length + "]");
            }

            @Override
            public void onBeginOfSpeech() {
                Log.d(TAG, "onBeginOfSpeech: ");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(TAG, "onEndOfSpeech: ");
            }

            @Override
            public void onError(int errorCode) {
                // Only code 20006 also calls ShellUtils.killDaemonProcesses. Every error then
                // shows the unclear hint and hides the panel at once, while the idle chain that
                // showUnclearHint queued still runs and later resets it.
                if (errorCode == 20006) {
                    ShellUtils.killDaemonProcesses();
                }
                Log.d(TAG, "onError() called with: code = [" + errorCode + "]");
                showUnclearHint();
                hideAndClearAnimations(true);
            }

            @Override
            public void onVolumeChanged(int volumePercent) {
                Log.d(TAG, "onVolumeChanged() called with: value = [" + volumePercent + "]");
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow: " + context + "     asrHelper   ");
        // Stops a running recognizer when the panel leaves the window.
        super.onDetachedFromWindow();
        if (asrHelper != null) {
            asrHelper.stopAsr();
        }
    }


    /**
     * Hides the microphone, spins the recognition icon with a 2000 ms period, and stops the
     * recognizer 700 ms later through finishRecognition.
     */
    public void beginRecognition() {
        Log.d(TAG, "recognition: ");
        isShowing = false;
        binding.ivMicrophone.setVisibility(GONE);
        binding.ivRecognition.setVisibility(VISIBLE);
        rotateView(findViewById(R.id.iv_recognition), 2000);
        postDelayed(this::finishRecognition, 700);
    }

    public void cancelRecognition() {
        if (asrHelper != null) {
            asrHelper.cancelRecording();
        }
    }

    /**
     * Every visibility change, including those made by hideAndClearAnimations and resetPanel,
     * updates the shared isShowing flag.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        isShowing = visibility == VISIBLE;
    }

    /**
     * Returns without any request when checkLoginOrRedirect(true) fails. With a login but no token
     * it goes through verifyAndRequest first, and otherwise it asks the AI service directly.
     * BaseActivity.currentActivity must be set when a result arrives.
     */
    public void routeRecognizedText(String recognizedText) {
        if (!BaseActivity.currentActivity.checkLoginOrRedirect(true)) {
            return;
        }
        if (!BaseActivity.currentActivity.hasToken()) {
            verifyAndRequest(recognizedText);
            return;
        }
        requestGptAnswer(recognizedText);
    }

    public void showRecognizedText(String questionText) {
        binding.tvContent.setText(questionText);
    }

    /**
     * Restores the microphone icon and queues the idle chain, so the hint gives way to the
     * suggestion row after about 1.5 s and the panel closes after about 6.5 s.
     */
    public void showUnclearHint() {
        binding.tvContent.setText(context.getResources().getString(R.string.speech_unclear));
        binding.ivMicrophone.setVisibility(VISIBLE);
        binding.ivRecognition.setVisibility(INVISIBLE);
        scheduleIdleReset();
    }

    /**
     * Puts the panel back in its listening state: cancels pending idle steps, shows the listening
     * text and the microphone, and hides the spinner and the answer frame.
     */
    public void startSpeaking() {
        Log.d(TAG, "speeching: isSpeeching ");
        startAsr();
        isShowing = true;
        binding.rlSpeech.setVisibility(VISIBLE);
        binding.frameAiResult.setVisibility(GONE);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        binding.tvContent.setVisibility(View.VISIBLE);
        binding.llTrySay.setVisibility(View.GONE);
        binding.tvContent.setText(context.getResources().getString(R.string.speech_listening));
        binding.ivMicrophone.setVisibility(View.VISIBLE);
        binding.ivRecognition.clearAnimation();
        binding.ivRecognition.setVisibility(View.GONE);
        // Posted so the rings start on a later main-loop pass, after layout can have given them a
        // size, so rotateView can pivot on their real centre rather than the 60,60 fallback.
        post(this::startListeningAnimation);
    }
}
