/*
 * Drives a cloud speech recognizer alongside a RecordHelper recording and forwards recognizer
 * events to the RecognizerCallback given through setListener. startAsr starts the recorder first,
 * then applies fresh parameters and starts listening. Partial results are stored in resultMap by
 * their sn field. The final result joins all stored segments in arrival order, strips " .", runs
 * PunctuationFixer and clears the map and buffer for the next utterance. listener is used without
 * a null check, so setListener has to run before any callback arrives. The public state field
 * gates stopAsr and destroyIfIdle, but nothing in this class writes it.
 */
package ars;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import speech.PunctuationFixer;
import speech.RecognizerCallback;
import speech.ResultDecoder;
import record.RecordHelper;
import common.AppConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ASRHelper {
    private static String logTag = "ASRHelper";

    private SpeechRecognizer recognizer;
    private RecordHelper recordHelper;
    private final Context context;
    private RecognizerCallback listener;

    /**
     * stopAsr and destroyIfIdle act only while this equals STATE_IDLE.
     */
    public int state = STATE_IDLE;
    // Written by SpeechLayout (0 Uyghur, 2 Mandarin); the accent itself follows AppConfig.getLanguage().
    public int languageMode;

    /**
     * context must be an Activity for the recorder to be built. A failed cast or construction is
     * only printed and leaves recordHelper null, which each recorder method checks.
     */
    public ASRHelper(Context context) {
        this.context = context;
        initRecognizer();
        try {
            recordHelper = new RecordHelper((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-zero init code is reported through listener.onError.
     */
    private final InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
            if (i != 0) {
                System.out.println("ASRHelper.onInit  " + i);
                listener.onError(i);
            }
        }
    };

    private final RecognizerListener recognizerListener = new RecognizerListener() {
        // Counts every volume callback, including loud ones that are not forwarded.
        public int volumeChangeCount = 0;

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only volumes below 30 are forwarded, and only when the running count is a multiple
            // of 3. The percent is volume*100/20, so volume 10 gives 50, while volume 25 gives
            // 125, above 100.
            if (volume < 30) {
                // 降低过多次调用频率
                if (volumeChangeCount % 3 == 0) {
                    int volumePercent = volume * 100 / 20;
                    listener.onVolumeChanged(volumePercent);
                    listener.onVolumeByteData(data, data.length);
                }
            }
            volumeChangeCount++;
        }

        @Override
        public void onBeginOfSpeech() {
            listener.onBeginOfSpeech();
        }

        @Override
        public void onEndOfSpeech() {
            listener.onEndOfSpeech();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            Log.d(logTag, "onResult: ASRHelper.onResult  " + recognizerResult + "    islast  " + b);
            // b is true for the last result of the session, which triggers the joined final text.
            if (b) {
                listener.onGetFinalResult(parseFinalResult(recognizerResult));
            } else {
                listener.onGetPartResult(parsePartialResult(recognizerResult));
            }
        }

        @Override
        public void onError(SpeechError error) {
            String errorCode = "错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。";
            Log.d(logTag, "onError: " + errorCode);
            Log.d(logTag, "onError: ASRHelper.onError   " + error.getErrorCode() + "      " + error.getErrorDescription());
            // Only the numeric error code reaches the listener.
            listener.onError(error.getErrorCode());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Insertion order keeps the segments in speech order. A repeated sn replaces its text but
     * keeps its first position.
     */
    private final HashMap<String, String> resultMap = new LinkedHashMap<>();
    public StringBuffer textBuffer = new StringBuffer();

    /**
     * If the JSON cannot be parsed, sn stays null and the text is stored under a null key. For
     * example, {"1": "turn on", "2": " the light ."} joins to "turn on the light ." and becomes
     * "turn on the light" before PunctuationFixer runs.
     */
    private String parseFinalResult(RecognizerResult results) {
        String printableStr = ResultDecoder.decode(results.getResultString());
        Log.d(logTag, "parseFinalResult: results  " + results);
        String sn = null;
        Log.d(logTag, "parseFinalResult: ASRHelper.parseFinalResult results.getResultString()   " + results.getResultString());
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(logTag, "parseFinalResult: ASRHelper.parseFinalResult   " + e.getMessage());
        }
        Log.d(logTag, "parseFinalResult: ASRHelper.parseFinalResult text  " + printableStr);
        resultMap.put(sn, printableStr);
        for (String key: resultMap.keySet()) {
            textBuffer.append(resultMap.get(key));
        }
        String sendStr = textBuffer.toString();
        // Removes every space-dot pair, not only a trailing one.
        if (sendStr.contains(" .")) {
            sendStr = sendStr.replace(" .", "");
        }

        String ret = new PunctuationFixer().fix(sendStr);

        Log.d(logTag, "parseFinalResult: ASRHelper.parseFinalResult  sendStr  " + sendStr + "  ret   " + ret);
        // Clearing both the buffer and the map keeps segments from one utterance out of the next.
        textBuffer.delete(0, textBuffer.length());
        resultMap.clear();
        return ret;
    }

    /**
     * Stores the decoded text under its sn, which is empty on bad JSON. It returns the sn rather
     * than the text, so onGetPartResult receives the segment number.
     */
    private String parsePartialResult(RecognizerResult partialResults) {
        String printableStr = ResultDecoder.decode(partialResults.getResultString());
        String sn = "";
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(partialResults.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, printableStr);
        return sn;
    }

    /**
     * text is always set. Because getInt throws on a missing key, a missing "volume-percent"
     * leaves both numbers at -1, and a missing "volume" leaves only volume at -1.
     */
    private VolumeInfo parseVolumeJson(String volumeJson) {
        VolumeInfo info = new VolumeInfo();
        VolumeInfo.setText(info, volumeJson);

        try {
            JSONObject jsonObject = new JSONObject(volumeJson);
            int volumePercent = jsonObject.getInt("volume-percent");
            VolumeInfo.setVolumePercent(info, volumePercent);

            int volume = jsonObject.getInt("volume");
            VolumeInfo.setVolume(info, volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * -1 marks a field that was never set. The static setters return the value they assign.
     */
    public static class VolumeInfo {
        private int volumePercent = -1;
        private int volume = -1;
        private String text;

        private VolumeInfo() {}

        public static int setVolumePercent(VolumeInfo obj, int volumePercent) {
            return obj.volumePercent = volumePercent;
        }

        public static int setVolume(VolumeInfo obj, int volume) {
            return obj.volume = volume;
        }

        public static String setText(VolumeInfo obj, String text) {
            return obj.text = text;
        }
    }

    /**
     * The utility is created before the recognizer, and the recognizer reports its init outcome to
     * initListener.
     */
    private void initRecognizer() {
        // 应用程序初始化
        SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");

        //创建 SpeechRecognizer 对象
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    // 设置听写参数
    private void configureParameters() {
        // 清空参数
        recognizer.setParameter("params", null);
        // 设置听写引擎
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");

        recognizer.setParameter("asr_ptt", "0");

        // 设置语言
        recognizer.setParameter("language", "zh_cn");

        // "ug" selects the uyghur accent; any other language, null included, selects mandarin.
        if ("ug".equals(AppConfig.getLanguage())) {
            recognizer.setParameter("accent", "uyghur");
        } else {
            recognizer.setParameter("accent", "mandarin");
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", "5000");
        //设置音频保存格式和路径
        recognizer.setParameter("audio_format", "pcm");
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iat.pcm");
    }

    // 开始识别
    private void startListening() {
        // A missing recognizer is reported as error -1.
        if (null == recognizer) {
            listener.onError(-1);
            return;
        }

        // 先判断是否正在识别
        if (recognizer.isListening()) return;

        // Parameters are reapplied on every start, so a language change takes effect at the next
        // session.
        configureParameters();

        // A non-zero start code is forwarded as an error.
        int code = recognizer.startListening(recognizerListener);
        if (code != 0) {
            listener.onError(code);
        }
    }

    private void stopListening() {
        if (null != recognizer && recognizer.isListening()) {
            recognizer.stopListening();
        }
    }

    private int flags = 15372;

    /**
     * The recorder is started before the recognizer, and neither step checks state.
     */
    public void startAsr() {
        Log.d(logTag, "startASR: ASRHelper.startASR   " + state);
        if (null != recordHelper) {
            recordHelper.start(context);
        }
        startListening();
    }

    public void cancelRecording() {
        if (null != recordHelper) {
            recordHelper.cancel();
        }
    }

    /**
     * The recognizer is stopped only while state is idle. The recorder is stopped in every case.
     */
    public void stopAsr() {
        if (state == STATE_IDLE) {
            stopListening();
        }
        if (null != recordHelper) {
            recordHelper.stop(context);
        }
    }

    /**
     * Stops only the recorder and leaves any recognizer session running.
     */
    public void stopRecording() {
        Log.e(logTag, "停止录音");
        if (null != recordHelper) {
            recordHelper.stop(context);
        }
    }

    /**
     * Routes audio through a Bluetooth SCO link by turning SCO on and starting it.
     */
    public void startBluetooth() {
        Log.d("SpeechApp", "startBluetooth enter");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
    }

    public void destroyIfIdle() {
        if (state == STATE_IDLE) {
            destroyRecognizer();
        }
    }

    /**
     * Cancels any session in progress before destroying the recognizer.
     */
    public void destroyRecognizer() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    public void releaseRecorder() {
        if (recordHelper != null) {
            recordHelper.release();
        }
    }

    public void setListener(RecognizerCallback listener) {
        this.listener = listener;
    }

    /**
     * Values for the public state field.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_LISTENING = 1;
    public final static int STATE_STOPPED = 2;
}
