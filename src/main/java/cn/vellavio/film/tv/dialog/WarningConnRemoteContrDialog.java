/*
 * Shows a full-screen, black-backed prompt while a Bluetooth remote controller is searched for and
 * connected. A scanner is created at construction and again on every show, but the scannerStarted
 * flag stops a second one from starting while one is active. Scanner callbacks switch the view
 * between a searching tip and a connecting or connected status, and a successful connection closes
 * the dialog. Dismissing stops and releases the scanner and clears the flag, so the next show
 * builds a new one.
 */
package cn.vellavio.film.tv.dialog;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import bluetooth.RemoteControllerScanner;

import org.jetbrains.annotations.NotNull;

import app.binding.DialogConnectRemoteBinding;

public class WarningConnRemoteContrDialog extends CommonDialog<DialogConnectRemoteBinding> {

    public RemoteControllerScanner scanner;
    /**
     * True from startScanner until dismiss; prevents creating two scanners for one visible dialog.
     */
    private boolean scannerStarted;
    private final Context context;
    private static String logTag = WarningConnRemoteContrDialog.class.getSimpleName();

    public WarningConnRemoteContrDialog(@NonNull @NotNull Context context) {
        super(context, R.style.DialogStyle_BG_BLACK);
        this.context = context;

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        linearParams.height = ScreenUtils.getScreenHeight();
        linearParams.width = ScreenUtils.getScreenWidth();
        binding.getRoot().setLayoutParams(linearParams);
        startScanner();

        setOnDismissListener(this::onDismissed);
        setOnShowListener(this::onShown);

    }

    private void startScanner() {
        if (scannerStarted) {
            return;
        }
        scannerStarted = true;
        scanner = new RemoteControllerScanner(context, new RemoteControllerScanner.RemoteScanCallback() {
            @Override
            public void onScanningStarted() {
                Log.d(logTag, "onScanningStarted: ");
                showSearching();
            }

            @Override
            public void onConnectFailed(BluetoothDevice btDev) {
                showSearching();
            }

            @Override
            public void onConnected(BluetoothDevice btDev) {
                binding.linkingLayout.setVisibility(View.VISIBLE);
                binding.linkTips.setVisibility(View.GONE);
                try {
                    binding.remoteState.setText(context.getString(R.string.connected));
                    // Connecting closes the prompt, and the dismiss listener then stops and
                    // releases the scanner. Exceptions from setting the text or dismissing are
                    // only printed.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onConnecting(BluetoothDevice btDev) {
                binding.linkingLayout.setVisibility(View.VISIBLE);
                binding.linkTips.setVisibility(View.GONE);
                binding.remoteState.setText(context.getString(R.string.connecting_remote));
            }

        });
    }

    private void onDismissed(DialogInterface dialog) {
        scanner.stopScanning();
        scanner.release();
        scannerStarted = false;
    }

    private void onShown(DialogInterface dialog) {
        startScanner();
    }

    private void showSearching() {
        binding.remoteState.setText(context.getResources().getString(R.string.searching_remote));
        binding.linkingLayout.setVisibility(View.GONE);
        binding.linkTips.setVisibility(View.VISIBLE);
    }

    @Override
    public DialogConnectRemoteBinding createBinding() {
        return DialogConnectRemoteBinding.inflate(getLayoutInflater());
    }

}
