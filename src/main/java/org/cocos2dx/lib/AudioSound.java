/*
 * Manages short sound effects in a SoundPool, loading each "Sounds/" asset once and reusing it by
 * file name. Each sample's SoundInfo is indexed twice: by name in m_soundInfos, and by the pool's
 * sample id in m_soundIdList. onLoadComplete uses the id index to mark the sample ready by copying
 * its id in. play loads on demand and, if decoding is unfinished, waits up to 500 ms on the
 * SoundInfo for that callback. After release, the pool and maps are null and public calls return
 * null or 0 or do nothing.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class AudioSound implements SoundPool.OnLoadCompleteListener {
	
	/**
	 * Null when construction failed or after release; every method checks this first.
	 */
	private SoundPool m_soundPool = null;
	/**
	 * The entry is added before loading finishes, so its id stays -1 until onLoadComplete.
	 */
	private HashMap<String, SoundInfo> m_soundInfos = new HashMap<String, SoundInfo>();
	private SparseArray<SoundInfo> m_soundIdList = new SparseArray<SoundInfo>();
	
	public static void logDebug(String msg) {
		Log.d("Cocos2dx", msg);
	}
	
	public AudioSound() {
		try {
			
			// This is the limit on simultaneous streams; past it, SoundPool stops a stream by
			// priority to start a new one.
			int maxStreams = 30;

			// When the device model string matches, the cap drops from 30 to 5 streams.
			if (Build.MODEL.contains("GT-I9100")) {
				maxStreams = 5;
			}
		
			// SoundPool.Builder needs API 21; older versions use the constructor, with source
			// quality 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				
				AudioAttributes attrs = new AudioAttributes.Builder().setUsage( AudioAttributes.USAGE_GAME ).setLegacyStreamType(AudioManager.STREAM_MUSIC).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
				
				m_soundPool = new SoundPool.Builder().setAudioAttributes(attrs).setMaxStreams(maxStreams).build();
			} 
			
			else 
			{
				m_soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
			}
			
			// Without this listener no id is ever copied into a SoundInfo, so play would wait 500
			// ms and return 0 every time.
			m_soundPool.setOnLoadCompleteListener(this);
			
		}catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			logDebug(sw.toString());
		}
	}
	
	public void autoPause() {
		if (m_soundPool != null) {
			m_soundPool.autoPause();
		}
	}
	
	public void autoResume() {
		if (m_soundPool != null) {
			m_soundPool.autoResume();
		}
	}
	
	/**
	 * Returns the cached info for a known name even when it is still loading. Returns null when
	 * the pool is missing or the asset fails to open.
	 */
	public SoundInfo load(String name, int priority) {
		
		if (m_soundPool == null) {
			return null;
		} 
		
		else {		
			
			try {
				SoundInfo info = m_soundInfos.get(name);
				
				if (info == null) {
					AssetFileDescriptor descriptor = Cocos2dxActivity.getContext().getAssets().openFd("Sounds/" + name);
					
					if (descriptor != null) {
						// The id -1 marks a sample that is not yet loaded; priority is kept as the
						// default for play.
						info = new SoundInfo(-1, priority);
						m_soundInfos.put(name, info);
						
						// Loading is asynchronous; this id becomes usable only after
						// onLoadComplete, which waits on this lock until the id is stored.
						synchronized (this) {
							int id = m_soundPool.load(descriptor, priority);

							m_soundIdList.put(id, info);
						}
						// The pool keeps its own copy of the descriptor.
						descriptor.close();
						
						return info;
					} else {
						logDebug("sound not found: " + name);
					}
				}
				
				return info;
								
			} catch (Exception e) {
				logDebug("error: " + e.getMessage());
			}
		}		
		
		return null;
	}
	
	@Override
	public synchronized void onLoadComplete(SoundPool soundPool, int id, int status) {
		try {
			SoundInfo info = m_soundIdList.get(id);
			
			if (info != null) {
				info.id = id;
				
				// isLock is true only while play is waiting on this sample, so only then are
				// waiters woken.
				if (info.isLock) {
					info.isLock = false;
					
					synchronized(info) {
						info.notifyAll();
					}
				}
			}
			
		} catch (Exception e) {
			logDebug("error: " + e.getMessage());
		}
	}
	
	public void pause(int id) {
		if (m_soundPool != null) {
			m_soundPool.pause(id);
		}
	}
	
	public int play(String name, int priority, int loop) {
		
		if (m_soundPool != null) {
			try {
				SoundInfo info = m_soundInfos.get(name);
				
				if (info == null) {
					info = load(name, priority);
				}
				
				if (info != null) {	
					// sample not loaded yet: wait briefly for onLoadComplete
					if (info.id == -1) {
						info.isLock = true;
						
						synchronized(info) {
							// The id is checked again under the lock, so a load that finished
							// meanwhile skips the wait.
							if (info.id == -1) {
								// The wait returns on notifyAll or after 500 ms; if the id is
								// still -1, play returns 0.
								info.wait(500);
							}
						}
					}
					
					if (info.id != -1) {
						int prio = 0;
						// Example: play("x", 0, 0) uses the priority from load, while play("x", 2,
						// 0) uses 2.
						if (priority != 0) {
							prio = priority;
						} else {
							prio = info.priority;
						}
						
						// The loop argument goes to SoundPool, where 0 plays once and -1 loops
						// forever. The result is a stream id, or 0 on failure.
						return m_soundPool.play(info.id, 1.0f, 1.0f, prio, loop, 1.0f);
					}
				}
				
			} catch (Exception e) {
				logDebug("error: " + e.getMessage());
			}
		}
		
		return 0;
	}
	
	public void release() {
		
		if (m_soundPool != null) {
			m_soundPool.release();
			m_soundPool = null;
		}
		
		if (m_soundInfos != null) {
			m_soundInfos.clear();
			m_soundInfos = null;
		}
		
		if (m_soundIdList != null) {
			m_soundIdList.clear();
			m_soundIdList = null;
		}
	}
	
	public void resume(int id) {
		if (m_soundPool != null) {
			m_soundPool.resume(id);
		}
	}
	
	public void stop(int id) {
		if (m_soundPool != null) {
			m_soundPool.stop(id);
		}
	}
	
	/**
	 * Per-sample state. id is filled in by onLoadComplete, priority is the default from load, and
	 * isLock marks a waiting play call.
	 */
	class SoundInfo{
		
		public int id;
		public int priority;	
		public boolean isLock;
		
		public SoundInfo(int soundId, int pri) {
			id = soundId;
			priority = pri;
			
			isLock = false;
		}
	}
}
