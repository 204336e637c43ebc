/*
 * Wraps one sound loaded into a SoundPool and plays it once, unlooped and at normal rate, at the
 * given volume on both channels.
 */
package ralvira.framework.impl;

import android.media.SoundPool;

import ralvira.framework.Sound;

public class AndroidSound implements Sound {
	int soundId;
	SoundPool soundPool;

	AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
