/*
 * Dialog with close, clear-all-data and clear-cache actions tied to a data key. Construction logs
 * the cache size through CacheUtil. Each clear action opens a ConfirmDialog, and the settings
 * dialog closes at once instead of waiting for the answer.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.dialog.CommonDialog;
import cn.vellavio.film.tv.utils.CacheUtil;

import androidx.annotation.NonNull;


import app.binding.DialogClearAppDataBinding;

public class SettingsDialog extends CommonDialog<DialogClearAppDataBinding> {

    private final String dataKey;
    private Context context;

    public SettingsDialog(@NonNull Context context, String dataKey) {
        super(context);
        this.context = context;
        this.dataKey = dataKey;
        initStorage();
        bindListeners();
    }

    private void initStorage() {
        CacheUtil.logAppCacheSize(context, this.dataKey);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void clearAllData(){
        // Runs only from the ConfirmDialog's confirm button, passing the key given at
        // construction.
        CacheUtil.clearPackageData(this.dataKey);
    }

    private void onClearAllDataClicked(View v) {
        new ConfirmDialog(context,
                context.getString(R.string.clear_all_data),
                context.getString(R.string.tips_clear_all_data),
                context.getString(R.string.confirm),
                this::clearAllData).show();
        // This dialog closes right after showing the confirmation. The confirmation still calls
        // back into this object, which is why the key stays available.
        dismiss();
    }

    private void clearCache(){
        CacheUtil.doNothingWithString(dataKey);
    }

    private void onClearCacheClicked(View view) {
        // No title, message or button text is set on this confirmation, unlike the clear-all-data
        // path.
        new ConfirmDialog(context, this::clearCache).show();
        dismiss();
    }

    private void bindListeners() {
        binding.noButton.setOnClickListener(this::onCloseClicked);
        binding.clearAllData.setOnClickListener(this::onClearAllDataClicked);
        binding.clearCache.setOnClickListener(this::onClearCacheClicked);
    }

    @Override
    public DialogClearAppDataBinding createBinding() {
        return DialogClearAppDataBinding.inflate(getLayoutInflater());
    }
}
