/*
 * Receives the speech engine's initialisation status, which onInit ignores.
 */
package de.evnorel.games.dice.normal;

import android.speech.tts.TextToSpeech;

final class TtsInitListener implements TextToSpeech.OnInitListener
{
	final NormalFragment fragment;

	TtsInitListener(NormalFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onInit(int status)
	{
	}
}
