/*
 * Shows or hides the soft keyboard through the context's input method service.
 */
package mtc.android.drill.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void showKeyboard(Context context, View view) {
        inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // Hiding is addressed by the view's window token. Flags 0 hides the keyboard even if it
        // was shown explicitly.
        inputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
