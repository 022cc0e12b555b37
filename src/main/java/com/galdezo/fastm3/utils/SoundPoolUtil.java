/*
 * Plays one bundled notification sound through a shared SoundPool. init must run before startPlay,
 * because the pool and the sample ID exist only after it.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galdezo.fastm3.R;

public class SoundPoolUtil {
	private static SoundPool sp = null;
	private static int ID;
	
	public static void init(Context context) {
		if(sp==null) {
			sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		ID = sp.load(context, R.raw.newdatatoast, 1);
	}
	
	public static void startPlay() {
		sp.play(ID, 1, 1, 0, 0, 1);
	}
}
