/*
 * Helpers shared by the wallpaper code: a seeded random-integer source, a frame-paced wait, bitmap
 * decoding from resources, and word-wrapping and centred drawing of text through one shared static
 * Paint. The two wrapping methods run the same greedy fit-then-back-off loop. They differ only in
 * whether a line that ended at a newline keeps it. Both wrapping methods and drawString change
 * mTextPaint's size and colour, so every caller shares that state.
 */
package iec.livewallpaper.template.a.crescentdream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

public class Func {
	
	/**
	 * Raised by three on each getRandom call, so calls within the same millisecond still get
	 * different seeds.
	 */
	static int rdCount=0;                                        
	/**
	 * Integer division gives 15 ms, the sleep step used by slp.
	 */
	static int FrameRate=1000/66;
	
	static Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Returns a value in min..max inclusive, or 0 when min > max. Example: min=2, max=5 takes
	 * nextInt() mod 4, giving -3..3, folds negatives to 0..3, then adds 2 for 2..5.
	 */
	public static int getRandom(int min,int max){
	    rdCount +=2;
		
		Random rnd=new Random(System.currentTimeMillis()+rdCount*2);
		int result =0;
		
		if(min<=max){
			result=rnd.nextInt()%(max+1-min);
			if(result<0){
				result=-result;
			}
			result+=min;
		}
	
		rdCount+=1;
		return result;
	}
	public static void slp(long t){
		try{
			long cur=System.currentTimeMillis();
			// Sleeps in 15 ms steps until at least t ms have passed, so the real wait rounds up to
			// the next step. An interrupt ends it early without notice.
			while(System.currentTimeMillis()-cur<t){
				Thread.sleep(FrameRate);
			}
			
		}catch(InterruptedException e){
		}
	}
	/**
	 * Decodes the resource only when no bitmap is passed in, so a caller can pass a cached field
	 * and get it back unchanged.
	 */
	protected static Bitmap crtImg(Bitmap bitmap,Context ctx,int id){
		if(bitmap==null){
				bitmap=BitmapFactory.decodeResource(ctx.getResources(), id);
		}
	return bitmap;
	}
	protected static Bitmap crtImg(Context ctx,int id){
		return BitmapFactory.decodeResource(ctx.getResources(), id);
	}
	// Splits the text into lines no wider than width, preferring to break after a character from strSplit.
	public static Vector<String> getSubsection(String strSource, int width,String strSplit) { 
		Vector<String> vector = new Vector<String>(); 
		String temp = strSource;
			
			mTextPaint.setColor(0xFF000000);
			// Widths are measured at SetValues.Fontsize, so the lines fit text drawn at that size.
			mTextPaint.setTextSize(SetValues.Fontsize);

			int maxLength = width;
			// Each line's length becomes the starting guess for the next line, so lines of similar
			// length need few measuring steps.
			int lastLength = 1;
			try {
				int i;
				int inc;
				int split;
				String checkStr;
				
				while (!temp.equals("")) { 
					
					split=temp.indexOf("\n");
					// Breaks at the first newline only when the text before it fits; otherwise it
					// falls through to width fitting. A newline at index 0 yields an empty line.
					if(split>0){
						if ((int) mTextPaint.measureText(temp.substring(0, split))>maxLength) {
							split=-1;
						}
					}
					i=split;
					if(split==-1){
						if (lastLength > temp.length()) { 
							i = temp.length(); 
						} else { 
							i = lastLength;
							// Searches down from the guess if it overflows and up otherwise. It
							// stops at the longest prefix that fits while one more character would
							// not, or at the end of the text.
							if ((int) mTextPaint.measureText(temp.substring(0, lastLength)) > maxLength) { 
								inc = -1; 
							} else { 
								inc = 1; 
							}
							if(i<temp.length()){
								while (true) {
									if ((int) mTextPaint.measureText(temp.substring(0, i)) <= maxLength) { 
										if ((int) mTextPaint.measureText(temp.substring(0, i+1))>maxLength) {
											break;
										}
									}										 
									i += inc; 
									if (i == temp.length()) { 
										break; 
									} 
								}
							}
						} 
						// Backs up to just after the nearest character listed in strSplit. If none
						// exists before the break, it keeps the width-fit break.
						if(!strSplit.equals("")&&i<temp.length()){
							checkStr=temp.substring(i-1,i);
							for(int j=i;;){
								if(strSplit.indexOf(checkStr)!=-1){
									break;
								}
								i--;
								if(i==0){
									i=j;
									break;
								}
								checkStr=temp.substring(i-1,i);
							}
						}
					}
					lastLength = i; 
					vector.addElement(temp.substring(0, i)); 
					if (i == temp.length()) {
						temp = ""; 
					} else {
						temp = temp.substring(i); 
						// Drops the newline that ended this line so the next line does not start
						// with it.
						if(temp.substring(0,1).equals("\n")){
							temp = temp.substring(1); 
						}
					} 
				} 
			} catch (Exception e) {
				// Any failure is only printed; the lines gathered so far are still returned.
				System.out.println("getSubsection:"+e);
				
			}
			mTextPaint.setColor(0xFFFFFFFF);
		 
		return vector; 
	} 
	
	// Like getSubsection, but keeps a trailing "\n" on lines that ended at a line break.
	public static Vector<String> getSubsectionWithE(String strSource, int width, String strSplit) { 
		Vector<String> vector = new Vector<String>(); 
		String temp = strSource;
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setTextSize(SetValues.Fontsize);
		int maxLength = width;
		int lastLength = 1;
		try {
			int i;
			int inc;
			String checkStr;
			while (!temp.equals("")) { 
				int split=temp.indexOf("\n");
				if(split>0){
					if ((int) mTextPaint.measureText(temp.substring(0, split))>maxLength) {
						split=-1;
					}
				}
				i=split;
				if(split==-1){
					if (lastLength > temp.length()) { 
						i = temp.length(); 
					} else { 
						i = lastLength;
						if ((int) mTextPaint.measureText(temp.substring(0, lastLength)) > maxLength) { 
							inc = -1; 
						} else { 
							inc = 1; 
						}
						if(i<temp.length()){
							while (true) {
								if ((int) mTextPaint.measureText(temp.substring(0, i)) <= maxLength) { 
									if ((int) mTextPaint.measureText(temp.substring(0, i+1))>maxLength) {
										break;
									}
								}									 
								i += inc;
								if (i == temp.length()) { 
									break; 
								} 
							}
						}
					} 
					if(!strSplit.equals("")&&i<temp.length()){
						checkStr=temp.substring(i-1,i);
						for(int j=i;;){
							if(strSplit.indexOf(checkStr)!=-1){
								break;
							}
							i--;
							if(i==0){
								i=j;
								break;
							}
							checkStr=temp.substring(i-1,i);
						}
					}
				}
				
				lastLength = i; 
				// When the break sits on a newline, the line keeps it as a trailing "\n". The
				// newline itself is then removed from the remaining text below.
				if(i!=temp.length()&&temp.substring(i,i+1).equals("\n")){
					vector.addElement(temp.substring(0, i)+"\n"); 
				}else{
					vector.addElement(temp.substring(0, i)); 
				}
				
				if (i == temp.length()) {
					temp = ""; 
				} else {
					temp = temp.substring(i); 
					if(temp.substring(0,1).equals("\n")){
						temp = temp.substring(1); 
					}
				} 
			} 
		} catch (Exception e) {
			System.out.println("getSubsection:"+e);
		}
		mTextPaint.setColor(0xFFFFFFFF);
		return vector; 
	} 
    // Draws the text horizontally centred within SetValues.textW.
    public static void drawString(String bgFont, int x, int y,
			Canvas targetGC) {
		
		// Adds half the unused width; e.g. textW 200 and a 120-pixel string shift x by 40. Adding
		// the text size to y makes y the top of the text rather than its baseline.
		x+=(SetValues.textW-(int)mTextPaint.measureText(bgFont))/2;
			mTextPaint.setColor(0xff000000);
			mTextPaint.setStyle(Paint.Style.FILL);  
			targetGC.drawText(bgFont, x, y+(mTextPaint.getTextSize())-1, mTextPaint);
	}
}
