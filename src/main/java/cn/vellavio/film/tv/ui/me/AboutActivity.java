/*
 * Shows the installed version name and, when the update dialog holds a higher version code and a
 * non-null update message, reveals an update tag. Taps on the two policy texts open
 * UserAgreementActivity with a "type" extra of 0 or 1. A tap on the version text runs an update
 * check and shows a "newest version" toast when CheckVersionApps.checkForUpdate returns false.
 */
package cn.vellavio.film.tv.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.AboutBinding;
import app.util.AppUtils2;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.extentions.CheckVersionApps;
import cn.vellavio.film.tv.ui.me.dialog.AppUpdateDialog;

public class AboutActivity extends BaseActivity<AboutBinding> {

    private void checkVersion() {
        // A false result is read as "already up to date", so the only feedback is the toast; a
        // true result adds nothing here.
        if (!CheckVersionApps.checkForUpdate(this)) {
            showToast(getString(R.string.newest_version));
        }
    }

    private void openAgreement(Intent intent, View view) {
        // The privacy handler reuses this same Intent, but each putExtra replaces "type", so the
        // started screen always gets the value for the text just tapped.
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    private void openPrivacyPolicy(Intent intent, View view) {
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void onCheckUpdateClick(View view) {
        checkVersion();
    }

    private void bindClickListeners() {
        // A single Intent serves both policy texts; only its "type" extra differs per click, as
        // set in openAgreement (0) and openPrivacyPolicy (1).
        Intent intent = new Intent(this, UserAgreementActivity.class);
        binding.userAgreementText.setOnClickListener(view -> openAgreement(intent, view));
        binding.privacyPolicyText.setOnClickListener(view -> openPrivacyPolicy(intent, view));
        binding.versionText.setOnClickListener(this::onCheckUpdateClick);
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        showPageLoading();
        binding.versionText.setText(
                String.format(getString(R.string.version), AppUtils2.getVersionName())
        );

        // Both checks must pass: for example a stored code of 12 against an installed 11 still
        // leaves the tag hidden if updateMessage is null.
        if (AppUpdateDialog.errorCode > AppUtils2.getVersionCode()) {
            if (AppUpdateDialog.updateMessage != null) {
                binding.updateTagText.setVisibility(View.VISIBLE);
            }
        }

        bindClickListeners();
        showPageLoading();
    }

    @Override
    public AboutBinding createBinding() {
        return AboutBinding.inflate(getLayoutInflater());
    }
}
