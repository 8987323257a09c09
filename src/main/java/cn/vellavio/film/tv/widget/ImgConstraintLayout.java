/*
 * Zooms itself slightly while it holds focus, and can send the D-pad up key straight to a tab
 * view.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

public class ImgConstraintLayout  extends ConstraintLayout implements View.OnFocusChangeListener{
    private View tabView;

    public ImgConstraintLayout(Context context) {
        this(context, null);
    }

    public ImgConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // All three constructors end here, so the listener is set however the view is created.
        super(context, attrs, defStyleAttr);
        initFocusListener(context);
    }

    private void initFocusListener(Context context){
        // Registers itself as its own listener. A later setOnFocusChangeListener replaces it and
        // the focus zoom stops.
        this.setOnFocusChangeListener(this);
        System.out.println("ImgConstraintLayout   "+ this.getOnFocusChangeListener());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        System.out.println( "v  "+v+"   has focus  "+hasFocus);
        if(v!=null){
            // Gaining focus animates the view to 105% of its size and losing it animates back to
            // 100%, so the tile grows and shrinks smoothly rather than jumping.
            if(hasFocus){
                //图片缩放
                ViewCompat.animate(v).scaleX(1.05f).scaleY(1.05f).start();
            }else{
                ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).start();
            }
        }
    }

    /** D-pad up from this tile goes to tabView (the page's tab row) when one is set. */
    public void setTabView(View tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a tab view is set, every up-key press is handled here and never reaches child
        // views, and the result of requestFocus decides whether the event counts as handled. Key
        // releases pass through as usual.
        if (tabView != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return tabView.requestFocus();
        }
        return super.dispatchKeyEvent(event);
    }

    public void reserved() {

    }
}
