/*
 * Draws a coloured circle that grows from minRadius to maxRadius while fading out over fadingTime
 * logic() calls, then removes itself; the constructor switches every FallingObj motion flag off.
 */
package iec.livewallpaper.template.views.objects;

import android.graphics.Canvas;
import android.graphics.Paint;

import iec.livewallpaper.template.a.crescentdream.Func;

public class FadingBubble extends FallingObj{

    float alpha = 1f;

    int color;

    Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    float minR;
    float curR;
    float maxR;
    float fading;
    float fadingS;

    public FadingBubble(float rx,float ry,float minRadius,float maxRadius,float fadingTime){
        super(rx, ry, 0, 0, null);
        inGravityAccelSystem = false;
        inDefGravitySystem = false;
        isFloatingSystem = false;
        inWindSystem = false;
        isBounce = false;
        isSlowDown = false;

        // random RGB with the alpha byte wrapped to 0xff
        color = Func.getRandom(0x000000,0xffffff)-0x1000000;
        minR = minRadius;
        curR = minR;
        maxR = maxRadius;
        fading = fadingTime;
        fadingS = fadingTime;
    }

    @Override
    public void draw(Canvas g){
        mpaint.setColor(color);
        // setAlpha replaces the alpha byte of color on every frame.
        mpaint.setAlpha((int)(alpha*255));
        mpaint.setStyle(Paint.Style.FILL);
        g.drawCircle(posx, posy, curR, mpaint);
    }

    @Override
    public void logic(){
        super.logic();

        fading--;
        alpha = fading/fadingS;

        // With fadingTime 20 and radii 5 and 15, after 10 calls fading is 10, alpha is 0.5 and
        // curR is 10.
        curR = minR + (maxR-minR)*(1-alpha);

        if(alpha==0){
            removeSelf();
        }
    }


}
