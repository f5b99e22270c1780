/*
 * Runs an abstract live wallpaper whose engine drives a frame loop: each frame calls the
 * subclass's logic() and then repaints the LiveWallpaperView given to setView, with frames spaced
 * to refreshMillis. Frames come either from the engine re-posting itself on a Handler or, when
 * runLogicInBackground is set, from one thread that loops on its own. onVisibilityChanged starts
 * either kind, and the threadStop flag keeps a second loop from starting. The engine constructor
 * opens the preferences, loads them once through the abstract onSharedPreferenceChanged and then
 * calls onInit; later changes reach the same method. Touches go to pointer hooks and also to the
 * view.
 */
package iec.livewallpaper.template.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import iec.livewallpaper.template.views.LiveWallpaperView;

public abstract class MainService extends WallpaperService{

    /**
     * Set by each engine's constructor, so it holds the most recently created engine; mPrefs
     * likewise holds the preferences that engine opened.
     */
    public static MyEngine mEngine;

    public static SharedPreferences mPrefs;
    public static final String SHARED_PREFS_NAME = "my_livewallpaper_setting";
    /**
     * Static, so one value covers every instance; it is the target length of one frame, and the
     * time already spent on logic and repaint is subtracted from it.
     */
    private static int refreshMillis = 30; // refresh every 30 milliseconds 每30毫秒刷新一次
    LiveWallpaperView mLiveWallpaperView;

    /**
     * Read when a loop starts and on each pass of the background loop, so setRunInBackground
     * changes the mode only for the next loop; setting it false ends the background thread after
     * its current pass.
     */
    private boolean runLogicInBackground = false; // set this value true to run the logic in a continuous loop instead of posting frames

    public static int getRefreshMillis() {
        return refreshMillis;
    }

    public static void setRefreshMillis(int refreshMillis) {
        MainService.refreshMillis = refreshMillis;
    }

    @Override
    public Engine onCreateEngine(){
        return new MyEngine();
    }


    public class MyEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener,Runnable{

        /**
         * Created with no Looper argument, so posted frames run on the looper of the thread that
         * built the engine.
         */
        private final Handler mHandler = new Handler();
        private boolean mVisible=false;
        /**
         * True while no frame loop is active; onVisibilityChanged starts a loop only then, so
         * showing the wallpaper while a frame is still pending does not start a second loop.
         */
        boolean threadStop=true;
        SurfaceHolder holder;
        public MyEngine(){
            mEngine = this;
            holder=getSurfaceHolder();
            //reg prefs change
            mPrefs = MainService.this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            // A null key lets the subclass load every setting before onInit runs on the next line.
            this.onSharedPreferenceChanged(mPrefs, null); // load the settings first time
            onInit();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        /**
         * Serves both modes: posted to mHandler it draws one frame and re-posts itself, and on its
         * own Thread it loops until the flag drops.
         */
        @Override
        public void run() {
            threadStop=false;
            long lastMil = System.currentTimeMillis();
            if(runLogicInBackground){
                // Loops on its own thread, started by onVisibilityChanged, until
                // setRunInBackground(false), drawing only while visible.
                while (runLogicInBackground) {
                    lastMil = System.currentTimeMillis();
                    logic();
                    if(mVisible){
                        repaint(this.getSurfaceHolder());
                    }
                    // With refreshMillis 30 and a pass that took 12 ms, the thread sleeps 18 ms; a
                    // pass of 30 ms or more skips the sleep.
                    long sleepMil = refreshMillis-(System.currentTimeMillis()- lastMil);
                    if (sleepMil > 0) {
                        try {
                            Thread.sleep(sleepMil);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the sleep short; the loop goes on while the
                            // flag is true.
                            e.printStackTrace();
                        }
                    }
                }
                threadStop=true;
            }else{


                // In posted mode the chain stops on its own once the wallpaper is hidden: the next
                // run sees mVisible false, marks the loop stopped and posts nothing.
                if(mVisible){
                    logic();
                    repaint(this.getSurfaceHolder());
                    long sleepMil = refreshMillis-(System.currentTimeMillis()- lastMil);
                    // The next frame waits what is left of refreshMillis, or none when this one
                    // took longer.
                    if(sleepMil>0){
                        mHandler.postDelayed(this, sleepMil);
                    }else{
                        mHandler.post(this);
                    }
                }else{
                    threadStop=true;
                }
            }
        }

        private void repaint(SurfaceHolder surfaceHolder){
            // Without a view from setView, frames still run logic() but draw nothing.
            if(MainService.this.mLiveWallpaperView!=null){
                MainService.this.mLiveWallpaperView.repaint(surfaceHolder);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
            // Drops any frame already posted, so a posted-mode loop does not run after the engine
            // is gone.
            mHandler.removeCallbacks(this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hiding needs no action here, since each mode checks mVisible on every frame.
            mVisible = visible;
            if (visible) {
                if(threadStop){
                    if(runLogicInBackground) new Thread(this).start();
                    else mHandler.post(this);
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event){
            touch(event);
            // The view gets every event, including those the switch ignores.
            if(MainService.this.mLiveWallpaperView!=null) MainService.this.mLiveWallpaperView.touch(event);
            super.onTouchEvent(event);
        }

        private void touch(MotionEvent ev){
            // getAction() is compared whole, so only DOWN, UP and MOVE with no pointer-index bits
            // reach the hooks; every other action falls through the switch.
            int action = ev.getAction();
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pointerPressed(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    pointerReleased(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    pointerDragged(x, y);
                    break;
            }
        }

        /**
         * Empty hooks; a subclass of MyEngine overrides them to receive the touch coordinates.
         */
        protected void pointerDragged(float x,float y){

        }

        protected void pointerReleased(float x,float y){

        }

        protected void pointerPressed(float x,float y){

        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Forwards to the abstract service method, which handles both the first load from the
            // constructor and later changes.
            MainService.this.onSharedPreferenceChanged(sharedPreferences, key);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

    }

    public abstract void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);
    public abstract void logic();
    public abstract void onInit();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needed for anything to be drawn; repaint and touch skip the view while it is null.
     */
    public void setView(LiveWallpaperView v){
        mLiveWallpaperView=v;
    }

    public void setRunInBackground(boolean run){
        runLogicInBackground=run;
    }

}
