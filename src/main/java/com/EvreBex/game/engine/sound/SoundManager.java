/*
 * One shared player for all game audio: short effects go through a SoundPool of up to eight
 * streams, while background music and the magnetic loop each use their own looping MediaPlayer
 * prepared from assets. Build it through getInstance so the enum's sound ids match this pool.
 */
package com.EvreBex.game.engine.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class SoundManager {
private static SoundManager instance;

private Context context;
	
private SoundPool pool;

private MediaPlayer backgroundPlayer;
private MediaPlayer magneticPlayer;
	
public SoundManager(Context context) {
	this.pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0/* unused const. */);
	// Keeping the application context avoids holding on to the calling activity.
	this.context = context.getApplicationContext();
	
	// load sound effect into the SoundPool.
	SoundEffect[] valueArray = SoundEffect.values();
	for (int i = 0; i < valueArray.length; i += 1) {
		SoundEffect effect = valueArray[i];
		// The third argument is the load priority; the id returned is stored on the constant for
		// playSoundEffect.
		effect.setSoundId(this.pool.load(this.context, effect.getResourceId(), i));
	}

	try {
		AssetFileDescriptor fd = context.getAssets().openFd("bgm.mp3");
		this.backgroundPlayer = new MediaPlayer();
		this.backgroundPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		fd.close();
		this.backgroundPlayer.setLooping(true);
		this.backgroundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.backgroundPlayer.prepare();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	try {
		AssetFileDescriptor fd = context.getAssets().openFd("magnetic.ogg");
		this.magneticPlayer = new MediaPlayer();
		this.magneticPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		fd.close();
		this.magneticPlayer.setLooping(true);
		this.magneticPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.magneticPlayer.prepare();
	} catch (IOException e) {
		e.printStackTrace();
	}
}

public static SoundManager getInstance(Context context) {
	if (instance == null) {
		// Only the first call's context builds the manager; later contexts are ignored.
		synchronized (SoundManager.class) {
			if (instance == null) {
				instance = new SoundManager(context);
			}
		}
	}
	return instance;
}

public void playBackground() {
	try {
		if (!this.backgroundPlayer.isPlaying()) {
			this.backgroundPlayer.start();
		}
	} catch (IllegalStateException e) {
		e.printStackTrace();
	}
}

public void playMagnetic() {
	try {
		if (!this.magneticPlayer.isPlaying()) {
			this.magneticPlayer.start();
		}
	} catch (IllegalStateException e) {
		e.printStackTrace();
	}
}

public void playSoundEffect(SoundEffect effect) {
	this.pool.play(effect.getSoundId(), 1, 1, 1, 0/* play at most once */, 1f);
}

public void stopBackground() {
	if (this.backgroundPlayer.isPlaying()) {
		// pause, not stop, so the next play resumes the track without preparing again.
		this.backgroundPlayer.pause();
	}
}

public void stopMagnetic() {
	if (this.magneticPlayer.isPlaying()) {
		this.magneticPlayer.pause();
	}
}

}
