/*
 * Draws a prize wheel on a SurfaceView from its own DrawThread and spins it frame by frame. setup
 * stores the colors, labels and sizes and registers the surface callbacks. startDrawing creates
 * the thread, which starts once the surface exists. A spin is set up with setSpinParams, aimed
 * with spinTo, which picks a random decay so the wheel stops in a chosen sector, and begun with
 * startSpinning. On each spinning frame the speed is raised or decayed and added to rotation, and
 * the label in the straight-up direction is passed to the ResultListener.
 */
package com.alnora.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelvarex.R;

import java.util.List;

public class LotteryView extends SurfaceView implements SurfaceHolder.Callback {
    //////////////////////////////////////////////////
    //画画布所用变量
    //视图的宽高
    private float viewWidth;
    /**
     * Set in surfaceCreated from the view size, along with viewWidth; drawFrame and drawLabel
     * halve them to find the wheel center, so both are 0 until the surface exists.
     */
    private float viewHeight;

    //转盘的半径
    private float radius;

    //转盘边框的宽度
    private float borderWidth;

    //转盘的旋转角度
    private float rotation=0;

    //每个扇形的角度
    private float sectorAngle=0;

    //为true时绘制线程停止循环
    private volatile boolean stopRequested=false;

    //是否完成生成
    private boolean surfaceReady=false;

    //是否正在转动
    private volatile boolean spinning=false;

    //是否应该进行减速
    private boolean decelerating;

    //转盘的每一个扇形的颜色
    private int[] sectorColors;

    /**
     * Comes from labels.size() in setup; drawSectors, dispatchResult and computeDecay divide 360
     * by it, and sectorColors needs an entry for each label index.
     */
    private int sectorCount;

    //是否要加重某一个扇形区域
    private volatile boolean highlightSelected=false;

    //转盘每一个扇形上面的文字
    private List labels;

    //文字的画笔
    private  Paint textPaint;
    //扇形的画笔
    private Paint sectorPaint;

    //画画布
    private Canvas canvas;
    //画线的路径
    private Path textPath;
    //画画幅
    private SurfaceHolder surfaceHolder;
    //绘制线程
    private DrawThread drawThread;
    ///////////////////////////////////
    //停留时候被选中的扇形区域
    private int selectedIndex;
    ///////////////////////////////////

    ////////////////////////////////////
    //转盘中心的垂直偏移量
    private float verticalOffset;

    //文字水平和垂直的偏移量
    private float textHOffset;
    private float textVOffset;
    /////////////////////////////////////
    //转盘转动的最大速度，减速时逐渐减小
    private float spinRemaining;
    //发生减速速度的减率
    private float spinDecay;
    //发生转动的具体速度
    private float currentSpeed;

    //转盘滚动速度播放完后，所需要播放的圈数
    private int spinRounds;

    //是否已达到最大速度
    private boolean reachedTarget=false;

    //计数，停止绘制时清零
    private int ticks=0;

    //抽象结果接口
    private ResultListener resultListener;
    Context context;
    
    public LotteryView(Context context,float x,float y) {
        super(context);
        this.context=context;
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    /**
     * Call it before startDrawing: it registers the surface callbacks and fills the labels, paints
     * and sizes that every frame reads. It also resets rotation and spinDecay to 0.
     */
    public void setup(int[] colors,List labels,float radius,float borderWidth,float textSize,float textHOffset,float textVOffset,float verticalOffset){

            ////////////////////////
            //初始化画布
            surfaceHolder=getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceHolder.setSizeFromLayout();
            ////////////////////////
            //初始化画画区域
            this.sectorColors=colors;
            this.labels=labels;
            this.sectorCount=labels.size();
            sectorPaint=new Paint();
            sectorPaint.setAntiAlias(true);

            //初始化画线区域
            textPaint=new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setColor(getResources().getColor(R.color.pan_color3));
            /////////////////////////////////
            /**
             * 绘制文字区域变量的初始化
             */
            this.textHOffset=textHOffset;
            this.textVOffset=textVOffset;
            this.radius=radius;
            this.borderWidth=borderWidth;
            this.rotation=0;
            this.spinDecay=0;
            this.verticalOffset=verticalOffset;

    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Starts a thread that startDrawing created before the surface was ready; checking for the
        // NEW state keeps an already started thread from being started again, which Thread
        // rejects.
        if(drawThread!=null && drawThread.getState()==Thread.State.NEW) drawThread.start();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady=true;

        this.viewHeight = getHeight();
        this.viewWidth = getWidth();


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
        // 当surfaceview销毁后，销毁drawthread
         drawThread = null;
        // The loop in DrawThread.run exits once it sees this flag, and the null reference makes
        // the next startDrawing build a new thread, since a Thread runs only once.
        this.stopRequested = true;
    }

    //设置转动的最大速度、圈数以及是否减速
    public void setSpinParams(float speed,int rounds,boolean decelerate){
        // speed is the top speed in degrees per frame. currentSpeed and reachedTarget are reset so
        // the next spin ramps up from rest; spinTo reads these values, so call this first.
        decelerating=decelerate;
        spinRounds=rounds;
        spinRemaining=speed;
        currentSpeed=0;
        reachedTarget=false;
    }
    public void startSpinning(){
        spinning=true;
    }
    public void stopSpinning(){
        spinning=false;
    }
    class DrawThread extends Thread{
        public DrawThread(){

        }
        /**
         * Renders one frame and, while spinning, moves the spin on by one step, so speeds are per
         * frame rather than per second. A null canvas from lockCanvas means the surface is not
         * available, and the frame is skipped.
         */
        public void drawFrame(){
            SurfaceHolder holder=surfaceHolder;
            //通过画纸得到画布
            canvas=holder.lockCanvas();
            if(canvas==null) return;
            canvas.drawColor(Color.WHITE);
            canvas.save();
            //画转盘
            float cX = viewWidth / 2.0f;
            float cY = viewHeight / 2.0f;
            float left = cX - radius;
            float top = cY - radius;
            float right = cX + radius;
            float bottom = cY + radius;
            drawSectors(new RectF(left,top+verticalOffset,right,bottom+verticalOffset));
            ////画转盘边框
            Paint prcentBorderPaint=new Paint();
            prcentBorderPaint.setAntiAlias(true);
            prcentBorderPaint.setFilterBitmap(true);
            prcentBorderPaint.setDither(true);
            //空心边框
            prcentBorderPaint.setStyle(Paint.Style.STROKE);
            //画笔宽度
            prcentBorderPaint.setStrokeWidth(borderWidth);
             prcentBorderPaint.setColor(getResources().getColor(R.color.wheel_border_1));
             prcentBorderPaint.setAlpha(100);
             // Five stroked rings: one border width inside the radius, at the radius, and one, two
             // and three border widths beyond it. setColor also sets alpha, so the alpha of 100
             // affects only this first ring.
             canvas.drawCircle(cX,cY+verticalOffset,radius-borderWidth,prcentBorderPaint);
             prcentBorderPaint.setColor(getResources().getColor(R.color.wheel_border_2));
             canvas.drawCircle(cX, cY + verticalOffset, radius, prcentBorderPaint);
            prcentBorderPaint.setColor(getResources().getColor(R.color.wheel_border_3));
             canvas.drawCircle(cX, cY + verticalOffset, radius + borderWidth * 1.0f, prcentBorderPaint);
            prcentBorderPaint.setColor(getResources().getColor(R.color.wheel_border_4));
             canvas.drawCircle(cX, cY + verticalOffset, radius + borderWidth * 2.0f, prcentBorderPaint);
            prcentBorderPaint.setColor(getResources().getColor(R.color.wheel_border_5));
             canvas.drawCircle(cX, cY+verticalOffset, radius+borderWidth*3.0f, prcentBorderPaint);

            canvas.save();

            if(spinning){
                // The speed ramps up by 0.4 per frame, then follows spinRemaining, which shrinks
                // by spinDecay each frame after the ramp while decelerating. Without deceleration spinRemaining
                // never drops, so only stopSpinning ends the spin.
                if (currentSpeed < spinRemaining)
                    currentSpeed += 0.4;

                else {
                    currentSpeed = spinRemaining;
                    reachedTarget = true;
                }

                rotation += currentSpeed;

                if (decelerating && reachedTarget) spinRemaining -= spinDecay;

                if (spinRemaining <= 0) {
                    spinning = false;
                    reachedTarget = false;
                }

                // Called on every spinning frame, so the listener hears each label that passes the
                // top, and the frame that ends the spin reports the final one.
                dispatchResult(rotation);
            }
            else {
                // Wraps rotation into 0..360 once the spin is over; Java's % keeps the sign, so
                // -30 is shifted up to 330.
                rotation = rotation % 360;

                if (rotation < 0)
                    rotation += 360;
            }
            holder.unlockCanvasAndPost(canvas);
        }



        /**
         * Lays the label on a line from the wheel center to the rim, through the middle of the
         * sector that begins at start. textRadius-cX is just radius and the cY-cY terms are 0, so
         * the end point sits at radius along angle start+sectorAngle/2, turning clockwise like
         * drawArc. For example, start 0 with 90° sectors aims the line at 45°, down and to the
         * right.
         */
        public void drawLabel(RectF area,float start,float arc,String label){
            //画标签文字摆放的角度
            float radians=(float)(-(sectorAngle/2.0f+start)*Math.PI/180);
            float cX=viewWidth/2.0f;
            float cY=viewHeight/2.0f+verticalOffset;
            float textRadius=radius+cX;

            //文字的坐标
            float textX=(float)((textRadius-cX)*Math.cos(radians)+(cY-cY)*Math.sin(radians)+cX);
            float textY=(float)(-(textRadius-cX)*Math.sin(radians)+(cY-cY)*Math.cos(radians)+cY);

            //画线的路径
            textPath=new Path();
            textPath.moveTo(cX,cY);
            //文字绘制的结束点
            textPath.lineTo(textX,textY);

            canvas.drawTextOnPath(label,textPath,textHOffset,textVOffset,textPaint);
            canvas.save();

        }
        /**
         * Fills sectors clockwise from rotation, so sector 0 begins at the current rotation. With
         * highlightSelected set, each sector except selectedIndex gets the translucent wheel_over
         * color plus a second wheel_over pass on top; only the selected one keeps its own color.
         */
        public void drawSectors(RectF area){
            float arc=rotation;
            for(int index=0;index<sectorCount;index++)
            {
                if(highlightSelected)
                {
                    if(index!=selectedIndex)
                    {
                        sectorPaint.setColor(getResources().getColor(R.color.wheel_over));
                         sectorPaint.setAlpha(130);
                    }
                    else
                        sectorPaint.setColor(sectorColors[index]);
                }
                else
                    sectorPaint.setColor(sectorColors[index]);

                // Integer division, so sectors span whole degrees, e.g. 90 for 4 labels; drawLabel
                // reads this field.
                sectorAngle=360/sectorCount;

                canvas.drawArc(area,arc,sectorAngle,true,sectorPaint);
                canvas.save();

                if(highlightSelected)
                {
                    if(index!=selectedIndex)
                    {
                        sectorPaint.setColor(getResources().getColor(R.color.wheel_over));
                        sectorPaint.setAlpha(130);
                        canvas.drawArc(area,arc,sectorAngle,true,sectorPaint);
                        canvas.save();
                    }
                }

                drawLabel(area,arc,sectorAngle, (String) labels.get(index));
                arc+=sectorAngle;
             }
            // Clearing the flag makes a highlight request last one frame: run draws once for it
            // and then waits for the next request or spin.
            highlightSelected=false;
        }

        /**
         * Draws one frame at once, then loops without sleeping until stopRequested, drawing only
         * while spinning or when a highlight is requested.
         */
        @Override
        public void run() {
            super.run();
            drawFrame();
            while(!stopRequested)
            {
                if (spinning) {

                    drawFrame();
                }

                if (highlightSelected) {
                    drawFrame();
                }
            }
        }
    }
    /**
     * The thread is started here only if the surface already exists; otherwise surfaceChanged
     * starts it.
     */
    public void startDrawing(){
        if(drawThread==null)
            drawThread=new DrawThread();
        if(surfaceReady)
            drawThread.start();
        stopRequested=false;

    }
    public void stopDrawing(){
        if(drawThread!=null){
            drawThread=null;
            stopRequested=true;

            reachedTarget=false;
            ticks=0;

        }
    }

    public void setResultListener(ResultListener resultListener){
        this.resultListener=resultListener;
    }
    /**
     * Adding 90 and testing the open range from 360-(i+1)d to 360-i·d selects the sector i with
     * i·d < 270-rotation < (i+1)·d modulo 360, the one straight up on the canvas. With 4 labels
     * and rotation 30, rotate is 120, inside (90,180), so label 2 is reported; 270-30=240 indeed
     * lies in sector 2's span of 180..270. A value exactly on an edge reports nothing.
     * resultListener must be set before a spin.
     */
    public void dispatchResult(float rotation){
        boolean found=false;
        float stopposition=90.0F;
        float rotate=0;
        rotate=(float)((stopposition+rotation)%360.0);
        for(int index=0;index<labels.size();index++)
        {
            float maxangle=360-(index+1)*(360/sectorCount);
            float minangle=360-360/sectorCount*index;
            if(rotate>maxangle&&rotate<minangle)
            {
                found=true;
                resultListener.onResult((String) labels.get(index));
            }

            if(found)
                break;
        }
    }
    /**
     * Picks spinDecay so the spin covers D = v²/(2a) + v/2 degrees after the ramp-up, the sum of v,
     * v-a, v-2a and so on down to 0. D plus the ramp-up distance falls inside sector index plus
     * spinRounds turns, 5° in from each edge. 630 is the 270° pointer plus one turn, which keeps D
     * positive.
     */
    private void computeDecay(int index){
        float d=360/sectorCount;
        // Distance still to be covered while the speed ramps up by 0.4 per frame (none once the
        // wheel is at full speed); only its part past whole turns is taken off.
        float ramp=0;
        for(float s=currentSpeed;s<spinRemaining;){
            s+=0.4;
            ramp+=s;
        }
        ramp%=360;
        float min_angle=630.0f-(index+1)*d+rotation%360-ramp;
        float max_angle=630.0f-d*index+rotation%360-ramp;
        float msmax_angle_1=min_angle+5+spinRounds*360;
        // With v=20, 4 labels, index 0, rotation 0 and 3 rounds, the edges before the ramp is
        // taken off are 540 and 630, and D plus the ramp runs from 1625 to 1705.
        final float minDecay=spinRemaining*spinRemaining/(2.0f*msmax_angle_1-spinRemaining);
        float msmax_angle_2=max_angle-5+spinRounds*360;
        // Solving D = v²/(2a) + v/2 for a gives a = v²/(2D-v), so the nearer limit yields the
        // larger decay. Take the example's limits 1625 and 1705 with v=20 and the wheel already at
        // full speed, so the ramp is 0. Then minDecay is about 0.124 and the far decay about
        // 0.118. maxDecay holds their negative difference, so spinDecay falls at random between
        // the two.
        final float maxDecay=(spinRemaining*spinRemaining/(2*msmax_angle_2-spinRemaining))-minDecay;

        spinDecay=(float)(minDecay+maxDecay*Math.random());
    }
    public void highlightResult(){
        highlightSelected=true;
    }
    public void spinTo(int index)
    {
        // rotation is zeroed first because computeDecay measures from rotation%360; selectedIndex
        // is the sector a later highlightResult keeps colored. The decay only acts while
        // decelerating is true.
        rotation=0;

        computeDecay(index);

        selectedIndex=index;
    }
    public boolean isDecelerating() {
        return decelerating;
    }

    public void setDecelerating(boolean decelerate) {
        this.decelerating=decelerate;
    }
    public boolean isSpinning(){
        return spinning;
    }
}
