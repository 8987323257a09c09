/*
 * Shows the VIP days at once from the stored "vipDay" value, then asks for the user profile. On
 * success it replaces the header user and the days with the fresh values. Errors and message
 * answers leave the stored value on screen.
 */
package cn.vellavio.film.tv.ui.vip;

import android.os.Bundle;

import app.binding.ActivityVipSucceedBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;

import auth.TokenStore;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.UserInfo;

/**
 * Shown when the user is VIP: the header with the user and the membership days left, refreshed
 * from the user profile.
 */
public class SuccessVipActivity extends BaseActivity<ActivityVipSucceedBinding> {

    @Override
    public void onInitData(Bundle savedInstanceState) {
        applyBlurFromCache();
        binding.includeKey.keyIcon.setImageResource(R.drawable.ic_back);
        binding.includeKey.keyName.setText(getString(R.string.back_key));
        binding.includeKey.keyEdit.setText(getString(R.string.back_edit_key));
        showVipDays(TokenStore.getStoredValue("vipDay"));
        RetrofitHelper.getInstance().fetchUserInfo(new RequestCallback() {
            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(String json) {
                UserInfo info = JsonUtils.parseJsonObject(json, UserInfo.class);
                // Each level of the parsed answer is checked, so a partial profile leaves the
                // screen unchanged.
                if (info != null && info.getData() != null && info.getData().getUser() != null) {
                    binding.topBar.setInfo(info.getData().getUser());
                    showVipDays(String.valueOf(info.getData().getUser().getVip_day()));
                }
            }
        });
    }

    private void showVipDays(String days) {
        // The days and the localized word for day are joined with a space and put into the vip_day
        // format, so 30 gives "30 " followed by that word.
        binding.tvVipday.setText(String.format(getString(R.string.vip_day), days + " " + getString(R.string.day)));
    }

    @Override
    public ActivityVipSucceedBinding createBinding() {
        return ActivityVipSucceedBinding.inflate(getLayoutInflater());
    }
}
