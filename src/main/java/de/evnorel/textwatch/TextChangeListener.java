package de.evnorel.textwatch;

/**
 * An interface to define callbacks when the text of an editable text field
 * changes.
 */
public interface TextChangeListener
{

    public void onTextChange(String text);

}
