package cn.vellavio.film.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.vellavio.film.tv.R;

/**
 * Dialog of tips
 */
public class TipsDialog extends Dialog {
    private static final String TAG = TipsDialog.class.getSimpleName();
    private TextView messageView;
    private String message;

    /**
     * Create a tips dialog box
     * and set that it can be canceled if you touch outside the dialog.
     * Apply the style LoginDialogStyle
     */
    public TipsDialog(Context context) {
        super(context, R.style.LoginDialogStyle);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Show message using textview
     */
    public void setMessage(String message) {
        // messageView is null before onCreate, so the message is kept and shown by onCreate.
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * When creating tipsdialog, set window feature and settings
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set dialog layout
        setContentView(R.layout.dialog_tips);
        Window mWindow = this.getWindow();

        // set dialog window attributes
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();

        layoutParams.gravity = Gravity.CENTER;
        // An alpha of 0.8f draws the whole dialog window at 80% opacity, text included.
        layoutParams.alpha = 0.8f;

        mWindow.setAttributes(layoutParams);

        // Show the network error message
        messageView = findViewById(R.id.tv_msg);
        String networkError = getContext().getString(R.string.network_error);
        // On creation the dialog shows a message set earlier, else the network error text.
        // Calling setMessage afterwards replaces it.
        setMessage(message != null ? message : networkError);
    }


}
