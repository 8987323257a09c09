/*
 * Full-screen yes/no alert with a title, a message and button texts. The short constructor only
 * wires the buttons, so callers fill the texts through the setters. The long constructor fills the
 * title, message and confirm text and hides the cancel button until showCancelButton() reveals it.
 * Confirm runs the listener captured at construction, and cancel runs the optional cancel
 * listener.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.dialog.CommonDialog;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;


import app.binding.DialogAlertBinding;

public class ConfirmDialog extends CommonDialog<DialogAlertBinding> {

    /**
     * Set only through setCancelListener(). While it is null, cancel just dismisses.
     */
    private CancelListener cancelListener;

    private ConfirmListener confirmListener;

    public ConfirmDialog(@NonNull Context context, ConfirmListener listener) {
        super(context, R.style.DialogStyle_BG_F51C2128);
        init(context, listener);
    }

    private void init(Context context, ConfirmListener listener) {

        FrameLayout.LayoutParams layoutParams =
                ((FrameLayout.LayoutParams) binding.getRoot().getLayoutParams());
        layoutParams.height = ScreenUtils.getScreenHeight();
        layoutParams.width = ScreenUtils.getScreenWidth();
        binding.getRoot().setLayoutParams(layoutParams);

        confirmListener = listener;
        // The click lambda captures the listener passed to the constructor.
        binding.tvYes.setOnClickListener(v -> onConfirmClicked(listener, v));
        binding.tvNo.setOnClickListener(v -> onCancelClicked(v));
    }

    private void onConfirmClicked(ConfirmListener listener, View v) {
        // With a null listener the yes button does nothing and the dialog stays open. A listener
        // that throws has its exception printed, and the dialog is still dismissed.
        if (listener != null) {
            try {
                listener.onConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        }
    }

    private void onCancelClicked(View v) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        // Cancel always closes the dialog, with or without a listener.
        dismiss();
    }


    @Override
    public DialogAlertBinding createBinding() {
        return DialogAlertBinding.inflate(getLayoutInflater());
    }

    /**
     * 设置内容
     *
     * @param title 内容
     */
    public void setMessage(String title) {
        binding.tvAlert.setText(title);
    }

    /**
     * 设置确认按钮监听器
     *
     * @param listener 监听器
     */
    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * 启用取消按钮并设置文字
     *
     * @param text 文字
     */
    public void showCancelButton(String text) {
        binding.tvNo.setText(text);
        binding.tvNo.setVisibility(View.VISIBLE);
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    /**
     * 设置标题，此为弹窗的主标题
     *
     * @param title 标题内容
     */
    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * 设置确认按钮文字
     *
     * @param text 文字
     */
    public void setConfirmText(String text) {
        binding.tvYes.setText(text);
    }

    public ConfirmDialog(
            @NonNull Context context,
            String title,
            String content,
            String confirmText,
            ConfirmListener listener) {

        super(context, R.style.DialogStyle_BG_F51C2128);
        init(context, listener);

        binding.tvTitle.setText(title);
        binding.tvAlert.setText(content);
        binding.tvYes.setText(confirmText);
        // Hidden by default in this form, and showCancelButton() makes it visible again.
        binding.tvNo.setVisibility(View.GONE);

    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
