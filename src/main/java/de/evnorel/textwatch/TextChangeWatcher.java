/*
 * Adapts the platform TextWatcher to TextChangeListener. Each text change is passed on as the
 * field's whole current text, and the before and after callbacks do nothing.
 */
package de.evnorel.textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class TextChangeWatcher implements TextWatcher
{

    private final EditText editText;
    private final TextChangeListener listener;

    public TextChangeWatcher(EditText editText, TextChangeListener listener)
    {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count)
    {
        // s holds the entire current text, not only the changed range; typing "b" after "a"
        // delivers "ab".
        listener.onTextChange(s.toString());
    }

}
