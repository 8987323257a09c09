/*
 * Runs a full-screen voice assistant dialog driven by a remote control's voice key. Pressing the
 * key starts speech recognition and spin animations, releasing it stops recognition, and the final
 * transcript is sent to an AI endpoint. A text answer is shown (cut at 600 characters) and,
 * outside the video detail screen, read aloud through text-to-speech; a video answer opens a
 * search screen instead. One Handler holds three chained timers that show random past searches as
 * hints and later close the dialog, and each new interaction cancels them. The static speaking
 * flag is shared by all instances and gates both the key handling and speech playback.
 */
package cn.vellavio.film.tv.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import ars.ASRHelper;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.GptAllBean;
import cn.vellavio.film.tv.service.FloatingWindowService;
import cn.vellavio.film.tv.ui.home.VoiceInputSearchActivity;
import cn.vellavio.film.tv.ui.vellavioAI.VellavioAIActivity;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import cn.vellavio.film.tv.widget.player.aliyun.AliyunAudioPlayer;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import speech.RecognizerCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import app.util.ScreenUtils;
import app.util.ShellUtils;
import app.util.TextSplitter;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.binding.SpeechLayoutBinding;

import common.AppConfig;

import app.net.AiRetrofitHelper;
import app.net.ApiPaths;
import app.net.RequestCallback;
import app.net.RequestCallManager;

import callback.GptCallback;

public class VoiceSearchDialog extends CommonDialog<SpeechLayoutBinding> {

    /**
     * Shared by every instance: set on voice-key press and cleared on release, recognition start
     * or dismiss; while it is true, repeated key-downs are ignored and TTS requests are skipped.
     */
    public static boolean speaking = false;
    private final Context context;

    /**
     * Stays null when the record-audio permission is missing, so every use checks for null and
     * startSpeech retries creating it.
     */
    private ASRHelper asrHelper;

    public boolean active;

    private static String logTag = VoiceSearchDialog.class.getSimpleName();

    // 0x01: hide the text and show the suggestions, 0x02: show two random suggestions, 0x03: close the dialog
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Chain started by scheduleHotWords: 0x01 fires at 1 s, cancels all pending steps and
            // queues 0x02 500 ms later; 0x02 queues 0x03 5 s later. Without interruption the
            // dialog closes 6.5 s after the call.
            switch (msg.what) {
                case 0x01:
                    handler.removeMessages(0x01);
                    handler.removeMessages(0x02);
                    handler.removeMessages(0x03);
                    binding.tvContent.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(0x02, 500);
                    break;
                case 0x02:
                    binding.llTrySay.setVisibility(View.VISIBLE);
                    // With empty history the hint panel is shown with whatever text it already
                    // holds, and the close timer is still set.
                    if (AppConfig.searchHistory.size() > 0) {
                        Random random = new Random();
                        int nextInt = random.nextInt(AppConfig.searchHistory.size());
                        int nextInt2 = random.nextInt(AppConfig.searchHistory.size());
                        // Redraws the second index until it differs, but only when there are at
                        // least two entries; with one entry both slots show it. For history [A, B]
                        // with draws 0 and 0, the loop redraws until it gets 1, giving "A" and "B"
                        // separated by spaces.
                        while (AppConfig.searchHistory.size() > 1 && nextInt == nextInt2) {
                            nextInt2 = random.nextInt(AppConfig.searchHistory.size());
                        }
                        String str = "\"" + AppConfig.searchHistory.get(nextInt) + "\""
                                + "        "
                                + "\"" + AppConfig.searchHistory.get(nextInt2) + "\"";
                        binding.tvFilmName.setText(str);
                    }
                    handler.sendEmptyMessageDelayed(0x03, 5000);
                    break;
                case 0x03:
                    Log.d(logTag, "handleMessage: 0x03");
                    stopPlayerAndDismiss();
                    break;
            }
        }
    };
    /**
     * Created each time the dialog is shown, not in the constructor, so it is null until the first
     * show.
     */
    private AliyunAudioPlayer audioPlayer;


    /**
     * Without RECORD_AUDIO it returns before creating the helper, leaving recognition off until a
     * later call succeeds.
     */
    public void initAsr() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Log.d(logTag, "init: check false");
            return;
        }

        asrHelper = new ASRHelper(context);
        asrHelper.state = 0;
        asrHelper.setListener(new RecognizerCallback() {
            @Override
            public void onBeginOfSpeech() {
                Log.d(logTag, "onBeginOfSpeech: ");
            }


            @Override
            public void onVolumeChanged(int i) {
                Log.d(logTag, "onVolumeChanged() called with: value = [" + i + "]");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(logTag, "onEndOfSpeech: ");
            }

            @Override
            public void onGetFinalResult(String result) {
                Log.d(logTag, "onGetFinalResult: " + result);
                // An empty transcript is reported as error -1 and only the animations stop; the
                // dialog stays open and the hint chain closes it later.
                if (result.isEmpty()) {
                    showRecognitionError(-1);
                    clearAnimations(false);
                } else {
                    showRecognizedText(result);
                    submitQuery(result);
                }
                Log.d(logTag, "onGetFinalResult() called with: result = [" + result + "]");
            }

            @Override
            public void onGetPartResult(String s) {
                Log.d(logTag, "onGetPartResult() called with: partResult = [" + s + "]");
            }


            @Override
            public void onVolumeByteData(byte[] bytes, int i) {
                Log.d(logTag, "onVolumeByteData() called with: data = [" + bytes + "], length = [" + i + "]");

            }

            @Override
            public void onError(int i) {
                // Any recognizer error ends in clearAnimations(true), which dismisses the dialog;
                // code 20006 also kills daemon processes first.
                if (i == 20006) {
                    ShellUtils.killDaemonProcesses();
                }
                Log.d(logTag, "onError() called with: code = [" + i + "]");
                showRecognitionError(i);
                clearAnimations(true);
            }
        });
    }


    public VoiceSearchDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle_BG_TRANS);
        this.context = context;

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // The root is stretched to the full screen size so the dialog covers the whole display.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        linearParams.height = ScreenUtils.getScreenHeight();
        linearParams.width = ScreenUtils.getScreenWidth();
        binding.getRoot().setLayoutParams(linearParams);
        // Recognition is prepared at construction, while the audio player is created only when the
        // dialog is shown.
        initAsr();

        // 添加窗口显示监听器
        setOnShowListener(this::onDialogShown);

    }

    /**
     * Cancels any recording and destroys the player; the next show replaces the player through
     * onDialogShown.
     */
    public void releaseResources() {
        if (asrHelper != null) {
            asrHelper.cancelRecording();
        }
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
    }




    private void onDialogShown(DialogInterface dialog) {
        initAudioPlayer();
    }

    /**
     * Each ring turns at its own period, from 1 s to 6 s per turn, so they move out of step with
     * each other.
     */
    private void startIconAnimations() {
        startRotation(findViewById(R.id.ic_relative_top), 4000);
        startRotation(findViewById(R.id.ic_relative_right), 1000);
        startRotation(findViewById(R.id.ic_relative_bottom), 2400);
        startRotation(findViewById(R.id.ic_relative_center), 4800);
        startRotation(findViewById(R.id.iv_circle), 6000);
    }

    private void startRotation(View view, int duration) {
        RotateAnimation animation;
        // A view not yet laid out reports height 0, so the pivot falls back to the fixed pixel
        // point (60, 60); otherwise it is the view's centre, e.g. a 200x120 view pivots at (100,
        // 60). Repeat count 100 means 101 turns, so a 4000 ms ring spins for about 404 s.
        if (view.getHeight() == 0) {
            animation = new RotateAnimation(0, 360, 60, 60);
        } else {
            animation = new RotateAnimation(0, 360, view.getWidth() / 2, view.getHeight() / 2);
        }
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(100);
        view.startAnimation(animation);
    }

    /**
     * With close true the dialog is dismissed first; the six views' animations are cleared in
     * either case, including the recognition spinner.
     */
    private void clearAnimations(boolean close) {
        if (close)
            dismiss();
        findViewById(R.id.ic_relative_top).clearAnimation();
        findViewById(R.id.ic_relative_right).clearAnimation();
        findViewById(R.id.ic_relative_bottom).clearAnimation();
        findViewById(R.id.ic_relative_center).clearAnimation();
        findViewById(R.id.iv_circle).clearAnimation();
        findViewById(R.id.iv_recognition).clearAnimation();
    }

    /**
     * Sends the transcript to the AI service; the callback takes one of three outcomes, and each
     * of them stops the spinners.
     */
    private void queryGpt(String keyword) {
        AiRetrofitHelper.getInstance().requestGptAll(context, keyword, new GptCallback() {
            @Override
            public void onFailure(String msg) {
                clearAnimations(false);
                // After a failure the hint chain runs and closes the dialog about 6.5 s later.
                scheduleHotWords();
            }

            @Override
            public void onTextResult(GptAllBean gptAllBean) {
                clearAnimations(false);
                showAnswer(keyword, gptAllBean.getText());
                // showAnswer cancels every timer, so the close timer is re-armed here afterwards,
                // giving 10 s unless a playback state change alters it.
                handler.removeMessages(0x03);
                handler.sendEmptyMessageDelayed(0x03,10000);
            }

            @Override
            public void onVideoResult(GptAllBean gptAllBean) {
                // The close timer is cancelled before the search screen launches, then the hint
                // chain re-arms it, so the dialog still closes after about 6.5 s.
                handler.removeMessages(0x03);
                Intent search = new Intent(context, VoiceInputSearchActivity.class);
                search.putExtra("keyword", keyword);
                search.putExtra("is_play", gptAllBean.isIs_play());
                search.putExtra("videos", (Serializable) gptAllBean.getData());
                context.startActivity(search);
                clearAnimations(false);
                scheduleHotWords();
            }
        });
    }

    /**
     * Requests a phone login first and queries the AI only on success; messages and errors are
     * shown as bottom toasts.
     */
    private void checkAccess(String keyword) {
        AiRetrofitHelper.getInstance().
                requestPhoneLogin(new RequestCallback() {
                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showShortToastBottom(message);

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToastBottom(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String text) {
                        queryGpt(keyword);
                    }
                });
    }

    private void requestTts(String text) {
        // Skipped while the voice key is held, so nothing is played while the user is speaking.
        if (speaking) {
            return;
        }

        // Text longer than TextSplitter.maxSegmentLength is cut to the first segment from
        // splitText, so only the opening part is spoken.
        if (text.length() > TextSplitter.maxSegmentLength) {
            List<String> textList = TextSplitter.splitText(text);
            text = textList.get(0);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("text", text);

        AiRetrofitHelper.getInstance().postAi(ApiPaths.TTS_URL,
                params,
                new RequestCallback() {
                    @Override
                    public void onMessage(String message) {
                        Log.d(logTag, "reqTTS onNotFound: data  " + message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(logTag, "reqTTS onError: e  " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        // The response body is read as {data: {url: ...}}; the url comes from
                        // re-serialising the data object and parsing it again.
                        JSONObject json = (JSONObject) JsonUtils.parseJsonValue(jsonData, "data");
                        String url = (String) JsonUtils.parseJsonValue(json.toString(), "url");
                        Log.d(logTag, "reqTTS  onSuccess: url  " + url);

                        // The url is applied only if the player exists and no new speech has
                        // started since the request; cancelling the close timer hands closing over
                        // to onPlayerStateChanged.
                        if (audioPlayer != null && !speaking) {
                            audioPlayer.setUrl(url);
                            handler.removeMessages(0x03);
                        }
                    }
                });

    }

    /**
     * Switches from the listening view to the answer view, cancelling all timers first so the hint
     * chain cannot hide the answer.
     */
    private void showAnswer(String keyword, String text) {
        binding.rlSpeech.setVisibility(View.GONE);

        handler.removeMessages(0x01);
        handler.removeMessages(0x02);
        handler.removeMessages(0x03);

        binding.frameAiResult.setVisibility(View.VISIBLE);
        binding.tvContent.setVisibility(View.VISIBLE);
        binding.llTrySay.setVisibility(View.GONE);

        // Newlines become spaces for the inline view only; the detail screen and TTS still receive
        // the original text.
        String result = text.replace("\n", " ");
        binding.tvAiDetail.setVisibility(View.GONE);
        if (result != null) {
            // Answers over 600 characters are cut: a 750-character answer shows its first 600
            // followed by " ... ", and a focused detail button opens the full text in the AI
            // screen.
            if (result.length() > 600) {
                result = result.substring(0, 600) + " ... ";
                binding.tvAiDetail.setVisibility(View.VISIBLE);
                binding.tvAiDetail.requestFocus();
                binding.tvAiDetail.setOnClickListener(v -> {
                    openAiAnswer(keyword, text, v);
                });
            }
            binding.tvAiResult.setText(result);
        }

        // Inside the video detail screen the answer is shown but not spoken.
        if (context instanceof VideoDetailActivityV2) {
            return;
        }
        requestTts(text);

    }

    private void startAnimations() {
        startIconAnimations();
    }

    /**
     * Restores the default view state so the next show starts with the prompt text visible, then
     * stops the player and closes.
     */
    private void stopPlayerAndDismiss() {
        binding.tvContent.setVisibility(View.VISIBLE);
        binding.llTrySay.setVisibility(View.GONE);
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
        dismiss();
    }

    private void initAudioPlayer() {
        audioPlayer = new AliyunAudioPlayer(context);
        // The state listener lets playback decide when the dialog closes.
        audioPlayer.setStateChangedListener(this::onPlayerStateChanged);
    }

    private void onPlayerStateChanged(int newState) {
        Log.d(logTag, "VoiceSearchDialog: newState   " + newState);

        // State 3 cancels the close timer, state 6 closes the dialog at once, and state 7 re-arms
        // a 10 s close; other states are only logged.
        if (newState == 3) {
            handler.removeMessages(0x03);
        } else if (newState == 6) {
            stopPlayerAndDismiss();
        } else if (newState == 7) {
            handler.removeMessages(0x03);
            handler.sendEmptyMessageDelayed(0x03, 10000);
        }
    }

    /**
     * Runs 700 ms after startRecognition and calls the helper's stopAsr.
     */
    private void startAsrDelayed() {
        stopAsr();
    }

    private void openAiAnswer(String keyword, String text, View v) {
        Intent intent = new Intent(context, VellavioAIActivity.class);
        intent.putExtra("question", keyword);
        intent.putExtra("text", text);
        context.startActivity(intent);
        // Closing the dialog after starting the activity also stops any answer playback.
        stopPlayerAndDismiss();
    }

    /**
     * Called on voice-key release: swaps the microphone for the spinning recognition icon and
     * stops ASR 700 ms later through startAsrDelayed.
     */
    public void startRecognition() {
        Log.d(logTag, "recognition: ");
        // Cleared here so TTS for the coming answer is allowed.
        speaking = false;
        binding.ivMicrophone.setVisibility(View.GONE);
        binding.ivRecognition.setVisibility(View.VISIBLE);
        startRotation(findViewById(R.id.iv_recognition), 2000);
        handler.postDelayed(this::startAsrDelayed, 700);
    }

    public void cancelAsr() {
        if (asrHelper != null) {
            asrHelper.releaseRecorder();
        }
    }

    /**
     * Goes straight to the AI request, without the login step in checkAccess.
     */
    public void submitQuery(String text) {
        queryGpt(text);
    }


    /**
     * Shows the listening view with a restarted spinner; unlike startSpeech it touches neither the
     * recognizer nor the timers.
     */
    public void showListeningState() {
        binding.rlSpeech.setVisibility(View.VISIBLE);
        binding.frameAiResult.setVisibility(View.GONE);
        binding.tvContent.setVisibility(View.VISIBLE);
        binding.llTrySay.setVisibility(View.GONE);
        binding.ivMicrophone.setVisibility(View.GONE);
        binding.ivRecognition.clearAnimation();
        startRotation(findViewById(R.id.iv_recognition), 2000);
        binding.ivRecognition.setVisibility(View.VISIBLE);
    }

    public void showRecognizedText(String text) {
        binding.tvContent.setText(text);
    }

    public void showRecognitionError(int code) {
        // The message is the unclear-speech string plus the code, so code -1 ends in "  :-1"; the
        // microphone icon returns and the hint chain is scheduled.
        String error = context.getResources().getString(R.string.speech_unclear) + "  :" + code;
        binding.tvContent.setText(error);
        binding.ivMicrophone.setVisibility(View.VISIBLE);
        binding.ivRecognition.setVisibility(View.INVISIBLE);
        scheduleHotWords();
    }

    /**
     * Order matters: playback stops before recording starts, ASR is created lazily if permission
     * was granted after construction, and all three timers are cancelled so the dialog cannot
     * close during speech. The icon animations are posted to the handler rather than run inline.
     */
    public void startSpeech() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        Log.d(logTag, "speeching: isSpeeching ");
        if (asrHelper == null) {
            initAsr();
        }
        if (asrHelper != null) {
            asrHelper.startAsr();
        }
        speaking = true;
        binding.rlSpeech.setVisibility(View.VISIBLE);
        binding.frameAiResult.setVisibility(View.GONE);
        handler.removeMessages(0x01);
        handler.removeMessages(0x02);
        handler.removeMessages(0x03);
        binding.tvContent.setVisibility(View.VISIBLE);
        binding.llTrySay.setVisibility(View.GONE);
        binding.tvContent.setText(context.getResources().getString(R.string.speech_listening));
        binding.ivMicrophone.setVisibility(View.VISIBLE);
        binding.ivRecognition.clearAnimation();
        binding.ivRecognition.setVisibility(View.GONE);
        handler.post(this::startAnimations);
    }

    /**
     * Each of pauseAsr, stopAsrSession and cancelAsr maps to a different helper call:
     * stopRecording, cancelRecording and releaseRecorder.
     */
    public void pauseAsr() {
        if (asrHelper != null) {
            asrHelper.stopRecording();
        }
    }

    public void stopAsrSession() {
        if (asrHelper != null) {
            asrHelper.cancelRecording();
        }
    }

    public void scheduleHotWords() {
        // Removes only 0x01 and 0x02, so an already queued 0x03 stays pending; the new chain
        // reaches 0x03 after 6.5 s.
        handler.removeMessages(0x01);
        handler.removeMessages(0x02);
        handler.sendEmptyMessageDelayed(0x01, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the shared flag so the next voice-key press can start a session, and stops
        // playback so audio ends with the window.
        speaking = false;
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // 135: voice key of the remote
        if (keyCode == 135) {
            Log.d(logTag, "onKeyDown: SPEECH_STARTING  " + speaking);
            // A held key sends repeated key-downs; the flag lets only the first start a session,
            // after cancelling this context's outstanding network calls.
            if (!speaking) {
                speaking = true;
                RequestCallManager.getInstance().cancelContextCalls(context);
                startSpeech();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        Log.d(logTag, "onKeyUp: FloatingWindowService.canSpeech  " + FloatingWindowService.speechEnabled);

        // Release starts recognition only when the floating window service allows speech;
        // otherwise the event goes to the default handling. Returning true consumes it.
        if (FloatingWindowService.speechEnabled) {
            if (keyCode == 135) {
                startRecognition();
                speaking = false;
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    public void stopAsr() {
        if (asrHelper != null) {
            asrHelper.stopAsr();
        }

    }


    @Override
    public SpeechLayoutBinding createBinding() {
        return SpeechLayoutBinding.inflate(getLayoutInflater());
    }
}
