package de.evnorel.seekbar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A Preference with a slider to choose a value within a defined range
 */
public abstract class SeekBarPreference extends DialogPreference implements
        SeekBar.OnSeekBarChangeListener
{

    private TextView valueView;
    private TextView messageView;
    private SeekBar seekBar;

    /** The message shown in the dialog. */
    public String message;

    /**
     * The increment of values when selecting them using the keyboard, set to 1
     * by default
     */
    protected int keyIncrement = 1;

    /** The lowest possible value of the preference. */
    public int minValue;
    /** The largest possible value of the preference. */
    public int maxValue;

    /** The current value of the preference. */
    public int currentValue;

    public final SharedPreferences preferences;

    /**
     * Instantiate a new SeekBarPreference.
     */
    public SeekBarPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        setDialogLayoutResource(SeekBarLayoutRes.seek_bar_preference);
    }

    @Override
    protected View onCreateDialogView()
    {
        View view = super.onCreateDialogView();

        messageView = (TextView) view
                .findViewById(SeekBarRes.seekbar_preference_message);
        seekBar = (SeekBar) view
                .findViewById(SeekBarRes.seekbar_preference_seekbar);
        valueView = (TextView) view
                .findViewById(SeekBarRes.seekbar_preference_current_value);

        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(Math.min(currentValue, maxValue - minValue));
        seekBar.setKeyProgressIncrement(keyIncrement);
        valueView.setText(formatValue(seekBar.getProgress()));
        return view;
    }

    public abstract String formatValue(int progress);

    @Override
    public void onProgressChanged(SeekBar seek, int newValue,
            boolean fromTouchOrKeys)
    {
        if (valueView != null) {
            valueView.setText(formatValue(newValue));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek)
    {
        // unused
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek)
    {
        // unused
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // only save values when pressing ok
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int value = seekBar.getProgress();
            if (currentValue != value) {
                currentValue = value;
                // store the value in the preferences
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(getKey(), minValue + currentValue);
                editor.commit();
            }
        }
    }
}
