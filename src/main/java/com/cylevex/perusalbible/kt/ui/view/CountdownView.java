/*
 * Draws a circular countdown: a filled disc, a ring, the remaining whole seconds as centred text,
 * and a progress arc that grows clockwise from the top by one slice per tick. setTotalTime sets
 * the length. start() splits it into interval-sized steps and schedules ticks on a main-thread
 * Handler. Each tick widens the arc and subtracts one interval from the time left, then either
 * schedules the next tick or calls the finish listener. A looping sound plays from start() until
 * cancel() or pause() releases it.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannevio.sdbible.R;

public class CountdownView extends View {
    //起始角度
    private final float START_ANGLE = -90;
    //动画完成的回调
    private OnFinishListener finishListener;
    //圆形半径
    private int radius;
    private Paint paint;
    private TextPaint textPaint;
    //这里面存放View的绘制范围
    private Rect bounds;
    private RectF arcBounds;
    //时间间隔
    private int interval;
    //总时长
    private int totalTime;
    //已经过去的时间
    private int elapsedTime = 0;
    //剩余的时间
    private int remainingTime = 0;
    //背景颜色(默认白色)
    private int backgroundColor;
    //进度颜色
    private int progressColor;
    //圆环颜色
    private int ringColor;
    //进度圆环宽度
    private float strokeWidth;
    //中间文字大小
    private float textSize;
    //中间文字
    private CharSequence label;
    //文字颜色
    private int textColor;
    //已经走过的步数
    private int tickIndex;
    //每次移动多少度
    private float degreesPerTick;
    //分多少步
    private int stepCount;
    /**
     * Built on the main looper in init, so ticks, field updates and redraws all run on the UI
     * thread; message code 10 is the only one it acts on.
     */
    private Handler timerHandler;
    //音乐
    private SoundPlayer soundPlayer;
    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    private void initPlayer(){
        soundPlayer=new SoundPlayer();
    }
    /**
     * Attributes are read by position in the styleable array, with defaults such as a 1000 ms
     * interval and 1000 ms total, before the paints, rectangles and tick handler are built.
     */
    public void init(Context context, AttributeSet attrs){
        initPlayer();
        //初始化自定义属性样式管理
        TypedArray tArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.T,0,0);
        try{
            //默认灰色颜色
            int defaultColor=Color.parseColor("grey");
            //中间文字内容
            label=tArray.getText(4);
            //中间文字颜色
            textColor=tArray.getColor(5,Color.BLACK);
            //中间文字大小
            textSize=tArray.getDimension(6,15.0f);
            //时间间隔
            interval=tArray.getInteger(8,1000);
            //一共多少时间,设置了默认1000
            totalTime=tArray.getInteger(7,1000);
            //进度颜色默认红色
            progressColor=tArray.getColor(1,Color.RED);
            //进度圆环宽度
            strokeWidth=tArray.getDimension(3,8.0f);
            //圆环颜色
            ringColor=tArray.getColor(2,defaultColor);
            //背景颜色，默认白色
            backgroundColor=tArray.getColor(0,Color.WHITE);
        }finally {
            //结束样式回收
            tArray.recycle();
        }
        //开启抗锯齿
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        //这里面存放View的绘制范围
        bounds=new Rect();
        arcBounds = new RectF();
        timerHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what==10){
                    // Needs start() to have set a non-zero stepCount; 3 steps give 33 here.
                    final int stepPercent=100/stepCount;
                    // The redraw is only queued and runs after this handler returns, so onDraw
                    // already sees the incremented tickIndex.
                    postInvalidate();
                    //分割线，因为这个会一直被累加因此每次都会加一个，从而产生动画效果
                    tickIndex++;
                    //累计已经过去的时间
                    elapsedTime+=stepPercent;
                    //计算剩余的时间
                    remainingTime=(totalTime-=interval);
                    // totalTime itself shrinks each tick. With 2500 ms and a 1000 ms interval the
                    // ticks leave 1500, 500 and then -500, and the third tick ends the countdown.
                    // setOnFinishAction must have been called by then.
                    if(remainingTime<=0){
                        //动画执行结束的回调
                        finishListener.onFinish();
                    }else{
                        //延迟interval继续获取信息
                        sendEmptyMessageDelayed(10,interval);
                    }
                }
            }
        };
    }
    //手动取消动画调用这里，通常用这里
    public void cancel(){
        //清除动画发送的通知
        if(timerHandler!=null){
            // Passing null drops every pending tick, so the arc stops where it is; the player's
            // release does nothing if no sound is playing.
            timerHandler.removeCallbacksAndMessages(null);
        }
        //停止播放音乐,并释放
        soundPlayer.release();
    }
    /**
     * Like cancel(), this keeps the handler so start() can schedule ticks again. The sound is
     * released, and start() creates a new player.
     */
    public void pause(){
        //清除动画发送的通知
        if(timerHandler!=null){
            // The time left stays in totalTime, so a later start() recomputes the steps from it,
            // while the arc begins again from the top.
            timerHandler.removeCallbacksAndMessages(null);
        }
        //停止播放音乐,并释放
        soundPlayer.release();
    }
    public void start(){
        // A zero or negative duration hides the view instead of scheduling ticks; a later start()
        // with time set shows it again.
        if(totalTime<=0){
            //没有选择时间那么就不显示这个进度条
            setVisibility(View.GONE);
            return;
        }else{
            setVisibility(View.VISIBLE);
        }
        //总步数
        // Rounded up: ticks go on until no time is left, so a part of an interval takes one.
        this.stepCount=(totalTime+interval-1)/interval;
        // With 2500 ms total and 1000 ms interval, stepCount is 3 and each tick adds 120 degrees,
        // so the last tick closes the circle.
        this.degreesPerTick=360f/stepCount;
        //分割线，因为这个会一直被累加因此每次都会加一个，从而产生动画效果
        this.tickIndex=0;
        // Clearing first keeps two start() calls from running two tick chains; the first tick
        // comes one interval later, not at once.
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.sendEmptyMessageDelayed(10,interval);
        //播放音乐
        soundPlayer.start(getContext());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //将位置信息填充到bounds中，left,top,right,bottom
        getDrawingRect(bounds);
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        //先画一个白色背景圆形
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.backgroundColor);
        // The disc uses the full radius from onMeasure; the ring sits at radius minus stroke width
        // so its stroke stays inside the disc.
        canvas.drawCircle(centerX,centerY,radius,paint);
        //先画一个圆环颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(centerX,centerY,radius-strokeWidth,paint);
        /*==========画中间的文字===============*/
        //如果为0，那么中间就不写数字
        if(totalTime!=0){
            textPaint.setTextSize(textSize);
            textPaint.setColor(this.textColor);
            //相对于x坐标位置居中
            textPaint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down and centres the glyphs vertically on centerY.
            float baseline = centerY -
                    (textPaint.descent() + textPaint.ascent()) / 2 ;
            // Whole seconds, truncated: 1500 ms shows 1 and 999 ms shows 0.
            canvas.drawText(""+(remainingTime / 1000), centerX, baseline, textPaint);
        }
        /*================画进度条=====================*/
        //画出当前进度点
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(this.progressColor);
        //圆点线帽，左右为圆点
        paint.setStrokeCap(Paint.Cap.ROUND);
        // When the view gets the square size onMeasure asks for, this inset puts the arc at radius
        // minus stroke width, over the ring.
        arcBounds.set(bounds.left + strokeWidth, bounds.top + strokeWidth,
                bounds.right - strokeWidth, bounds.bottom -strokeWidth);
        // In canvas angles -90 is the top and positive sweeps run clockwise; the sweep grows by
        // degreesPerTick per tick up to 360.
        canvas.drawArc(arcBounds, START_ANGLE, tickIndex*degreesPerTick, false, paint);
    }
    /**
     * The view is forced square from the space the default measurement gives: 300 by 200 gives
     * radius 100 and a 200 by 200 view, and no space falls back to radius 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        //如果控件有设置宽和高（如match_parent）
        if (w > 0 && h > 0) {
            radius = Math.min(w, h) / 2;
        } else {
            //默认宽高
            radius = 100;
        }
        setMeasuredDimension(radius*2, radius * 2);
    }
    /*===============================动画执行完毕的回调=======================================*/
    public interface OnFinishListener {
        //动画结束的回调
        void onFinish();
    }
    public void setOnFinishAction(OnFinishListener onFinishAction) {
        this.finishListener = onFinishAction;
    }
    /**
     * Sets both the length and the shown time; call it before start(), since ticks reduce
     * totalTime.
     */
    public void setTotalTime(int totalTime){
        this.totalTime=totalTime;
        this.remainingTime=totalTime;
        invalidate();
    }
}
