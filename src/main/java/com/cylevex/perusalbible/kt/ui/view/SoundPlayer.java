/*
 * Plays one bundled sound on a loop through a MediaPlayer it creates on start and frees on
 * release; calling start again restarts the sound from the beginning.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.content.Context;
import android.media.MediaPlayer;

import com.cylevex.perusalbible.kt.R;

/**
 * Play a sound
 */
public class SoundPlayer {
    private  MediaPlayer player;
    private  void prepare(Context context){
    	try{
    		// MediaPlayer.create returns null when it fails; the exception from setLooping is then
    		// caught and player stays null, which start checks.
    		player=MediaPlayer.create(context, R.raw.challenge_count_down);
    		player.setLooping(true);
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    public void  release(){
    	// The field is cleared after release, so calling release again, or before any start, does
    	// nothing.
    	if (null!=player) {
    		player.stop();
    		player.release();
    		player=null;
		}
    }
    public void start(Context context){
    	// A player still running from an earlier start is stopped first.
    	release();
    	prepare(context);
		if(null!=player){
			player.start();
		}
   }
    
}
