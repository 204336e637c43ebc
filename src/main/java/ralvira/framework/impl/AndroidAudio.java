/*
 * Plays short effects through one shared SoundPool. The constructor ties the device volume keys to
 * the music stream and builds a pool of at most 20 streams. newSound loads an asset into that pool
 * and wraps the sound id it returns.
 */
package ralvira.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import ralvira.framework.Audio;
import ralvira.framework.Sound;

/**
 * Sound effects on one SoundPool, each loaded from an uncompressed asset.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Sound newSound(String fileName) {
		// The descriptor is closed once load returns, and a missing asset becomes an unchecked
		// error.
		try (AssetFileDescriptor afd = assets.openFd(fileName)) {
			return new AndroidSound(soundPool, soundPool.load(afd, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
