/*
 * Plays one looping background track from the "Sounds/" assets through a single MediaPlayer,
 * keeping the loaded file name in m_name. load opens the asset, replaces any earlier player, sets
 * it up for game music and prepares it synchronously. play reloads and starts the track unless
 * that same track is already playing. Failures are logged, not thrown.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

public class AudioMusic {
	private MediaPlayer m_mediaPlayer = null;
	private String m_name = null;
	
	public static void logDebug(String msg) {
		Log.d("KingShooter", "error: " + msg);
	}
	
	public AudioMusic() {}
	
	public void load(String name) {
		AssetFileDescriptor descriptor = null;
		try {
			
			// openFd throws when the asset cannot be opened, which sends control to the catch
			// block.
			descriptor = Cocos2dxActivity.getContext().getAssets().openFd("Sounds/" + name);
			
			if (descriptor != null) {
				m_name = name;
				
				// A track loaded before is dropped, so only one MediaPlayer exists at a time.
				if (m_mediaPlayer != null) {
					m_mediaPlayer.release();
				}
				m_mediaPlayer = new MediaPlayer();
				
				// AudioAttributes needs API 21; the legacy stream type is still set on every
				// version.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					AudioAttributes attrs = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).setUsage( AudioAttributes.USAGE_GAME ).build();
					m_mediaPlayer.setAudioAttributes(attrs);
				}			
				
				m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				m_mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				// The descriptor is closed once its offset and length have been handed to the
				// player.
				descriptor.close();
				
				// prepare blocks until the track is ready, so play can call start straight after
				// load.
				m_mediaPlayer.prepare();  
			} else {
				logDebug("music not found: " + name);
			}		
			
		} catch (Exception e) {
			logDebug("music not found: " + name);
			// The asset opened but could not be prepared: its descriptor and player are dropped.
			if (descriptor != null) {
				try { descriptor.close(); } catch (Exception ce) {}
				if (m_mediaPlayer != null) {
					m_mediaPlayer.release();
					m_mediaPlayer = null;
					m_name = null;
				}
			}
		}
	}
	
	public boolean isPlaying() {
		return m_mediaPlayer != null && m_mediaPlayer.isPlaying();
	}
	
	public void pause() {
		if (m_mediaPlayer != null) {
			m_mediaPlayer.pause();
		}
	}
	
	public void play(String name) {
		try {
			// When the same track is already playing, the call does nothing and it keeps playing.
			if (m_name == null || !m_name.equals(name) || !isPlaying()) {
				if (m_mediaPlayer != null) {
					m_mediaPlayer.release();
					m_mediaPlayer = null;
					m_name = null;
				}
				
				load(name);
				
				if (m_mediaPlayer != null) {
					m_mediaPlayer.start();
					m_mediaPlayer.setLooping(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logDebug("play fail: " + name);
		}
	}
	
	public void release() {
		if (m_mediaPlayer != null) {
			m_mediaPlayer.release();
		}
	}
	
	public void resume() {
		if (m_mediaPlayer != null) {
			m_mediaPlayer.start();
		}
	}
	
	/**
	 * After stop, isPlaying is false, so the next play reloads the track.
	 */
	public void stop() {
		if (m_mediaPlayer != null) {
			m_mediaPlayer.stop();
		}
	}
}
