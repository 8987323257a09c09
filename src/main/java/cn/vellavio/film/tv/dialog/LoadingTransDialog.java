package cn.vellavio.film.tv.dialog;

import android.content.Context;

import app.binding.ProgressDialogBinding;

/**
 * A transparent dialog with the progress indicator, shown while a screen waits for a request.
 */
public class LoadingTransDialog extends CommonDialog<ProgressDialogBinding> {

    public LoadingTransDialog(Context context) {
        super(context, cn.vellavio.film.tv.R.style.DialogStyle_BG_TRANS);
    }

    @Override
    public ProgressDialogBinding createBinding() {
        return ProgressDialogBinding.inflate(getLayoutInflater());
    }
}
