/*
 * Draws a touch ripple over its children: a circle that grows from the touch point or the center
 * while it fades, with an optional brief zoom of the whole view. A tap or long press, seen through
 * a gesture detector, starts the ripple and forwards an item click or long click to an enclosing
 * AdapterView. While a ripple runs, each draw paints one frame and posts a delayed invalidate for
 * the next frame, until the elapsed frame time reaches rippleDuration and the listener is told.
 * DOUBLE ripples also draw a growing circular cut-out of a cached snapshot of the view. The static
 * wrap methods put any existing view inside a new RippleView at the same place in its parent.
 */
package nara.narisoft.kuszab86.Viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout
{
    /**
     * centerX and centerY stay -1 until the first ripple sets them; maxRadius is recomputed at
     * each start.
     */
    private float maxRadius = 0, centerX = -1, centerY = -1;
    private boolean isRunning = false;
    private Handler handler;
    private int width, height;

    private int rippleColor = 0x50000000, ripplePadding = 0, rippleAlpha = 90;
    private Integer rippleType = 0;
    /**
     * frameRate is the delay in milliseconds between frames, so the defaults give 400 / 10 = 40
     * frames per ripple. bitmapDivisor is -1 while no DOUBLE cut-out has begun.
     */
    private int rippleDuration = 400, frameRate = 10, rippleFrame = 0, bitmapDivisor = -1;
    private Boolean isCentered = false, hasToZoom = false;
    private Bitmap cachedBitmap;
    private Paint paint;
    /**
     * Counts the frames drawn in the current ripple; frameCount * frameRate is the elapsed time.
     */
    private int frameCount = 0;
    private GestureDetector gestureDetector;
    private int zoomDuration = 200;
    private float zoomScale = 1.03f;
    private ScaleAnimation zoomAnimation;
    private OnRippleListener rippleListener;
    /**
     * A single instance is reused for every frame's postDelayed.
     */
    private final Runnable invalidateRunnable = new Runnable() { public void run() { invalidate(); } };

    public RippleView(Context context)
    {
        super(context);
        initialize(context, null);
    }

    public RippleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context, attrs);
    }
    
    /**
     * The array order is color, alpha, centered, zoom, type. The fields are set before initialize,
     * which copies the color and alpha into the paint.
     */
    public RippleView(Context context, Object[] value)
    {
        super(context);
        rippleColor = (Integer)value[0];
        rippleAlpha = (Integer)value[1];
        isCentered = (Boolean)value[2];
        hasToZoom = (Boolean)value[3];
        rippleType = (Integer)value[4];
        initialize(context, null);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs)
    {
        // In the layout editor nothing is created, so the handler, paint and gesture detector stay
        // null there.
        if (this.isInEditMode())
            return;

        handler = new Handler();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
        paint.setAlpha(rippleAlpha);
        setWillNotDraw(false);
        // A long press starts the ripple here. Returning true from the tap callbacks makes
        // gestureDetector.onTouchEvent report the tap's up event, which onTouchEvent uses to start
        // a ripple and send a normal click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public void onLongPress(MotionEvent event)
                {
                    super.onLongPress(event);
                    startRippleAtEvent(event);
                    notifyItemClick(true);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e)
                {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e)
                {
                    return true;
                }
            });
        // The drawing cache supplies the snapshot that DOUBLE ripples mask. Being clickable lets
        // this view receive the whole touch sequence.
        setDrawingCacheEnabled(true);
        setClickable(true);
    }

    /**
     * Removes v first, because a view that still has a parent cannot be added to the ripple view.
     * The ripple view takes v's index and layout params. If v had no parent, the ripple view stays
     * detached.
     */
    public static void wrapWithRipple(View v)
    {
        int index = -1;
        ViewGroup parent = (ViewGroup)v.getParent();
        if (parent != null)
        {
            index = parent.indexOfChild(v);
            parent.removeView(v);
        }

        RippleView rippleView = new RippleView(v.getContext());
        rippleView.setLayoutParams(v.getLayoutParams());
        if (index != -1)
            parent.addView(rippleView, index);
        else if (parent != null)
            parent.addView(rippleView);
        rippleView.addView(v);
    }
    
    /**
     * Works like wrapWithRipple, but the new RippleView reads its color, alpha, centering, zoom
     * and type from value.
     */
    public static void wrapWithRippleConfig(View v, Object[] value)
    {
        int index = -1;
        ViewGroup parent = (ViewGroup)v.getParent();
        if (parent != null)
        {
            index = parent.indexOfChild(v);
            parent.removeView(v);
        }

        RippleView rippleView = new RippleView(v.getContext(), value);
        rippleView.setLayoutParams(v.getLayoutParams());
        if (index != -1)
            parent.addView(rippleView, index);
        else if (parent != null)
            parent.addView(rippleView);
        rippleView.addView(v);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The ripple is painted after super.draw, so it covers the children.
        super.draw(canvas);
        if (isRunning)
        {
            canvas.save();

            // This is the end of the ripple: state is reset, one more invalidate redraws the view
            // without the circle, and the listener is notified.
            if (rippleDuration <= frameCount * frameRate)
            {
                isRunning = false;
                frameCount = 0;
                bitmapDivisor = -1;
                rippleFrame = 0;
                if(Build.VERSION.SDK_INT != Build.VERSION_CODES.M){
                  canvas.restore();
                }
                invalidate();
                if (rippleListener != null)
                    rippleListener.onRippleComplete(this);

                return;
            }

            // Schedules the next frame; this chain of posts is what animates the ripple.
            handler.postDelayed(invalidateRunnable, frameRate);
            if (frameCount == 0)
                canvas.save();
            
            // The radius grows linearly with elapsed time, for example frame 20 of 40 gives half
            // of maxRadius.
            canvas.drawCircle(centerX, centerY, maxRadius * (((float) frameCount * frameRate) / rippleDuration), paint);
            
            paint.setColor(Color.parseColor("#ffff4444"));

            // The cut-out starts after 40% of the duration. With 400 ms and 10 ms frames, frame 17
            // (0.425) is the first, so bitmapDivisor is 400 - 170 = 230, and the cut-out radius
            // reaches maxRadius over roughly the remaining 23 frames.
            if (rippleType == RippleType.DOUBLE.typeValue)
            {
                if ((((float) frameCount * frameRate) / rippleDuration) > 0.4f && cachedBitmap != null)
                {
                    if (bitmapDivisor == -1)
                        bitmapDivisor = rippleDuration - frameCount * frameRate;

                    rippleFrame++;
                    Bitmap tmpBitmap = createMaskedBitmap((int) (maxRadius * (((float) rippleFrame * frameRate) / bitmapDivisor)));
                    canvas.drawBitmap(tmpBitmap, 0, 0, paint);
                    tmpBitmap.recycle();
                }
            }

            // setColor also overwrites the alpha, so alpha is set again right after. The values
            // set here apply to the next frame's circle.
            paint.setColor(rippleColor);
            if (rippleType == RippleType.DOUBLE.typeValue)
            {
                if ((((float) frameCount * frameRate) / rippleDuration) > 0.6f)
                    paint.setAlpha(((int) (rippleAlpha - ((rippleAlpha) * (((float) rippleFrame * frameRate) / bitmapDivisor)))));
                else
                    paint.setAlpha(rippleAlpha);
            }
            else
                paint.setAlpha(((int) (rippleAlpha - ((rippleAlpha) * (((float) frameCount * frameRate) / rippleDuration)))));

            frameCount++;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // The stored size sets maxRadius at the start of each ripple.
        width = w;
        height = h;
        // Rebuilt on every size change so it pivots on the center. REVERSE mode and one repeat
        // scales up and back. zoomScale and zoomDuration setters apply only from the next size
        // change.
        zoomAnimation = new ScaleAnimation(1.0f, zoomScale, 1.0f, zoomScale, w/2, h/2);
        zoomAnimation.setDuration(zoomDuration);
        zoomAnimation.setRepeatMode(Animation.REVERSE);
        zoomAnimation.setRepeatCount(1);
    }

    public void startRippleAtEvent(MotionEvent event)
    {
        startRipple(event.getX(), event.getY());
    }

    public void startRippleAt(float x, float y)
    {
        startRipple(x, y);
    }

    private void startRipple(float x, float y)
    {
        // Starts are ignored while disabled or while a ripple is already running, so repeated taps
        // don't restart it.
        if (!isEnabled() || isRunning)
            return;

        if (hasToZoom)
            startAnimation(zoomAnimation);

        // For example, a 300x100 view with the SIMPLE type and no padding gives a maxRadius of
        // 150.
        maxRadius = Math.max(width, height);
        
        // types other than RECTANGLE use half the larger side as radius
        if (rippleType != RippleType.RECTANGLE.typeValue)
            maxRadius = maxRadius / 2;

        maxRadius -= ripplePadding;
        
        // DOUBLE ripples always start from the center
        if (isCentered || (!isCentered && rippleType == RippleType.DOUBLE.typeValue))
        {
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
        }
        else
        {
            centerX = x;
            centerY = y;
        }
        
        isRunning = true;

        // The snapshot is taken only on the first DOUBLE ripple and is reused for later ones.
        if (rippleType == RippleType.DOUBLE.typeValue && cachedBitmap == null)
            cachedBitmap = getDrawingCache(true);

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Becomes true on a confirmed single tap. super.onTouchEvent still runs, so normal click
        // handling goes on.
        if (gestureDetector.onTouchEvent(event))
        {
            startRippleAtEvent(event);
            notifyItemClick(false);
        }
        
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Feeds every event to the gesture detector so ripples also start over children that
        // handle touches. Returning the superclass result keeps the events flowing to those
        // children.
        onTouchEvent(event);

        return super.onInterceptTouchEvent(event);
    }

    private void notifyItemClick(Boolean isLongClick)
    {
        // Forwards the click only when this view is a direct child of an AdapterView, using its
        // own position and item id.
        if (getParent() instanceof AdapterView)
        {
            AdapterView adapterView = (AdapterView)getParent();

            int position = adapterView.getPositionForView(this);
            long id = adapterView.getItemIdAtPosition(position);
            if (isLongClick)
            {
                if (adapterView.getOnItemLongClickListener() != null)
                    adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, this, position, id);
            }
            else
            {
                if (adapterView.getOnItemClickListener() != null)
                    adapterView.getOnItemClickListener().onItemClick(adapterView, this, position, id);
            }
        }
    }

    /**
     * Draws an opaque circle, then SRC_IN keeps the snapshot only inside that circle within the
     * square around it. The caller recycles the result after drawing.
     */
    private Bitmap createMaskedBitmap(int radius)
    {
        Bitmap output = Bitmap.createBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(
            (int)(centerX - radius), (int)(centerY - radius), 
            (int)(centerX + radius), (int)(centerY + radius));

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cachedBitmap, rect, rect, paint);

        return output;
    }

    /**
     * The argument is taken as a color resource id and resolved to a color; the paint picks it up
     * during the next ripple frame.
     */
    @ColorRes
    public void setRippleColor(int rippleColor)
    {
        this.rippleColor = getResources().getColor(rippleColor);
    }

    public int getRippleColor()
    {
        return rippleColor;
    }

    /**
     * Depends on each typeValue being equal to its enum ordinal, which setRippleType also stores.
     */
    public RippleType getRippleType()
    {
        return RippleType.values()[rippleType];
    }

    public void setRippleType(RippleType rippleType)
    {
        this.rippleType = rippleType.ordinal();
    }

    public Boolean getCentered()
    {
        return isCentered;
    }

    public void setCentered(Boolean isCentered)
    {
        this.isCentered = isCentered;
    }

    public int getRipplePadding()
    {
        return ripplePadding;
    }

    public void setRipplePadding(int ripplePadding)
    {
        this.ripplePadding = ripplePadding;
    }

    public Boolean getHasToZoom()
    {
        return hasToZoom;
    }

    public void setHasToZoom(Boolean hasToZoom)
    {
        this.hasToZoom = hasToZoom;
    }

    public float getZoomScale()
    {
        return zoomScale;
    }

    /**
     * A new value is used only once onSizeChanged rebuilds the zoom animation.
     */
    public void setZoomScale(float zoomScale)
    {
        this.zoomScale = zoomScale;
    }

    public int getZoomDuration()
    {
        return zoomDuration;
    }

    public void setZoomDuration(int zoomDuration)
    {
        this.zoomDuration = zoomDuration;
    }

    public int getRippleDuration()
    {
        return rippleDuration;
    }

    public void setRippleDuration(int rippleDuration)
    {
        this.rippleDuration = rippleDuration;
    }

    public int getFrameRate()
    {
        return frameRate;
    }

    /**
     * Sets the milliseconds between frames; the frame count per ripple is rippleDuration /
     * frameRate.
     */
    public void setFrameRate(int frameRate)
    {
        this.frameRate = frameRate;
    }

    public int getRippleAlpha()
    {
        return rippleAlpha;
    }

    public void setRippleAlpha(int rippleAlpha)
    {
        this.rippleAlpha = rippleAlpha;
    }

    public void setRippleListener(OnRippleListener listener)
    {
        rippleListener = listener;
    }

    public static interface OnRippleListener
    {
        public void onRippleComplete(RippleView rippleView);
    }

    public static enum RippleType
    {
        SIMPLE(0),
        DOUBLE(1),
        RECTANGLE(2);

        /**
         * Compared against the stored rippleType, so it must match the constant's ordinal.
         */
        int typeValue;

        RippleType(int type)
        {
            typeValue = type;
        }
    }
}
