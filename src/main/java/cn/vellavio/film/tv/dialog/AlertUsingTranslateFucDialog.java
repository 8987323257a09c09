package cn.vellavio.film.tv.dialog;

import android.content.Context;
import android.view.View;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.binding.AlertTranslateDialogBinding;

/**
 * Dialog that turns off the translate alert preference when clicked
 */
public class AlertUsingTranslateFucDialog extends CommonDialog<AlertTranslateDialogBinding> {


    /**
     * Alert dialog constructor
     */
    public AlertUsingTranslateFucDialog(@NonNull @NotNull Context context) {
        super(context, R.style.DialogStyle_BG_TRANS);
        // The binding already exists here because the super constructor creates it. A click
        // anywhere on the root closes the dialog.
        binding.getRoot().setOnClickListener(view -> onRootClick(context, view));
    }

    /**
     * If we click on the root, we save the preference and dismiss the dialog.
     */
    private void onRootClick(Context context, View view) {
        // The flag is stored in preferences, so the dialog's first-show state persists beyond this
        // instance.
        SmartPreferences.getInstance(context).setFirstShowTransferDialog(false);
        dismiss();
    }


    @Override
    public AlertTranslateDialogBinding createBinding() {
        return AlertTranslateDialogBinding.inflate(getLayoutInflater());
    }
}
