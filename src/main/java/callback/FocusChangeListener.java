package callback;

import android.view.View;

/**
 * Extra focus callback of the TV widgets. Being a subtype of View.OnFocusChangeListener, a lambda
 * cast to it picks the widgets' own overload, which keeps the widget's focus effect.
 */
public interface FocusChangeListener extends View.OnFocusChangeListener {
}
