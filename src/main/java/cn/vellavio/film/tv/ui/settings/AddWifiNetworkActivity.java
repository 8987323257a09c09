/*
 * Asks for the password of the Wi-Fi network passed in as "wifiInfo" and returns it to the caller.
 * If "isFailed" is set, the network name is shown in orange after an error text. When the user
 * presses Done, the input is checked, and a valid password ends the screen with result
 * RESULT_PASSWORD_ENTERED. That result carries the password and the same WifiScanResult as extras.
 */
package cn.vellavio.film.tv.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseSimpleActivity;
import cn.vellavio.film.tv.model.WifiScanResult;

import app.util.ToastUtils;

import app.binding.AddWifiNetworkBinding;

public class AddWifiNetworkActivity extends BaseSimpleActivity<AddWifiNetworkBinding> {

    /**
     * Result code the caller checks for; the returned intent holds "password" and "wifiInfo".
     */
    public static final int RESULT_PASSWORD_ENTERED = 10011;

    private WifiScanResult wifiInfo;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        loadImage(binding.backgroundImage);
        wifiInfo = (WifiScanResult) getIntent().getSerializableExtra("wifiInfo");

        if (getIntent().getBooleanExtra("isFailed", false)) {
            binding.wifiNameText.setTextColor(getResources().getColor(R.color.text_orange));
            String str = getString(R.string.error_password) + "    WiFi: " + wifiInfo.SSID;
            binding.wifiNameText.setText(str);
        } else {
            binding.wifiNameText.setText(String.format(getString(R.string.wifi_name), wifiInfo.SSID));
        }
        // Focus goes to the input so the keyboard's Done action is reachable at once.
        binding.passwordInput.requestFocus();
        setupPasswordInput();
    }

    @Override
    public AddWifiNetworkBinding createBinding() {
        return AddWifiNetworkBinding.inflate(getLayoutInflater());
    }

    /**
     * Handles only IME_ACTION_DONE. An empty password, or one outside 8 to 64 characters, shows
     * the same warning and returns false. For example, a 7-character password is rejected, while 8
     * or 64 characters are accepted. Returning false leaves the activity open and lets the editor
     * apply its default Done handling.
     */
    private boolean onPasswordEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(binding.passwordInput.getText())) {
                ToastUtils.showShortToast(this, getString(R.string.warning_input_password));
            } else if (binding.passwordInput.getText().toString().length() < 8 || binding.passwordInput.getText().toString().length() > 64) {
                ToastUtils.showShortToast(this, getString(R.string.warning_input_password));
            } else {
                try {
                    intent.putExtra("password", binding.passwordInput.getText().toString());
                    intent.putExtra("wifiInfo", wifiInfo);
                    Log.d(logTag, "setEditorActionListener: password entered");
                    // The result is set before finish() so the caller receives it. Returning true
                    // marks the action as handled.
                    setResult(RESULT_PASSWORD_ENTERED, intent);
                    finish();
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    private void setupPasswordInput() {
        binding.passwordInput.setOnEditorActionListener(this::onPasswordEditorAction);
    }
}
