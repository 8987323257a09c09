/*
 * Runs a TV chat screen where questions typed by prompt chip, remote voice or a held speech key go
 * to a chat service, and the replies appear in a list and are read aloud. onInitData checks the
 * user token, initSession builds the prompt row and either the chat list or a QR pairing screen,
 * and gptUserLogin fetches a chat token before loadPromptPresets loads the placeholder lines.
 * requestGptText adds the question and a placeholder, then requestGptAll; a text reply replaces
 * the placeholder and showAnswerText splits it into segments. requestTts fetches audio for one
 * segment at a time, and onAudioCompletion moves through the stored URLs. The state that ties
 * these steps together is showingPlaceholder, typingStopped, the two TTS indices and the static
 * AISpeechLayout.isSpeechActive flag, which gates voice input.
 */
package cn.vellavio.film.tv.ui.vellavioAI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.AiPromptAdapter;
import cn.vellavio.film.tv.adapter.GPTQuesAnswerAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.GptAllBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.GPTAnswer;
import cn.vellavio.film.tv.model.GPTQuesAnswerEntity;
import cn.vellavio.film.tv.model.UserPromptModel;
import cn.vellavio.film.tv.service.FloatingWindowService;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.me.UserAccountActivity;
import cn.vellavio.film.tv.widget.AISpeechLayout;
import cn.vellavio.film.tv.widget.FadeInTextView;
import cn.vellavio.film.tv.widget.player.aliyun.AliyunAudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import auth.TokenStore;

import callback.GptCallback;
import speech.SpeechCallback;

import common.AppConfig;
import common.ImageLoader;

import app.binding.ActivityVellavioAiBinding;

import app.ui.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;

import app.net.AiRetrofitHelper;
import app.net.RequestCallManager;
import app.net.RequestCallback;

import app.remote.HttpServer;

import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.QrCodeUtils;
import app.util.TextSplitter;
import app.util.ToastUtils;

public class VellavioAIActivity extends BaseActivity<ActivityVellavioAiBinding> {
    private GPTQuesAnswerAdapter answerAdapter;
    private AiPromptAdapter promptAdapter;
    /**
     * Rows of the chat list, passed to the adapter, which is notified after each addition. The int
     * given to each entry is its type as the add methods use it: 0 greeting, 1 question, 2 answer
     * text, 4 video answer.
     */
    private List<GPTQuesAnswerEntity> chatEntries = new ArrayList<>();
    private List<UserPromptModel> promptList;
    /**
     * initialized makes initSession run once. replyPending is set when a question is sent and
     * cleared when typing finishes or loading the presets fails. hasAskedText is set once a
     * question is asked here and is reset in onPause.
     */
    private boolean initialized, replyPending, hasAskedText;
    /**
     * False while a reply is awaited and true once one arrives, so a placeholder that arrives late
     * is skipped by addPreloadPlaceholder.
     */
    public boolean gptDone = false;
    /**
     * Filled from the launching intent's extras and cleared in onPause.
     */
    private String question = "", answerText = "";
    private boolean greetingAdded;
    /**
     * True means the last chat entry is a placeholder, which appendAnswer removes before adding
     * the real answer.
     */
    public boolean showingPlaceholder = false;
    /**
     * Placeholder lines loaded from the server; one is picked at random for each question.
     */
    private List<String> preloadTexts = new ArrayList<>();
    /**
     * Set when the user interrupts an answer; it blocks further TTS requests and the move to the
     * next clip until F5 is released.
     */
    private boolean typingStopped;
    private String preloadText;
    private AliyunAudioPlayer audioPlayer;
    /**
     * Segments of a long answer waiting for TTS; it stays empty for short answers, so the request
     * chain stops after one clip.
     */
    private List<String> sentences = new ArrayList<>();
    private List<String> ttsUrls = new ArrayList<>();
    /**
     * Counts TTS responses for the current answer. It is 0 before the first response arrives,
     * which makes that URL play at once.
     */
    private int sentenceIndex = -1;
    /**
     * Position in ttsUrls of the clip now playing.
     */
    private int ttsIndex = 0;
    private SpeechCallback speechCallback;

    /**
     * Runs only while the list is empty. It adds an empty type-0 row and the greeting, then reads
     * the input tip aloud through the normal TTS path. setupChatList must have run first, because
     * addGreetingEntry uses the adapter directly.
     */
    private void showEmptyHint() {
        if (chatEntries.size() == 0) {
            addChatEntry(0, "");
            addGreetingEntry(0);
            showAnswerText(getString(R.string.tips_input_gpt));
        }
    }

    /**
     * Sets the static flag that AISpeechLayout and the speech callback both check; voice results
     * are ignored while it is false.
     */
    private void enableSpeech() {
        AISpeechLayout.isSpeechActive = true;
    }

    private void showRemoteQr() {
        // The QR code encodes this device's IP address as the ip parameter. Type 2 (Ethernet) uses
        // the Ethernet address and type 1 the Wi-Fi one. Any other type leaves the QR image blank.
        int dimen = (int) getResources().getDimension(R.dimen.dp_142);
        int networkType = NetworkUtils.getNetworkType(this);
        String qrCodeUrl;
        if (networkType == 2) {
            qrCodeUrl = AppConfig.server("https://media.example/h5/remoteCtrl") + "?ip=" + NetworkUtils.getIpAddress(this);
        } else if (networkType == 1) {
            qrCodeUrl = AppConfig.server("https://media.example/h5/remoteCtrl") + "?ip=" + NetworkUtils.getWifiIpAddress(this);
        } else {
            return;
        }
        Bitmap qrCode = QrCodeUtils.createTransparentQrCode(qrCodeUrl, dimen, dimen);
        ImageLoader.loadBitmap(binding.ivQrcode, qrCode);
    }

    /**
     * Leaves the QR pairing screen: it hides its views, stops the scanning-line animation and
     * re-enables voice input.
     */
    private void showChatView() {
        binding.rlQrCode.setVisibility(View.GONE);
        binding.ivScanning.clearAnimation();
        binding.llTipsScanning.setVisibility(View.GONE);
        enableSpeech();
    }

    /**
     * The player reports each state change to onAudioCompletion, which drives playback from one
     * segment to the next.
     */
    private void startAudioPlayer() {
        audioPlayer = new AliyunAudioPlayer(this);
        audioPlayer.setStateChangedListener(this::onAudioCompletion);
    }

    /**
     * promptList is taken from the adapter itself, so a clicked position indexes the same list the
     * row shows. A chip click and a successful request from the speech layout both end in
     * onPromptSelected, so either one sends a question.
     */
    private void setupPromptList() {
        binding.rvPrompt.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        promptAdapter = new AiPromptAdapter();
        promptList = promptAdapter.getPromptData();
        binding.rvPrompt.setAdapter(promptAdapter);
        promptAdapter.setOnItemClickListener((adapter, view, position) -> onPromptSelected(promptList.get(position).getPrompt()));
        promptAdapter.setNewInstance(promptList);
        binding.rvPrompt.setScrollToX(100);
        binding.rvPrompt.applyScrollToX();
        binding.aiSpeechLayout.setPromptData(promptList);
        binding.aiSpeechLayout.setOnRequestSuccessListener(this::onPromptSelected);
    }

    /**
     * The item view cache is sized to the number of entries at setup time, which is usually zero
     * here.
     */
    private void setupChatList() {
        binding.rvQuesAnswer.setLayoutManager(new TVLinearLayoutManager(binding.rvQuesAnswer, RecyclerView.VERTICAL));
        answerAdapter = new GPTQuesAnswerAdapter(chatEntries);
        answerAdapter.setHasStableIds(true);
        binding.rvQuesAnswer.setAdapter(answerAdapter);
        binding.rvQuesAnswer.setBackToTop(false);
        binding.rvQuesAnswer.setItemViewCacheSize(chatEntries.size());
        // Voice input is turned off while an answer types out and turned back on when it finishes.
        // The try-speech hint is scheduled only when the whole text was typed, not when typing was
        // stopped early.
        answerAdapter.setTypeDisplayedVerbatimListener(new FadeInTextView.TypeViewListener() {
            @Override
            public void onTypeFinished(boolean allText) {
                AISpeechLayout.isSpeechActive = true;
                if (replyPending) {
                    replyPending = false;
                }
                if (binding.rvPrompt.getVisibility() != View.VISIBLE) {
                    binding.rvPrompt.setVisibility(View.VISIBLE);
                }
                if (allText) {
                    binding.aiSpeechLayout.scheduleTrySpeech();
                }
                Log.d(logTag, "onTypeOver: allText  " + allText);
            }

            @Override
            public void onTypeProgress() {
                AISpeechLayout.isSpeechActive = false;
            }

            @Override
            public void onTypeStart() {
                AISpeechLayout.isSpeechActive = false;
                binding.aiSpeechLayout.hideTrySpeech();
            }
        });
    }

    /**
     * On the TV box channel the chat list appears at once. Elsewhere the QR pairing screen shows
     * with voice turned off until a remote connects, so the chat list is not created until speech
     * arrives or Back is pressed.
     */
    private void initSession() {
        if (!initialized) {
            setupPromptList();
            if (AppConfig.isTvboxChannel()) {
                setupChatList();
                showChatView();
            } else {
                AISpeechLayout.isSpeechActive = false;
                binding.rlQrCode.setVisibility(View.VISIBLE);
                binding.llTipsScanning.setVisibility(View.VISIBLE);
                // x stays at 0 while y runs from the top of the parent to one full parent height,
                // so the line sweeps downward every 2 s and restarts.
                Animation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
                translateAnimation.setDuration(2000);
                translateAnimation.setRepeatCount(Animation.INFINITE);
                translateAnimation.setRepeatMode(Animation.RESTART);
                translateAnimation.setInterpolator(new LinearInterpolator());
                binding.ivScanning.setAnimation(translateAnimation);
                showRemoteQr();
            }
            scheduleIntroAnimations();
            initialized = true;
            startAudioPlayer();
            registerSpeechCallback();
        }
    }

    private void retryLogin() {
        gptUserLogin();
    }

    /**
     * Returns while the user is speaking. For example, with one URL stored and ttsIndex 0, a
     * completion raises ttsIndex to 1 and plays nothing; when the second URL arrives, ttsIndex
     * equals ttsUrls.size()-1, so requestTts plays it at once.
     */
    private void onAudioCompletion(int i) {
        if (binding.aiSpeechLayout.isSpeeching) {
            return;
        }
        // Move on to the next synthesized segment
        if (i == 6 && !typingStopped) {
            ttsIndex++;
            if (ttsIndex > 0 && ttsIndex < ttsUrls.size()) {
                playTts(ttsUrls.get(ttsIndex));
            }
        }
    }

    /**
     * Chips, the speech layout and voice results all send their text through here.
     */
    private void onPromptSelected(String s) {
        requestGptText(s);
    }

    /**
     * Runs 1 s after scheduleIntroAnimations and slides the launch title up into view.
     */
    private void showBottomBar() {
        binding.ivLaunchTitle.startAnimation(AnimationUtils.loadAnimation(VellavioAIActivity.this, R.anim.anim_show_bottom_to_top));
        binding.ivLaunchTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Runs 3 s after scheduling. It shows the content and swaps the background. With no answer
     * passed in it adds greeting variant 0; otherwise it adds variant 1, then the passed question
     * and answer.
     */
    private void showIntro() {
        binding.rlContent.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.bg_vellavio_ai).into(rootBinding.backgroundImg);
        binding.ivLaunchTitle.setVisibility(View.GONE);
        binding.ivLaunchTitle.clearAnimation();

        if (binding.rlQrCode.getVisibility() != View.VISIBLE) {
            if (answerText == null || "".equals(answerText)) {
                addGreetingEntry(0);
            } else {
                binding.rvPrompt.setVisibility(View.VISIBLE);
                addGreetingEntry(1);
                addOtherPageQuestion();
                showOtherPageAnswer();
            }
        }
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Both delays count from this call; showBottomBar runs first, then showIntro replaces the
     * title with the chat content.
     */
    private void scheduleIntroAnimations() {
        binding.ivLaunchTitle.postDelayed(this::showBottomBar, 1000);
        binding.rlContent.postDelayed(this::showIntro, 3000);
    }

    /**
     * Example: for rows [greeting, question, placeholder] with the flag set, the row at index 2 is
     * removed through the adapter and the answer is added at index 2.
     */
    private void appendAnswer(String str) {
        if (showingPlaceholder) {
            answerAdapter.removeAt(answerAdapter.getItemCount() - 1);
            showingPlaceholder = false;
        }
        addChatEntry(2, str);
    }

    /**
     * The caption of a video answer is the user's query, not reply text, and no speech is started
     * for it.
     */
    private void appendVideoAnswer(List<VideoBean> videoBeanList, String str) {
        if (showingPlaceholder) {
            answerAdapter.removeAt(answerAdapter.getItemCount() - 1);
            showingPlaceholder = false;
        }
        chatEntries.add(new GPTQuesAnswerEntity(4, new GPTAnswer(videoBeanList, str)));
        answerAdapter.notifyItemRangeInserted(chatEntries.size() - 1, 1);
        binding.rvQuesAnswer.scrollToPositionWithFocus(chatEntries.size() - 1, true, false);
    }

    /**
     * greetingAdded limits the screen to a single greeting; the variant passed in is handed on to
     * GPTAnswer.
     */
    private void addGreetingEntry(int i) {
        if (!greetingAdded) {
            greetingAdded = true;
            chatEntries.add(new GPTQuesAnswerEntity(0, new GPTAnswer(i)));
            answerAdapter.notifyItemRangeInserted(chatEntries.size() - 1, 1);
            binding.rvQuesAnswer.scrollToPositionWithFocus(chatEntries.size() - 1, true, false);
        }
    }

    /**
     * Called once the presets arrive. It adds a placeholder only if the chat is visible, the list
     * holds more than the greeting, and no reply has come yet; with no presets it falls back to
     * "...".
     */
    private void addPreloadPlaceholder() {
        if (binding.rlQrCode.getVisibility() != View.VISIBLE && chatEntries.size() > 1) {
            if (!gptDone) {
                String str = "...";
                if (preloadTexts.size() > 0) {
                    int index = new Random().nextInt(preloadTexts.size());
                    str = preloadTexts.get(index);
                }
                showingPlaceholder = true;
                addChatEntry(2, str);
            }
        }
    }

    /**
     * Does nothing until setupChatList has created the adapter, so rows requested while only the
     * QR screen exists are not added.
     */
    private void addChatEntry(int i, String str) {
        if (answerAdapter != null) {
            chatEntries.add(new GPTQuesAnswerEntity(i, new GPTAnswer(str)));
            answerAdapter.notifyItemRangeInserted(chatEntries.size() - 1, 1);
            binding.rvQuesAnswer.scrollToPositionWithFocus(chatEntries.size() - 1, true, true);
        }
    }

    /**
     * Resets the TTS queue for a new answer. Example: a text split into 3 segments requests
     * segment 0; the responses then raise sentenceIndex to 1 and 2, requesting those segments, and
     * at 3 the chain stops because 3 is not less than 3.
     */
    private void showAnswerText(String str) {
        sentences.clear();
        ttsUrls.clear();
        ttsIndex = 0;
        sentenceIndex = 0;
        if (str.length() < TextSplitter.maxSegmentLength) {
            requestTts(str);
        } else {
            List<String> segments = TextSplitter.splitText(str);
            sentences.addAll(segments);
            requestTts(sentences.get(0));
        }
    }

    /**
     * A failure shows a toast and leaves gptDone false. A text result replaces the placeholder and
     * is read aloud; a video result replaces the placeholder with a video entry.
     */
    private void requestGptAll(String query) {
        Log.d(logTag, "reqGptAll: result  " + query);
        AiRetrofitHelper.getInstance().requestGptAll(this, query, new GptCallback() {
            @Override
            public void onFailure(String errorMessage) {
                gptDone = false;
                ToastUtils.showShortToastBottom(errorMessage);
            }

            @Override
            public void onTextResult(GptAllBean result) {
                gptDone = true;
                String content = result.getText();
                Log.d(logTag, "gptResult: gptAll  " + content);
                appendAnswer(content);
                showAnswerText(content);
            }

            @Override
            public void onVideoResult(GptAllBean result) {
                gptDone = true;
                appendVideoAnswer(result.getData(), query);
            }
        });
    }

    /**
     * Order matters: the question row goes in first, then the placeholder, then the request. When
     * no presets are loaded yet it fetches them instead, and addPreloadPlaceholder adds a
     * placeholder later only if the reply has not arrived by then.
     */
    private void requestGptText(String str) {
        replyPending = true;
        addChatEntry(1, str);
        hasAskedText = true;
        Log.d(logTag, "reqGptText: result  " + str);
        gptDone = false;
        showingPlaceholder = false;
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("text", str);
        preloadText = "...";
        if (preloadTexts.size() > 0) {
            int index = new Random().nextInt(preloadTexts.size());
            preloadText = preloadTexts.get(index);
            Log.d(logTag, "reqGptText: preloads  " + preloadText);
            showingPlaceholder = true;
            addChatEntry(2, preloadText);
        } else {
            loadPromptPresets();
        }
        requestGptAll(str);
    }

    /**
     * The list is cleared before the fetch, so the next question falls back to loading again if
     * this fetch fails. The "ug" language reads ug_list and any other language reads zh_list.
     */
    private void loadPromptPresets() {
        preloadTexts.clear();
        AiRetrofitHelper.getInstance().getGptUrl("/api/user/text", new RequestCallback() {
            @Override
            public void onMessage(String str) {
                Log.d(logTag, "user_text onNotFound: data  " + str);
                replyPending = false;
            }

            @Override
            public void onError(Throwable th) {
                replyPending = false;
                Log.d(logTag, "user_text onError: e  " + th.getMessage());
            }

            @Override
            public void onSuccess(String str) {
                Log.d(logTag, "user_text  onSuccess: jsonData  " + str);
                JSONArray jsonArray;
                if ("ug".equals(AppConfig.getLanguage())) {
                    jsonArray = (JSONArray) JsonUtils.parseJsonValue(str, "ug_list");
                } else {
                    jsonArray = (JSONArray) JsonUtils.parseJsonValue(str, "zh_list");
                }
                List<String> textList = JsonUtils.parseJsonList(jsonArray.toString(), String.class);
                preloadTexts.addAll(textList);
                // Errors while inserting the placeholder are caught and logged, so they do not
                // escape the network callback.
                try {
                    addPreloadPlaceholder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * If a token is already stored it returns at once without loading the presets; they are then
     * fetched on the first question. Otherwise it posts the stored phone, saves the returned
     * access_token as "gpttoken" and loads the presets. Failures show the page error, whose retry
     * calls this again.
     */
    private void gptUserLogin() {
        showPageLoading();

        if (hasToken()) {
            return;
        }

        HashMap<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("phone", TokenStore.getStoredValue("phone"));

        AiRetrofitHelper.getInstance().postGptDialog("/api/user/filim_phone", stringObjectMap, new RequestCallback() {
            @Override
            public void onMessage(String s) {
                showErrorMessage(s);
                Log.d(logTag, "gpt_user_login  onNotFound: data  " + s);
            }

            @Override
            public void onError(Throwable th) {
                showErrorMessage(getString(R.string.load_err));
                Log.d(logTag, "gpt_user_login   onError: e  " + th.getMessage());
            }

            @Override
            public void onSuccess(String str) {
                Log.d(logTag, "gpt_user_login  onSuccess");
                String token = (String) JsonUtils.parseJsonValue(str, "access_token");
                TokenStore.putStoredValue("gpttoken", token);
                loadPromptPresets();
            }
        });
    }

    /**
     * Posts one segment and reads data.url from the response. A response that arrives while the
     * user is speaking is dropped before sentenceIndex advances, which also ends the chain for
     * that answer.
     */
    private void requestTts(String str) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("text", str);

        AiRetrofitHelper.getInstance().postAi("https://tts.example/api/v3/tts/ug", stringObjectMap, new RequestCallback() {
            @Override
            public void onMessage(String str) {
                Log.d(logTag, "reqTTS onNotFound: data  " + str);
            }

            @Override
            public void onError(Throwable th) {
                Log.d(logTag, "reqTTS onError: e  " + th.getMessage());
            }

            @Override
            public void onSuccess(String messageStr) {
                String dataString = ((JSONObject) JsonUtils.parseJsonValue(messageStr, "data")).toString();
                dataString = (String) JsonUtils.parseJsonValue(dataString, "url");
                Log.d(logTag, "reqTTS  onSuccess: url  " + dataString);
                if (binding.aiSpeechLayout.isSpeeching) {
                    return;
                }
                ttsUrls.add(dataString);
                // The first URL plays immediately, as does one that arrives after playback has
                // already moved past the list. Others wait in ttsUrls for onAudioCompletion.
                if (sentenceIndex == 0 || ttsIndex == ttsUrls.size() - 1) {
                    playTts(dataString);
                }
                // Because sentenceIndex counts responses, the next segment is requested only after
                // the previous URL arrives, which keeps ttsUrls in segment order.
                sentenceIndex++;
                if (sentenceIndex > 0 && sentenceIndex < sentences.size() && !typingStopped) {
                    requestTts(sentences.get(sentenceIndex));
                }
            }
        });
    }

    /**
     * The flag is cleared first so that appendAnswer does not remove the question row that
     * addOtherPageQuestion just added as the last entry.
     */
    private void showOtherPageAnswer() {
        Log.d(logTag, "setAnswerFromOtherPage: an   " + answerText);
        if (answerText != null && !"".equals(answerText)) {
            showingPlaceholder = false;
            appendAnswer(answerText);
        }
    }

    /**
     * Every clip is handed to the player from here, whether it plays on arrival or after the
     * previous clip ends.
     */
    private void playTts(String url) {
        Log.d(logTag, "setPlayTTS: url  " + url);
        audioPlayer.setUrl(url);
    }

    private void addOtherPageQuestion() {
        if (question != null && !"".equals(question)) {
            addChatEntry(1, question);
        }
    }

    /**
     * Assigning to the static HttpServer.callback routes remote speech events to this screen. The
     * instance is kept in a field so onDestroy clears the slot only if it still holds this
     * callback, and each event moves to the UI thread before it touches views.
     */
    private void registerSpeechCallback() {
        HttpServer.callback = speechCallback = new SpeechCallback() {
            @Override
            public void onSpeechStart() {
                VellavioAIActivity.this.runOnUiThread(this::prepareChatView);
            }

            // showChatView hides the QR view, so the check after it passes and the empty hint is
            // shown.
            private void prepareChatView() {
                showChatView();
                if (answerAdapter == null) {
                    setupChatList();
                }
                if (binding.rlQrCode.getVisibility() != View.VISIBLE) {
                    showEmptyHint();
                }
            }

            @Override
            public void onResult(String str) {
                VellavioAIActivity.this.runOnUiThread(() -> this.handleSpeechResult(str));
            }

            // A result that arrives while the QR screen is still showing switches to the chat
            // first and waits 1 s so the list and hint are in place. Otherwise the text is used at
            // once. Empty or null text shows a toast, and results that arrive while typing is in
            // progress are ignored.
            private void handleSpeechResult(String str) {
                if (binding.rlQrCode.getVisibility() == View.VISIBLE) {
                    showChatView();
                    if (answerAdapter == null) {
                        setupChatList();
                    }
                    if (binding.rlQrCode.getVisibility() != View.VISIBLE) {
                        showEmptyHint();
                    }
                    binding.rvQuesAnswer.postDelayed(() -> {
                        this.handleSpeechText(str);
                    }, 1000L);
                } else {
                    Log.d(logTag, "speech: result   " + str);
                    if (AISpeechLayout.isSpeechActive) {
                        if ("".equals(str) || str == null) {
                            ToastUtils.showShortToastBottom(getString(R.string.speech_unclear));
                        } else {
                            requestGptText(str);
                            binding.aiSpeechLayout.hideTrySpeech();
                        }
                    }
                }
            }

            private void handleSpeechText(String str) {
                if (AISpeechLayout.isSpeechActive) {
                    if ("".equals(str) || str == null) {
                        ToastUtils.showShortToastBottom(getString(R.string.speech_unclear));
                    } else {
                        requestGptText(str);
                        binding.aiSpeechLayout.hideTrySpeech();
                    }
                }
            }
        };
    }

    /**
     * Acts only when the list holds more than one row. It marks the answer as stopped, halts
     * typing and audio, and cancels requests tied to this context so no later TTS clip resumes
     * speech.
     */
    private void stopTypingAndReading() {
        try {
            if (answerAdapter.getItemCount() > 1) {
                typingStopped = true;
                answerAdapter.stopTyping();
                audioPlayer.stop();
                RequestCallManager.getInstance();
                RequestCallManager.cancelContextCalls(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "stopTypingAndReading: e  " + e.getMessage());
        }
    }

    /**
     * Reads the question and answer extras passed in. If there is no user token, the login screen
     * opens with request 1091 and the setup waits for onActivityResult.
     */
    @Override
    public void onInitData(Bundle savedInstanceState) {
        question = getIntent().getStringExtra("question");
        answerText = getIntent().getStringExtra("text");
        Log.d(logTag, "init: questionFromOtherPage " + question + "  answerFromOtherPage " + answerText);
        showPageLoading();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootBinding.emptyLayout.setTryAgainInterface(this::retryLogin);
        if (checkLoginOrRedirect(true)) {
            initSession();
            gptUserLogin();
        }
        removeBlur();
        Glide.with(this).load(R.mipmap.launcher_vellavio_ai).into(rootBinding.backgroundImg);
    }

    @Override
    public boolean checkLoginOrRedirect(boolean show) {
        if ("".equals(TokenStore.getUserToken()) || TokenStore.getUserToken() == null) {
            if (show) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 1091);
            }
            return false;
        }
        return true;
    }

    @Override
    public ActivityVellavioAiBinding createBinding() {
        return ActivityVellavioAiBinding.inflate(getLayoutInflater());
    }

    @Override
    public void finish() {
        super.finish();
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1091) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == UserAccountActivity.REQUEST_LOGIN) {
                initSession();
                scheduleIntroAnimations();
                gptUserLogin();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.ivScanning.clearAnimation();
        if (HttpServer.callback == speechCallback) {
            HttpServer.callback = null;
        }
        if (audioPlayer != null) {
            audioPlayer.destroy();
            if (answerAdapter != null) {
                answerAdapter.stopTyping();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(logTag, "onKeyDown: event  " + event);
        // F5/F10 start voice input on TV boxes
        if (event.getKeyCode() == KeyEvent.KEYCODE_F5 || event.getKeyCode() == KeyEvent.KEYCODE_F10) {
            if (AppConfig.isTvboxChannel()) {
                if (event.getRepeatCount() == 0) {
                    stopTypingAndReading();
                }
                if (!binding.aiSpeechLayout.isSpeeching) {
                    binding.aiSpeechLayout.showSpeechingView();
                }
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (binding.rlQrCode.getVisibility() == View.VISIBLE) {
                showChatView();
                setupChatList();
                showEmptyHint();
                return true;
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
                return true;
            }
            ConfirmDialog dialog = new ConfirmDialog(this, this::exitActivity);
            dialog.setTitle(getString(R.string.cancel_ai_title));
            dialog.setMessage(getString(R.string.alert_confirm_back));
            dialog.setConfirmText(getString(R.string.ok));
            dialog.showCancelButton(getString(R.string.cancel));
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (AppConfig.isTvboxChannel()) {
            Log.d(logTag, "onKeyUp: keyUp  " + event);
            if (event.getKeyCode() == KeyEvent.KEYCODE_F5) {
                binding.aiSpeechLayout.cancelSpeech();
                typingStopped = false;
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        answerText = intent.getStringExtra("text");
        question = intent.getStringExtra("question");
        if (!hasAskedText) {
            addOtherPageQuestion();
        }
        Log.d(logTag, "onNewIntent: text  " + answerText);
        gptDone = true;
        if (answerText != null && !"".equals(answerText)) {
            appendAnswer(answerText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hasAskedText = false;
        answerText = "";
        question = "";
    }

    @Override
    public void onResume() {
        // Turns off the floating-window speech flag while this screen is in front.
        super.onResume();
        FloatingWindowService.speechEnabled = false;
    }

}
