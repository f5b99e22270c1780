package iec.livewallpaper.template.views.outsidesystem;

import android.os.Handler;

import iec.livewallpaper.template.a.crescentdream.Func;

public class Wind {
	
	// WIND SYSTEM PLACE!
	float windX=0,windY=0;
	long nextWindMil=-1;
	int milLength  = 3;
	Handler mHandler = new Handler();
	boolean systemAlive = true;
	
	public void logic(){
		
		// schedule the next gust milLength seconds plus up to 4 more from now
		if(nextWindMil<=0){
			// Adds rather than assigns, so starting from -1 this gives 2999 plus the random part.
			nextWindMil+=(milLength*1000+Func.getRandom(0, 4000));	
			
		}
		else{
			if(windX!=0){
				
			}
		}
		
	}
	

}
