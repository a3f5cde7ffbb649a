/*
 * Speaks the first two die values captured at construction, such as "3, 5", adding them to the
 * speech queue rather than interrupting it.
 */
package de.evnorel.games.dice.normal;

import android.speech.tts.TextToSpeech;

import java.util.List;

final class SpeakRollsTask implements Runnable
{
	final NormalFragment fragment;
	List numbers;

	SpeakRollsTask(NormalFragment fragment)
	{
		this.fragment = fragment;
		this.numbers = fragment.diceView.getNumbers();
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void run()
	{
		// The list must hold at least two values.
		String s1 = String.valueOf(numbers.get(0));
		String s2 = String.valueOf(numbers.get(1));
		fragment.tts.speak(s1 + ", " + s2, TextToSpeech.QUEUE_ADD, null);
	}
}
