/*
 * Moves one two-frame butterfly sprite around a rectangle shared by all instances, curving its
 * path now and then, bouncing off the edges and alternating its frames. Call setFallingArea before
 * logic() runs, since every bounds test reads it. logic() updates position, heading, frame and
 * star spawning, and draw() paints the current frame centred on the position. While the static
 * star-follow flag is on, each butterfly spawns MusicNote stars around itself and click() reports
 * taps near it.
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import iec.livewallpaper.template.a.crescentdream.Func;
import iec.livewallpaper.template.a.crescentdream.MyLiveWallpaper;

public class ButterFly {

    static float areaX = 0;//飞行范围坐标
    static float areaY = 0;
    static float areaW = 0;//飞行范围宽高
    static float areaH = 0;

    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Static, so setStarFollow turns star spawning and tap hits on or off for every butterfly at
     * once.
     */
    static boolean starsAni = false;//点击追随中

    int type = 0;
    float posx=0,posy=0;//中心点
    /**
     * Scaled sprite size, used by the bounds tests and the hit box; draw() uses the unscaled size
     * because the canvas scale enlarges it.
     */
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

    private Bitmap[] myBitmap;

    public ButterFly(float x, float y, Bitmap[] bit, float scale) {
        myBitmap = bit;
        posx = x;
        posy = y;

        speedX = (Func.getRandom(0, 20)-10)/10f;//-1-1
        // Makes the starting velocity length speedO: speedX 0.6 gives a speedY of magnitude
        // sqrt(16 - 0.36) ≈ 3.95, and the last factor turns 0 into -1 and 1 into 1 for its sign.
        speedY = (float)Math.sqrt(speedO*speedO-speedX*speedX)*(Func.getRandom(0,1)*2-1);

        scaleSize = scale;

        type = 1;
        w=myBitmap[0].getWidth()*scaleSize;
        // The scaled height, used for the bounds and the hit box.
        h=myBitmap[0].getHeight()*scaleSize;
    }

    public void logic(){

        if(speedX!=0||speedY!=0){
            // Full speed on frame 1 and 40 % on frame 0, so the flight pulses with the wing
            // frames.
            if(imgId==1){
                posx+=speedX;
                posy+=speedY;
            }else{
                posx+=speedX*0.4f;
                posy+=speedY*0.4f;
            }
        }
        // In the last 3 s before nextDirTime the heading bends a little on each call and is
        // rescaled to length speedO: (0, 4) becomes (-0.1, 4.1) and then about (-0.098, 3.999).
        // Once nextDirTime passes, the next one is set 5 to 10 s ahead, so 2 to 7 s of straight
        // flight alternate with up to 3 s of turning.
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

        // A sprite past an edge is reflected back inside by its overshoot and its speed on that
        // axis flips: with areaX 0 and w 40, posx 15 becomes 25. The else-if chain handles one
        // edge per call.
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

        if (starsAni) {
            if (System.currentTimeMillis() > generateTime) {

                // Offsets reach up to a third of the sprite size on either side of the centre; the
                // new note is not kept here.
                new MusicNote(posx+Func.getRandom(-10,10)*w/30, posy+Func.getRandom(-10,10)*h/30, 0.2f, 0.5f, 50, MyLiveWallpaper.mg.stars[Func.getRandom(2,6)], 0.1f);

                generateTime = System.currentTimeMillis()+Func.getRandom(500,800);
            }
        }
    }

    public void draw(Canvas g) {
        if (myBitmap!=null) {
            //save transform matrix
            if(scaleSize!=1||type==1&&speedX<0){
                if(scaleSize>0){
                    g.save();
                    if (speedX < 0) {
                        g.scale(-scaleSize, scaleSize, posx, posy);
                    } else {
                        g.scale(scaleSize, scaleSize, posx, posy);
                    }
                }
            }
            int w = myBitmap[0].getWidth();
            int h = myBitmap[0].getHeight();
            g.drawBitmap(myBitmap[imgId], posx-w/2, posy-h/2, paint);
            //restore transform matrix
            if(scaleSize!=1||type==1&&speedX<0){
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
                // The hit box is the scaled sprite grown by click_scope_add on each side: posx 100
                // and w 40 accept x strictly between 68 and 132.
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
