/*
 * Full-screen dialog asking the user to accept the user agreement. Agreeing records acceptance in
 * SmartPreferences, runs the optional confirm callback and closes the dialog. Declining terminates
 * the process, and the agreement link opens UserAgreementActivity. Initial focus goes to the agree
 * button.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.dialog.CommonDialog;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.ui.me.UserAgreementActivity;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import app.binding.UserAgreementDialogBinding;

public class AgreementDialog extends CommonDialog<UserAgreementDialogBinding> {

    /**
     * May be null, and onAgreeClicked checks it before calling.
     */
    public ConfirmDialog.ConfirmListener confirmListener;

    public AgreementDialog(@NonNull Context context, ConfirmDialog.ConfirmListener listener) {
        super(context, R.style.DialogStyle_BG_F51C2128);
        this.confirmListener = listener;

        // The cast requires the root's layout params to be FrameLayout params. Any other type
        // throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams =
                ((FrameLayout.LayoutParams) binding.getRoot().getLayoutParams());
        layoutParams.height = ScreenUtils.getScreenHeight();
        layoutParams.width = ScreenUtils.getScreenWidth();
        binding.getRoot().setLayoutParams(layoutParams);

        binding.yesText.requestFocus();
        binding.contentText.setTextColor(context.getResources().getColor(R.color.color_cc));

        bindListeners();
    }

    private void onAgreeClicked(View v) {
        // The acceptance is stored before the callback runs, so it persists even if the callback
        // throws. That exception is printed, and the dialog still closes.
        SmartPreferences.getInstance(getContext()).setAgreeUserPolicy(true);
        if(confirmListener!=null){
            try {
                confirmListener.onConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    private void onExitClicked(View v) {
        // Exits the whole process, not just the dialog.
        System.exit(0);
    }

    private void onUserAgreementClicked(View v) {
        // The intent is built with the application context but started from the clicked view's
        // context.
        v.getContext().startActivity(new Intent(App.appContext, UserAgreementActivity.class));
    }

    private void bindListeners() {
        binding.yesText.setOnClickListener(this::onAgreeClicked);
        binding.noText.setOnClickListener(this::onExitClicked);
        binding.userAgreementText.setOnClickListener(this::onUserAgreementClicked);
    }

    @Override
    public UserAgreementDialogBinding createBinding() {
        return UserAgreementDialogBinding.inflate(getLayoutInflater());
    }
}
