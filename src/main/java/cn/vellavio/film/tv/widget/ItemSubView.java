/*
 * Tile for a sub-bar that inflates its layout through a view binding and fills background, icon
 * and title from XML attributes. Click and focus listeners set on the tile are stored rather than
 * registered. The binding root's own events are forwarded to them, so callers receive the inner
 * root view as the event source. setData and setBg later swap the background image by URL, falling
 * back to the attribute background. A press of up or back hands focus to the tab view set through
 * setmTabView.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.vellavio.film.tv.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ItemSubbarLayoutBinding;

import common.ImageLoader;

public class ItemSubView extends FrameLayout {
    private static String TAG = "ItemSubView";
    public View.OnClickListener clickListener;
    public View.OnFocusChangeListener focusListener;


    private ItemSubbarLayoutBinding binding;
    private int defaultBgResId;


    public ItemSubView(@NonNull Context context) {
        this(context, null);
    }

    public ItemSubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSubView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be bound before attributes are applied, because applyAttributes writes into
        // the binding.
        bindViews();
        applyAttributes(context, attrs);
    }

    private void bindViews() {
        binding = ItemSubbarLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Whatever listener the root already had is captured once here and still called after the
        // external one.
        OnFocusChangeListener originalListener = binding.getRoot().getOnFocusChangeListener();
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            dispatchFocus(originalListener, v, hasFocus);
        });
        binding.getRoot().setOnClickListener(v -> dispatchClick(v));
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubbarItem);
        if (typedArray == null) {
            return;
        }

        try {
            // Attributes are read by raw index within SubbarItem; 0 means the attribute is absent.
            defaultBgResId = typedArray.getResourceId(3, 0);
            if (defaultBgResId != 0) {
                // When index 3 names a resource it is loaded into ivBgTrans; otherwise ivBgSubbar
                // gets the default horizontal background.
                ImageLoader.loadResourceDrawable(binding.ivBgTrans, defaultBgResId);
            } else {
                ImageLoader.loadResourceDrawable(binding.ivBgSubbar, R.mipmap.default_bg_horizontal);
            }

            int iconResId = typedArray.getResourceId(5, 0);
            // A missing icon gives resource id 0, which clears the icon's background.
            binding.ivIcon.setBackgroundResource(iconResId);
            String title = typedArray.getString(1);
            binding.tvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the array is returned even when loading throws.
            typedArray.recycle();
        }
    }

    private void dispatchFocus(OnFocusChangeListener selfListener, View v, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }

        if (selfListener != null) {
            selfListener.onFocusChange(v, hasFocus);
        }
    }

    private void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Without a tab view these keys fall back to normal dispatch.
                if (tabView != null) {
                    tabView.requestFocus();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void setData(String top, String topTitle, String title) {
        if (!"".equals(top)) {
            ImageLoader.loadUrlSimple(binding.ivBgSubbar, top);
        } else {
            // An empty URL shows the attribute background instead; if none was set, the id is 0
            // and the background is cleared.
            binding.ivBgSubbar.setBackgroundResource(defaultBgResId);
        }

        binding.tvName.setText(topTitle);
        binding.tvDesc.setText(title);
    }

    public void setBg(String top) {
        if (!"".equals(top)) {
            ImageLoader.loadUrlSimple(binding.ivBgSubbar, top);
        } else {
            binding.ivBgSubbar.setBackgroundResource(defaultBgResId);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    private View tabView;

    public void setmTabView(View tabView) {
        this.tabView = tabView;
    }
}
