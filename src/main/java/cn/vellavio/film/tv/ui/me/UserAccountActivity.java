/*
 * Shows the signed-in user's avatar and name from TokenStore. When isVip() holds and an expiry is
 * stored, it also shows how long is left until that expiry. The remaining time comes from the
 * stored vip_expired_at, in seconds, set against server time from fetchServerTimeAsync, and is
 * drawn on the UI thread. Logout clears the stored user info, posts event 10905, sets that code as
 * the result and finishes. A login result of 1091 is passed back to the caller the same way.
 */
package cn.vellavio.film.tv.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.greenrobot.eventbus.EventBus;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.ui.login.LoginActivity;

import androidx.annotation.Nullable;

import app.binding.UserAccountBinding;

import common.ImageLoader;
import common.Navigator;

import app.ui.dialog.ConfirmDialog;

import auth.TokenStore;

import app.net.RetrofitHelper;
import app.net.TimeCallback;

public class UserAccountActivity extends BaseActivity<UserAccountBinding> {

    /**
     * onActivityResult compares the result code with this value, not the request code.
     */
    public static int REQUEST_LOGIN = 1091;

    /**
     * Read from the intent. When true, logout and the account button start LoginActivity with
     * isVipPage and request code 1110; otherwise logout starts no screen and the account button
     * starts login with REQUEST_LOGIN.
     */
    private boolean isVipPage;

    /**
     * Seconds from the latest server time to the expiry. The time callback writes it and
     * updateVipDays reads it on the UI thread.
     */
    private long remainingSeconds = 0;

    @Override
    public UserAccountBinding createBinding() {
        return UserAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        this.showPageLoading();
        if (getIntent() != null) {
            isVipPage = getIntent().getBooleanExtra("isVipPage", false);
            this.applyBlurFromCache();
            String headUrl = TokenStore.getStoredValue("avatar");
            String name = TokenStore.getStoredValue("name");
            String vipDate = TokenStore.getStoredValue("vip_expired_at");
            ImageLoader.loadUrlImageWithPlaceholder(binding.userAvatar, headUrl, R.mipmap.login_logo);
            binding.nameText.setText(Navigator.formatUserName(TokenStore.getStoredValue("id"), name));
            // The countdown starts only for a stored expiry that is non-empty and not "0"; in
            // every other case all VIP views are hidden.
            if (this.isVip() && !"".equals(vipDate) && vipDate != null && !"0".equals(vipDate)) {
                binding.vipIcon.setVisibility(View.VISIBLE);
                binding.cancelVipText.setVisibility(View.VISIBLE);
                this.startCountdown(Long.parseLong(vipDate));
            } else {
                binding.vipText.setVisibility(View.GONE);
                binding.vipIcon.setVisibility(View.GONE);
                binding.cancelVipText.setVisibility(View.GONE);
            }
        }
        this.bindClicks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding code 1091 and finishing passes a completed login on to whoever opened this
        // screen.
        if (resultCode == 1091) {
            setResult(1091);
            finish();
        }
    }

    private void logout() {
        TokenStore.clearUserInfo();
        // HistoryActivity reloads on this code while another activity is current.
        EventBus.getDefault().post(new MessageEvent<>(10905));
        setResult(10905);
        launchLogin();
        finish();
    }

    private void showLogoutDialog(View view) {
        // logout is handed to the dialog as its callback; title and message are set after show.
        ConfirmDialog dialog = new ConfirmDialog(currentActivity, this::logout);
        dialog.show();
        dialog.setTitle(getString(R.string.logout));
        dialog.setMessage(getString(R.string.alert_logout));
    }

    private void onAccountButtonClick(View view) {
        if (isVipPage) {
            launchLogin();
            finish();
        } else startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    private void openQrCode(View view) {
        startActivityByClass(QRActivity.class);
    }

    @SuppressLint("StringFormatMatches")
    private void startCountdown(long expiredTimestamp) {
        RetrofitHelper.getInstance().fetchServerTimeAsync(new TimeCallback() {

            @Override
            public void onTick(long timeInMillis) {
                // For example, an expiry of 1,000,000 and a server time of 999,000,000 ms leave
                // 1,000 seconds.
                remainingSeconds = expiredTimestamp - timeInMillis / 1000;
                runOnUiThread(this::refreshVipDays);
            }

            @Override
            public void onError(Throwable e) {
            }

            private void refreshVipDays() {
                updateVipDays();
            }
        });
    }

    private void updateVipDays() {
        binding.vipText.setVisibility(View.VISIBLE);
        // Integer division: 90,000 s gives daysLeft 1, shown as 2; 7,200 s shows 2 hours. Under 60
        // s, including a negative value once the expiry has passed, the text falls through to one
        // minute.
        long daysLeft = remainingSeconds / 86400;
        long hoursLeft = remainingSeconds / 3600;
        long minutesLeft = remainingSeconds / 60;
        String formatted;
        if (daysLeft >= 1) {
            formatted = (daysLeft + 1) + " " + getString(R.string.day);
        } else if (hoursLeft >= 1) {
            formatted = hoursLeft + " " + getString(R.string.hour);
        } else if (minutesLeft >= 1) {
            formatted = minutesLeft + " " + getString(R.string.minute);
        } else formatted = " " + 1 + getString(R.string.minute);
        // The animation replays on every update.
        Animation animation = AnimationUtils.loadAnimation(currentActivity, R.anim.bg_vip_day_show);
        binding.vipText.startAnimation(animation);
        binding.vipText.setText(String.format(getString(R.string.vip_day), formatted));
    }

    private void launchLogin() {
        if (isVipPage) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isVipPage", true);
            startActivityForResult(intent, 1110);
        }
    }

    private void bindClicks() {
        binding.logoutText.setOnClickListener(this::showLogoutDialog);
        binding.changeAccountText.setOnClickListener(this::onAccountButtonClick);
        binding.cancelVipText.setOnClickListener(this::openQrCode);
    }

}
