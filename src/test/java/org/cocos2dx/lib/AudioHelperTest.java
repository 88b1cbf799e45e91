/*
 * Exercises AudioHelper's static music and sound calls against Robolectric's shadow MediaPlayer
 * and SoundPool, reading the private player and pool by reflection through field(). Before each
 * test, every source is given a 1000 ms length, and release plus clear run so players and sounds
 * from launch or earlier tests don't carry over.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.cocos2dx.cpp.AppTestBase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

public class AudioHelperTest extends AppTestBase {

	@Before
	public void freshPlayers() {
		// 1000 is the track length in ms. The 0 prepare delay makes prepare complete at once.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioHelper.release();
		AudioHelper.clear();
	}

	private static MediaPlayer player() throws Exception {
		// Follows s_instance to m_music and then to its m_mediaPlayer; a missing field throws.
		return field(field(field(AudioHelper.class, "s_instance"), "m_music"), "m_mediaPlayer");
	}

	private static AudioSound sound() throws Exception {
		return field(field(AudioHelper.class, "s_instance"), "m_sound");
	}

	/** Loads the sample and delivers the pool's load callback, as the device would. */
	private static SoundPool loadedSound(int priority) throws Exception {
		AudioHelper.loadSound("beep.wav", priority);
		SoundPool pool = field(sound(), "m_soundPool");
		// Status 0 is SoundPool's success code, marking the sample as ready to play.
		sound().onLoadComplete(pool, 0, 0);
		return pool;
	}

	@Test
	public void musicLoadsPlaysPausesResumesStopsAndReleases() throws Exception {
		AudioHelper.loadMusic("beep.wav");
		MediaPlayer loaded = player();
		assertEquals(State.PREPARED, shadowOf(loaded).getState());

		// After release the old player must be in END; the next play builds a new player, so it is
		// read again below.
		AudioHelper.release();
		assertEquals(State.END, shadowOf(loaded).getState());

		AudioHelper.playMusic("beep.wav");
		MediaPlayer playing = player();
		assertEquals(State.STARTED, shadowOf(playing).getState());
		// Music is expected to loop.
		assertTrue(playing.isLooping());
		AudioHelper.pauseMusic();
		assertEquals(State.PAUSED, shadowOf(playing).getState());
		AudioHelper.resumeMusic();
		assertEquals(State.STARTED, shadowOf(playing).getState());
		AudioHelper.stopMusic();
		assertEquals(State.STOPPED, shadowOf(playing).getState());
	}

	@Test
	public void loadingMusicAgainReleasesTheOldTrack() throws Exception {
		AudioHelper.loadMusic("beep.wav");
		MediaPlayer first = player();
		AudioHelper.loadMusic("beep.wav");
		// The first player must be released, not just replaced.
		assertEquals(State.END, shadowOf(first).getState());
	}

	@Test
	public void playingTheSameMusicKeepsTheTrack() throws Exception {
		AudioHelper.playMusic("beep.wav");
		MediaPlayer playing = player();
		AudioHelper.playMusic("beep.wav");
		// Playing the same path again must keep the same player and leave it started.
		assertSame(playing, player());
		assertEquals(State.STARTED, shadowOf(playing).getState());
	}

	@Test
	public void soundsPlayOnceLoadedAndStopAfterRelease() throws Exception {
		loadedSound(1);
		int stream = AudioHelper.playSound("beep.wav", 1, 0);
		// SoundPool returns 0 when play fails, so a nonzero stream id means the sound played.
		assertNotEquals(0, stream);
		AudioHelper.pauseSound(stream);
		AudioHelper.resumeSound(stream);
		AudioHelper.stopSound(stream);
		AudioHelper.pauseAllSound();
		AudioHelper.resumeAllSound();

		// clear drops loaded sounds, so the same path then plays nothing and returns 0; release
		// has the same effect after a fresh load.
		AudioHelper.clear();
		assertEquals(0, AudioHelper.playSound("beep.wav", 1, 0));

		loadedSound(1);
		AudioHelper.release();
		assertEquals(0, AudioHelper.playSound("beep.wav", 1, 0));
	}

	@Test
	public void soundPriorityZeroFallsBackToTheLoadPriority() throws Exception {
		SoundPool pool = loadedSound(3);
		// Priority 0 falls back to the load priority, 3. Priority 5 is kept, and loop 1 is passed
		// through.
		AudioHelper.playSound("beep.wav", 0, 0);
		AudioHelper.playSound("beep.wav", 5, 1);
		// playedSounds is private in the shadow, so it is read by reflection.
		List<ShadowSoundPool.Playback> played = field(shadowOf(pool), "playedSounds");
		assertEquals(3, played.get(0).priority);
		assertEquals(5, played.get(1).priority);
		assertEquals(1, played.get(1).loop);
	}

	@Test
	public void backgroundPausesAndForegroundResumesMusic() throws Exception {
		AudioHelper.playMusic("beep.wav");
		// Pausing the activity pauses music that is playing, and resuming starts it again.
		controller.pause();
		assertEquals(State.PAUSED, shadowOf(player()).getState());
		controller.resume();
		assertEquals(State.STARTED, shadowOf(player()).getState());

		// Music the game paused or stopped must stay that way across background and foreground.
		AudioHelper.pauseMusic();
		controller.pause();
		controller.resume();
		assertEquals(State.PAUSED, shadowOf(player()).getState());
		AudioHelper.stopMusic();
		controller.pause();
		controller.resume();
		assertEquals(State.STOPPED, shadowOf(player()).getState());

		Field instance = AudioHelper.class.getDeclaredField("s_instance");
		instance.setAccessible(true);
		Object running = instance.get(null);
		// With no instance, both calls must do nothing and not create one. finally restores the
		// old instance for later tests.
		instance.set(null, null);
		try {
			AudioHelper.onEnterBackground();
			AudioHelper.onEnterForeground();
			assertNull(instance.get(null));
		} finally {
			instance.set(null, running);
		}
	}
}
