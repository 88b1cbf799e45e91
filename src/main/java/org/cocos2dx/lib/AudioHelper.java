/*
 * A process-wide singleton front for game audio. Short effects go through one AudioSound, which
 * wraps a SoundPool, and background music goes through one AudioMusic, which wraps a single
 * MediaPlayer. getInstance creates the instance and both players, and most other static methods
 * use the shared instance directly, so getInstance must run first. Load and play calls rebuild a
 * missing player on demand, while pause, resume and stop calls are skipped when it is absent.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class AudioHelper {
	/**
	 * Created lazily by getInstance and then shared by every static method.
	 */
	private static AudioHelper s_instance = null;
	
	private AudioSound m_sound = null;
	private AudioMusic m_music = null;
	/**
	 * Set by onEnterBackground and read by onEnterForeground.
	 */
	private boolean m_musicPausedInBackground = false;
	
	private AudioHelper() {}
	
	/**
	 * Releases the current pool and puts a fresh, empty AudioSound in its place. Every loaded
	 * sample and id is dropped, and music is left untouched.
	 */
	public static void clear() {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.release();
		}
		s_instance.m_sound = new AudioSound();
	}
	
	/**
	 * Builds the instance and both players on the first call; later calls return the same object.
	 */
	public static AudioHelper getInstance() {
		if (s_instance == null) {
			s_instance = new AudioHelper();
			s_instance.init();
		}
		
		return s_instance;
	}
	
	private void init() {
		initSound();
		initMusic();
	}
	
	private void initMusic() {
		if (m_music == null) {
			m_music = new AudioMusic();
		}
	}
	
	private void initSound() {
		if (m_sound == null) {
			m_sound = new AudioSound();
		}
	}
	
	/**
	 * initMusic rebuilds the music player after release() has set it to null.
	 */
	public static void loadMusic(String name) {
		s_instance.initMusic();
		s_instance.m_music.load(name);
	}
	
	public static void loadSound(String name, int priority) {
		s_instance.initSound();
		s_instance.m_sound.load(name, priority);
	}
	
	static void logDebug(String msg) {
		Log.d("KingShooter", msg);
	}
	
	public static void onEnterBackground() {
		if (s_instance == null) {
			return;
		}
		
		if (s_instance.m_sound != null) {
			s_instance.m_sound.autoPause();
		}
		
		if (s_instance.m_music != null) {
			// Only music that is playing is paused here, and only that is resumed in
			// onEnterForeground; music the game paused or stopped stays so.
			s_instance.m_musicPausedInBackground = s_instance.m_music.isPlaying();
			if (s_instance.m_musicPausedInBackground) {
				s_instance.m_music.pause();
			}
		}
	}
	
	public static void onEnterForeground() {
		if (s_instance == null) {
			return;
		}
		
		if (s_instance.m_sound != null) {
			s_instance.m_sound.autoResume();
		}
		
		if (s_instance.m_music != null && s_instance.m_musicPausedInBackground) {
			s_instance.m_music.resume();
		}
	}
	
	/**
	 * Uses the same autoPause as backgrounding, which pauses every active effect stream at once.
	 */
	public static void pauseAllSound() {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.autoPause();
		}
	}
	
	public static void pauseMusic() {
		if (s_instance.m_music != null) {
			s_instance.m_music.pause();
		}
	}
	
	public static void pauseSound(int id) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.pause(id);
		}
	}
	
	public static void playMusic(String name) {
		s_instance.initMusic();
		
		s_instance.m_music.play(name);
	}
	
	/**
	 * Returns the SoundPool stream id, or 0 when nothing played; pauseSound, resumeSound and
	 * stopSound take that id.
	 */
	public static int playSound(String name, int priority, int loop) {
		s_instance.initSound();
		
		return s_instance.m_sound.play(name, priority, loop);
	}
	
	/**
	 * Music is released and nulled, so the next load or play builds a new player. The AudioSound
	 * object stays with its pool released, so sound calls do nothing until clear() replaces it.
	 */
	public static void release() {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.release();
		}
		
		if (s_instance.m_music != null) {
			s_instance.m_music.release();
			s_instance.m_music = null;
		}
	}
	
	public static void resumeAllSound() {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.autoResume();
		}
	}
	
	public static void resumeMusic() {
		if (s_instance.m_music != null) {
			s_instance.m_music.resume();
		}
	}
	
	public static void resumeSound(int id) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.resume(id);
		}
	}
	
	public static void stopMusic() {
		if (s_instance.m_music != null) {
			s_instance.m_music.stop();
		}
	}
	
	public static void stopSound(int id) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.stop(id);
		}
	}
}
