/*
 * Flies a butterfly the same way as ButterFly, but both wing frames come from one bitmap with the
 * frames stacked vertically, and the caller sets type, which controls mirroring. logic() updates
 * position, heading, frame and star spawning against the shared static area from setFallingArea.
 * draw() cuts the current half out of the bitmap and paints it centred on the position. While
 * star-follow is on, stars spawn around each butterfly and click() reports nearby taps.
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import iec.livewallpaper.template.a.crescentdream.Func;
import iec.livewallpaper.template.a.crescentdream.MyLiveWallpaper;

public class ButterFly2 {

    static float areaX = 0;//飞行范围坐标
    static float areaY = 0;
    static float areaW = 0;//飞行范围宽高
    static float areaH = 0;

    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static boolean starsAni = false;//点击追随中

    int type = 0;
    float posx=0,posy=0;//中心点
    private float w=0,h=0;

    float speedX = 0;//移动形式的参数
    float speedY = 1;
    float speedO = 4;//原始的随机速度

    private float dirSX = 0.1f;//飞翔方向改变的速度參數
    private float dirSY = 0.1f;
    private long nextDirTime = 0;//下一個方向改变的时间点 millisecond

    private float scaleSize = 1f;

    int imgId = 0;//飞翔图片帧 0-1 交替
    long nextImgMil=0;//下一次飛翔图片改变时间
    long generateTime=0;

    private Bitmap myBitmap;

    public ButterFly2(float x, float y, Bitmap bit, int type, float scale) {
        myBitmap = bit;
        posx = x;
        posy = y;

        speedX = (Func.getRandom(0, 20)-10)/10f;//-1-1
        speedY = (float)Math.sqrt(speedO*speedO-speedX*speedX)*(Func.getRandom(0,1)*2-1);

        scaleSize = scale;

        this.type = type;
        w=myBitmap.getWidth()*scaleSize;
        // Half the bitmap height, because the bitmap holds two frames one above the other and the
        // bounds and hit box use one frame.
        h=myBitmap.getHeight()*scaleSize/2;
    }

    public void logic(){

        // Frame 1 moves at full speed and frame 0 at 40 %: speed (2, 3) moves (0.8, 1.2) per call
        // on frame 0.
        if(speedX!=0||speedY!=0){
            if(imgId==1){
                posx+=speedX;
                posy+=speedY;
            }else{
                posx+=speedX*0.4f;
                posy+=speedY*0.4f;
            }
        }
        // Within 3 s of nextDirTime the heading bends by (-0.1, +0.1) per call and is rescaled to
        // length 4; after that time passes, the next turn is scheduled 5 to 10 s later.
        if (nextDirTime < System.currentTimeMillis() + 3000 && nextDirTime > System.currentTimeMillis()) {
            //随机飞行轨迹
            speedX -= dirSX;
            speedY += dirSY;

            float mag = (float) Math.sqrt(speedX * speedX + speedY * speedY);
            speedX *= speedO / mag;
            speedY *= speedO / mag;
        } else if (nextDirTime <= System.currentTimeMillis()) {
            nextDirTime = System.currentTimeMillis() + Func.getRandom(5000, 10000);
        }

        // Reflects the overshoot back inside: with areaY 0 and h 30, posy 10 becomes 20 and speedY
        // flips. Only one edge is handled per call.
        if(posx < areaX + w/2){
            posx = areaX*2 + w - posx;
            speedX=-speedX;
        }else if(posx > areaX + areaW-w/2){
            posx = (areaX + areaW)*2 - w - posx;
            speedX=-speedX;
        }else if(posy < areaY + h/2){
            posy = areaY*2 + h - posy;
            speedY=-speedY;
        }else if(posy > areaY + areaH-h/2){
            posy = (areaY + areaH)*2 - h - posy;
            speedY=-speedY;
        }

        if(nextImgMil<System.currentTimeMillis()){
            imgId++;
            if(imgId>1){
                imgId=0;
            }
            nextImgMil=System.currentTimeMillis()+Func.getRandom(200,300);
        }

        // A star spawns every 500 to 800 ms, offset by up to a third of w and h from the centre.
        if (starsAni) {
            if (System.currentTimeMillis() > generateTime) {

                new MusicNote(posx+Func.getRandom(-10,10)*w/30, posy+Func.getRandom(-10,10)*h/30, 0.2f, 0.5f, 50, MyLiveWallpaper.mg.stars[Func.getRandom(2,6)], 0.1f);

                generateTime = System.currentTimeMillis()+Func.getRandom(500,800);
            }
        }
    }

    public void draw(Canvas g) {
        if (myBitmap!=null) {
            //save transform matrix
            if(scaleSize!=1){
                if(scaleSize>0){
                    g.save();
                    if (speedX > 0 && type == 1) {
                        g.scale(-scaleSize, scaleSize, posx, posy);
                    } else {
                        g.scale(scaleSize, scaleSize, posx, posy);
                    }
                }
            }
            int w = myBitmap.getWidth();
            int h = myBitmap.getHeight()/2;
            // Picks the frame's half: an 80×120 bitmap gives h 60, so imgId 1 takes rows 60 to
            // 120.
            Rect src = new Rect(0,h*(imgId),w,h*(imgId+1));
            RectF dst = new RectF(posx-w/2, posy-h/2, posx+w/2, posy+h/2);
            g.drawBitmap(myBitmap, src, dst, paint);
            // Same test as the save above, which keeps save and restore paired.
            if(scaleSize!=1){
                if(scaleSize>0){
                    g.restore();
                }
            }
        }
    }

    public static void setFallingArea(float ax,float ay,float aw,float ah){
        areaX = ax;
        areaY = ay;
        areaW = aw;
        areaH = ah;
    }

    private int click_scope_add = 12;
    public boolean click(float tx,float ty){
        if(starsAni){
            if(tx>=0&&ty>=0){
                // The hit box is one scaled frame plus 12 on each side: posy 50 and h 30 accept y
                // strictly between 23 and 77.
                if(tx>posx-w/2-click_scope_add&&tx<posx+w/2+click_scope_add){
                    if(ty>posy-h/2-click_scope_add&&ty<posy+h/2+click_scope_add){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setStarFollow(boolean starAni){//点击蝴蝶出现星星
        starsAni = starAni;
    }
}
