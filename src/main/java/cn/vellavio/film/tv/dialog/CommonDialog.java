package cn.vellavio.film.tv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;

import app.util.DensityAdapter;

/**
 * Common dialog class
 */
public abstract class CommonDialog<VB extends ViewBinding> extends Dialog {
    public VB binding;
    public int gravity;
    public int offset;


    public CommonDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    /**
     * Create the binding, adapt density and set the content view
     */
    private void initBinding(Context context) {
        // This runs from the superclass constructor, before subclass field initializers, so
        // createBinding must not rely on subclass fields.
        binding = createBinding();
        try {
            System.out.println("LoadingTransDialog   context    " + context);
            // The cast needs an Activity. Any other context throws here, which skips density
            // adaptation, but the content view is still set.
            DensityAdapter.adaptDensity(App.getAppInstance(), (Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(binding.getRoot());
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // This must come before setContentView in initBinding, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If createBinding or setContentView throws, the exception is passed on to the caller.
        initBinding(context);
    }

    public abstract VB createBinding();

}
