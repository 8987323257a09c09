/*
 * Runs a two-step phone-binding screen that takes input only from an on-screen key grid built from
 * KeyItem entries. Digits are typed into number_text, and submit posts the number to
 * "verification-code". A successful reply switches the same field to six-character code entry, and
 * the next submit posts number and code to "user/app-mobile". When that reply carries a user, the
 * user's mobile is stored under "phone" and the screen closes. Three main-thread Handlers run
 * self-rescheduling tasks (a 60-second resend countdown, a 75-minute expiry readout in the hint,
 * and a 500 ms cursor blink), and finish() removes all three; codeMode tells key presses and
 * submit which step is active.
 */
package cn.vellavio.film.tv.ui.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import app.binding.BindPhoneBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import auth.TokenStore;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.widget.UyTextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import common.KeyItem;

import focus.FocusHighlight.FocusHandler;

/**
 * 填写手机号码
 */
public class BindPhoneActivity extends BaseActivity<BindPhoneBinding> {

    /**
     * Created in onInitData; every key's focus change is forwarded to it, so it must exist before
     * any key can take focus.
     */
    private FocusHandler focusHelper;
    /**
     * False while the phone number is entered. showCodeStep sets it true and nothing here sets it
     * back, so after the first successful send every later submit goes to bindPhone.
     */
    private boolean codeMode = false;
    /**
     * Holds the text exactly as typed, including the non-breaking space separators; each request
     * strips them before sending.
     */
    private String phoneNumber = "";
    private String verifyCode = "";
    /**
     * Seconds left before resend is offered again; reset to 60 on each successful send and
     * decremented once per countdownTask run.
     */
    private int countdownSeconds = 60;
    private Handler countdownHandler = new Handler();
    /**
     * Shows the current value and then decrements, so the button reads 60s, 59s and so on. In the
     * run that shows 1s the count reaches 0, so that same run replaces the text with the resend
     * label and makes the button focusable again.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            binding.resendButton.setText(countdownSeconds + "s");
            countdownSeconds--;
            if (countdownSeconds > 0) {
                countdownHandler.postDelayed(countdownTask, 1000L);
                return;
            }
            binding.resendButton.setText(getResources().getString(R.string.resend));
            binding.resendButton.setFocusable(true);
        }
    };
    /**
     * 75 × 60 × 1000 = 4,500,000 ms; expiryTask subtracts 1000 per run and showCodeStep formats
     * the value into the hint.
     */
    private long remainingMillis = 75 * 60 * 1000L;
    private Handler timerHandler = new Handler();
    /**
     * Rewrites the hint with the stored number and the remaining time before subtracting a second,
     * so the first run shows the full 75 minutes. Once the value reaches zero it stops
     * rescheduling, and the hint keeps its last text.
     */
    private Runnable expiryTask = new Runnable() {
        @Override
        public void run() {
            Log.d(logTag, "run: timeMsg      " + remainingMillis);
            binding.hintText.setText(String.format(getResources().getString(R.string.input_verification_code),
                    phoneNumber, TimeFormatter.formatMinuteSecond(remainingMillis)));
            remainingMillis -= 1000L;
            if (remainingMillis > 0) {
                timerHandler.postDelayed(expiryTask, 1000L);
                return;
            }

        }
    };
    private Handler blinkHandler = new Handler();
    /**
     * Toggles flashLine between VISIBLE and GONE every 500 ms with no end condition; only the
     * removeCallbacks in finish stops it.
     */
    private Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            if (binding.flashLine.getVisibility() == View.VISIBLE) {
                binding.flashLine.setVisibility(View.GONE);
            } else {
                binding.flashLine.setVisibility(View.VISIBLE);
            }
            blinkHandler.postDelayed(this, 500);
        }
    };

    private void startCursorBlink() {
        blinkHandler.post(blinkTask);
    }

    /**
     * Attached to the resend button only when showCodeStep runs.
     */
    private void onResendClicked(View v) {
        sendVerificationCode();
    }

    private void onKeyClicked(KeyItem item, View v) {
        if ((v instanceof TextView)) {
            handleKeyPress(item);
        }
    }

    /**
     * For keys with their own text colour, focus switches the text to black_00 and losing focus
     * restores the key's colour; keys whose colour is 0 keep the themed colour.
     */
    private void onKeyFocusChanged(KeyItem item, UyTextView textView, View v, boolean hasFocus) {
        focusHelper.onFocusChange(v, hasFocus);
        if (item.getTextColorRes() != 0) {
            if (hasFocus) {
                textView.setTextColor(getResources().getColor(R.color.black_00));
            } else {
                textView.setTextColor(getResources().getColor(item.getTextColorRes()));
            }
        }
    }

    /**
     * Does nothing until submitInput has accepted a number. The toast announcing the send appears
     * before the request is made.
     */
    private void sendVerificationCode() {
        if (phoneNumber.isEmpty()) return;
        ToastUtils.showShortToastBottom(getString(R.string.send_auto_code));
        Log.d(logTag, "sendCode: tellNumber   " + phoneNumber);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber.replaceAll("\\u00a0", ""));
        RetrofitHelper.getInstance().postJson("verification-code", params, new RequestCallback() {
            @Override
            public void onMessage(String data) {
                // A message reply or an error makes the resend button focusable again, so the user
                // can retry without waiting for the countdown.
                binding.resendButton.setFocusable(true);
                ToastUtils.showShortToastBottom((String) JsonUtils.parseJsonValue(data, "message"));
                Log.d(logTag, "onNotFound: data   " + data);
            }

            @Override
            public void onError(Throwable e) {
                // If parsing the error text throws, the catch lets the focus restore below still
                // run.
                try {
                    Log.d(logTag, "onError: " + e.getMessage());
                    ToastUtils.showShortToastBottom((String) JsonUtils.parseJsonValue(e.getMessage(), "message"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                binding.resendButton.setFocusable(true);
            }

            @Override
            public void onSuccess(String data) {
                // Both counters are reset before showCodeStep, so the hint it writes starts from
                // the full 75 minutes.
                countdownSeconds = 60;
                remainingMillis = 75 * 60 * 1000L;
                showCodeStep();
                // Pending runs are removed before new ones are posted; otherwise a resend would
                // start a second chain of each task and the counters would drop twice per second.
                countdownHandler.removeCallbacks(countdownTask);
                timerHandler.removeCallbacks(expiryTask);
                countdownHandler.post(countdownTask);
                timerHandler.post(expiryTask);
                ToastUtils.showShortToastBottom((String) JsonUtils.parseJsonValue(data, "message"));

            }
        });
    }

    /**
     * Validation depends on the step. In number mode, "123 4567 8901" (13 characters with two
     * separators) strips to 11 and passes. In code mode at least 6 characters are required, and
     * the length filter also caps input at 6. Because setInputError returns its argument, a failed
     * check both shows the error and returns.
     */
    private void submitInput() {
        String inputValue = binding.numberText.getText().toString();
        if (!codeMode) {
            // The length does not count the separator characters, so eleven digits are needed.
            if (setInputError(inputValue.replaceAll("\\u00a0", "").trim().length() < 11)) return;
            phoneNumber = inputValue;
            sendVerificationCode();
        } else {
            if (setInputError(inputValue.length() < 6)) return;
            verifyCode = inputValue;
            bindPhone();
        }
    }

    /**
     * Closes the screen only when the reply's data object has a non-null user; any other success
     * reply leaves the screen open with no message.
     */
    private void bindPhone() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber.replaceAll("\\u00a0", ""));
        params.put("code", verifyCode);

        RetrofitHelper.getInstance().postJson("user/app-mobile", params, new RequestCallback() {

            @Override
            public void onSuccess(String data) {
                JSONObject dataObj = (JSONObject) JsonUtils.parseJsonValue(data, "data");
                if (dataObj != null && !dataObj.isNull("user")) {
                    try {
                        // The phone is stored before finish() because finish clears the user info
                        // whenever the stored phone is empty.
                        TokenStore.putStoredValue("phone", dataObj.getJSONObject("user").getString("mobile"));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // A failure reply is read twice: once for its top-level message and once for a
                    // data object, whose code array's first entry appears as a second toast.
                    JSONObject dataObj = (JSONObject) JsonUtils.parseJsonValue(e.getMessage(), "data");
                    Log.d(logTag, "onError: e   " + e.getMessage());
                    ToastUtils.showShortToastBottom((String) JsonUtils.parseJsonValue(e.getMessage(), "message"));
                    if (dataObj != null) {
                        ToastUtils.showShortToastBottom(dataObj.getJSONArray("code").getString(0));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onMessage(String data) {
                ToastUtils.showShortToastBottom((String) JsonUtils.parseJsonValue(data, "message"));
            }
        });
    }

    /**
     * Captures the typed number for the hint before clearing the field, then limits input to six
     * characters and swaps the error text to the code-retry message. The resend button stays
     * unfocusable until countdownTask ends or a resend reply arrives.
     */
    private void showCodeStep() {
        String number = binding.numberText.getText().toString();
        binding.resendBox.setVisibility(View.VISIBLE);
        codeMode = true;
        binding.resendButton.setOnClickListener(v -> onResendClicked(v));
        binding.numberText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        binding.numberText.setText("");
        binding.resendButton.setFocusable(false);
        Log.d(logTag, "sendCodeJudge: number  " + number);
        binding.hintText.setText(String.format(getResources().getString(R.string.input_verification_code),
                number.trim(), TimeFormatter.formatMinuteSecond(remainingMillis)));
        binding.errorText.setText(getResources().getString(R.string.verification_code_error_retry));
    }

    /**
     * Creates one UyTextView per KeyItem, themed with the inputmedhot style, sized from the item,
     * and given dp_1 side and dp_5 top margins. Type 5 keys get the delete drawable, offset dp_21
     * from the left edge. Each view's click and focus listeners capture that view's own item.
     */
    private void buildKeyboard(List<KeyItem> keys, FlexboxLayout container) {
        for (KeyItem item : keys) {
            Context themedContext = new ContextThemeWrapper(this, R.style.inputmedhot);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(item.getWidth(), item.getHeight());
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_1),
                    getResources().getDimensionPixelOffset(R.dimen.dp_5),
                    getResources().getDimensionPixelOffset(R.dimen.dp_1), 0);
            UyTextView keyView = new UyTextView(themedContext);
            keyView.setLayoutParams(params);
            keyView.setText(item.getLabel());
            keyView.setAlpha(0.9f);
            if (item.getType() == 5) {
                Drawable deleteIcon = getResources().getDrawable(R.drawable.ic_remove_selector);
                deleteIcon.setBounds((int) getResources().getDimension(R.dimen.dp_21), 0,
                        deleteIcon.getMinimumWidth() + (int) getResources().getDimension(R.dimen.dp_21),
                        deleteIcon.getMinimumHeight());
                keyView.setCompoundDrawables(deleteIcon, null, null, null);
            }
            container.addView(keyView);
            keyView.setOnClickListener(v -> onKeyClicked(item, v));
            if (item.getTextColorRes() != 0) {
                keyView.setTextColor(getResources().getColor(item.getTextColorRes()));
            }
            keyView.setOnFocusChangeListener((v, hasFocus) -> onKeyFocusChanged(item, keyView, v, hasFocus));
        }
    }

    /**
     * Key types handled: 0 appends the key's value, 5 deletes the last character, and 4 submits;
     * other types are ignored.
     */
    private void handleKeyPress(KeyItem keyItem) {
        if (keyItem.getType() == 0) {
            TextView numberText = findViewById(R.id.number_text);
            String prefix = numberText.getText().toString();
            Log.d(logTag, "clickInputMedhod: sendCod   " + codeMode);
            if (!codeMode) {
                // In number mode a non-breaking space is inserted when the field already holds 3
                // or 8 characters, grouping digits 3-4-4. For example, after "123" the next digit
                // gives "123 4", and after "123 4567" (8 characters) it gives "123 4567 8".
                String separator = (numberText.getText().toString().length() != 3 && numberText.getText().toString().length() != 8)
                        ? "" : "\u00a0";
                numberText.setText(prefix + separator + keyItem.getValue());
                setInputError(false);
            } else {
                // Code entry has no grouping; the six-character length filter stops further
                // digits.
                numberText.setText(prefix + keyItem.getValue());
            }
        } else if (5 == keyItem.getType()) {
            // Removes exactly one character, so deleting from "123 4" leaves "123 " with the
            // separator. The next digit then sees length 4, adds no separator, and gives "123 5".
            if (binding.numberText.getText().toString().length() != 0) {
                Log.d(logTag, "clickInputMethod: length  " + binding.numberText.getText().toString().length());
                binding.numberText.setText(binding.numberText.getText().toString().length() <= 0 ? " "
                        : binding.numberText.getText().toString().
                        substring(0, binding.numberText.getText().toString().length() - 1));
                setInputError(false);
            }
        } else if (4 == keyItem.getType()) {
            submitInput();
        }
    }

    /**
     * True shows the error text and turns the digits, cursor line and underline to the warning
     * colour; false hides the error text and restores white.
     */
    private boolean setInputError(boolean show) {
        if (show) {
            binding.errorText.setVisibility(View.VISIBLE);
            binding.numberText.setTextColor(getResources().getColor(R.color.warnig_color));
            binding.flashLine.setBackgroundColor(getResources().getColor(R.color.warnig_color));
            binding.textLine.setBackgroundColor(getResources().getColor(R.color.warnig_color));
        } else {
            binding.errorText.setVisibility(View.GONE);
            binding.numberText.setTextColor(getResources().getColor(R.color.color_white));
            binding.flashLine.setBackgroundColor(getResources().getColor(R.color.color_white));
            binding.textLine.setBackgroundColor(getResources().getColor(R.color.color_white));
        }
        return show;
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        // The system soft keyboard is hidden so that only the key grid takes input; the cursor
        // blink started here runs until finish.
        showPageLoading();
        focusHelper = new FocusHandler(3, false);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        startCursorBlink();
        setupKeyboard();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void setupKeyboard() {
        buildKeyboard(KeyItem.createNumberKeys(this), binding.flexBox);
    }

    /**
     * All three handler chains are removed before closing. If no phone is stored under "phone",
     * the stored user info is cleared through TokenStore, so leaving without completing the bind
     * also drops the user info.
     */
    @Override
    public void finish() {
        try {
            countdownHandler.removeCallbacks(countdownTask);
            blinkHandler.removeCallbacks(blinkTask);
            timerHandler.removeCallbacks(expiryTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TokenStore.getStoredValue("phone").isEmpty()) TokenStore.clearUserInfo();
        super.finish();
    }

    @Override
    public BindPhoneBinding createBinding() {
        return BindPhoneBinding.inflate(getLayoutInflater());
    }
}
