/*
 * Starts the shake loop when the shake sample finishes loading after the dice have already begun
 * shuffling, because onStateChanged may have tried to play it before loading completed.
 */
package de.evnorel.games.dice.normal;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
	final NormalFragment fragment;

	SoundLoadListener(NormalFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId,
	    int status)
	{
		String.format("completed loading sample %d, status %d", sampleId,
		    status);

		new StringBuilder("is shuffling? ").append(fragment.shuffling);
		new StringBuilder("is shake sample? ").append(sampleId == fragment.shakeSoundId);
		new StringBuilder("have sound? ").append(fragment.isSoundAllowed());

		// Only the shake sample matters here, since the pour sound is played only on landing.
		if (sampleId == fragment.shakeSoundId && fragment.shuffling
		    && fragment.isSoundAllowed()) {
			fragment.playShakeSound();
		}
	}
}
