/*
 * Turns a button into a play/stop control that shows an AudioPlayer's progress. start() switches
 * to the stop drawable and begins a polling chain on a Handler: progressing() reads the player,
 * sets playStatus, stores either the arc sweep or the spinner angle, reposts itself and requests a
 * redraw. onDraw paints the arc or the rotating buffering image from those fields. When the player
 * is neither playing nor loading, the chain ends through stop(), which restores the play drawable.
 * Clicks reach this class first, which restarts or stops the display and then passes the click to
 * the caller's listener.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.download.AudioPlayer;

public class ProgressButton extends Button implements View.OnClickListener
{

    private Paint mPaint;
    private float mPainStroke;
    /**
     * Decides what a click does once started: true makes the next click restart the progress
     * display, false makes it stop; stop() sets it to true.
     */
    private boolean isPlaying;
    /**
     * Set once the view has a nonzero size; until then progressing() skips postInvalidate.
     */
    private boolean isInited;
    /**
     * True while progress should be shown; while it is false, onDraw draws nothing and
     * progressing() stops polling.
     */
    private boolean isStart;
    private int progressColor;
    private float sweepAngle;
    private RectF oval;
    private Drawable soundPlay;
    private Drawable soundStop;
    private OnClickListener listener;
    /**
     * Marks that start() has launched a polling chain, so a repeated start() does not launch a
     * second one; the chain's else branch clears it.
     */
    private boolean isStarted;
    private Drawable bufferImage;
    private boolean isPuase;
    private boolean isStatusEnable;

    private Rect bufferingRect;
    private float rotateDegrees;

    private static final int PLAY_STATUS_NORMAL = 0;
    private static final int PLAY_STATUS_PLAYING = 1;
    private static final int PLAY_STATUS_BUFFERING = 2;
    private int playStatus;

    public ProgressButton(Context context)
    {
        super(context);
        init(getContext().obtainStyledAttributes(null, R.styleable.progress_button));
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typearray = getContext().obtainStyledAttributes(attrs,
                R.styleable.progress_button);
        init(typearray);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray typearray = getContext().obtainStyledAttributes(attrs,
                R.styleable.progress_button);
        init(typearray);
        init();
    }

    private void init(TypedArray typearray)
    {
        progressColor = typearray.getColor(R.styleable.progress_button_progress_color, Color.rgb(152, 212, 119));
        // The default stroke is 3 dp converted to pixels, e.g. 9 px at density 3.
        mPainStroke = typearray.getDimension(R.styleable.progress_button_stroke, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                        .getDisplayMetrics()));
        bufferImage = typearray.getDrawable(R.styleable.progress_button_buffering_image);
        soundPlay = typearray.getDrawable(R.styleable.progress_button_sound_play);
        soundStop = typearray.getDrawable(R.styleable.progress_button_sound_stop);
        typearray.recycle();
    }

    private void init()
    {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(progressColor);
        mPaint.setStrokeWidth(mPainStroke);

        // Each drawable missing from the attributes falls back to a bundled resource, so later
        // code uses all three without null checks.
        if (bufferImage == null)
        {
            bufferImage = getContext().getResources().getDrawable(
                    R.drawable.libs_loading);
        }

        if (soundPlay == null)
        {
            soundPlay = getContext().getResources().getDrawable(
                    R.drawable.sound_play_selector);
        }
        if (soundStop == null)
        {
            soundStop = getContext().getResources().getDrawable(
                    R.drawable.sound_stop_selector);
        }
        setBackgroundDrawable(soundPlay);
        isStatusEnable = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0)
        {
            isInited = true;
        }
    }

    private void soundStopStatus()
    {
        // Compares by identity, so the background is reset only when a different drawable is
        // showing, not on every frame.
        if (getBackground() != soundStop)
        {
            setBackgroundDrawable(soundStop);
        }
    }

    private AudioPlayer mPlayer;

    private Handler mHandler = new Handler();

    final void progressing()
    {
        Logger.info("debug", "playStatus:" + playStatus + "    isStart:"
                + isStart + "    isPuase:" + isPuase);
        // Polling continues only while a player is set, start() has run and no pause is set;
        // otherwise the chain ends in the else branch.
        if (mPlayer != null && isStart && !isPuase)
        {
            if (mPlayer.isPlaying())
            {
                playStatus = PLAY_STATUS_PLAYING;
                long duration = mPlayer.getDuration();
                // The sweep is the played fraction of a full turn, e.g. position 30000 of duration
                // 120000 gives 90 degrees.
                sweepAngle = (float) mPlayer.getCurrentPosition() / duration
                        * 360;
            } else if (mPlayer.isLoading())
            {
                playStatus = PLAY_STATUS_BUFFERING;
                // The spinner advances 20 degrees per tick and wraps once it passes 360: 340, 360,
                // then 0.
                rotateDegrees += 20;
                if (rotateDegrees > 360)
                {
                    rotateDegrees = 0;
                }
            } else
            {
                playStatus = PLAY_STATUS_NORMAL;
            }
            if (playStatus != PLAY_STATUS_NORMAL)
            {
                // Each tick schedules the next one: after 80 ms while buffering and after 200 ms
                // while playing.
                mHandler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        progressing();
                    }

                },
                        playStatus == PLAY_STATUS_BUFFERING ? 80 : 200);
            } else
            {
                // stop() clears isStart, so its own call back into progressing() takes the else
                // branch and the chain ends there.
                stop();
            }

            if (isInited)
            {
                postInvalidate();
            }
        } else
        {
            if (mPlayer != null)
            {
                // While paused with the player still playing, isStart is cleared too, so onDraw
                // stops drawing and a later resume() falls into this branch again.
                if (mPlayer.isPlaying())
                {
                    isStart = false;
                }
            }
            isStarted = false;

            Logger.debug("debug", "mPlayer:" + mPlayer + "    isStart:"
                    + isStart + "     isPuase:" + isPuase);
            invalidate();
        }
    }

    public boolean isStatusEnable()
    {
        return isStatusEnable;
    }

    public void setStatusEnable(boolean isStatusEnable)
    {
        this.isStatusEnable = isStatusEnable;
    }

    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        // Registers this view as the real click listener and keeps the caller's listener, which
        // onClick calls after its own handling.
        super.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The arc inset is half the stroke plus 2 px, so the stroke stays inside the view, e.g. a
        // 6 px stroke gives a 5 px inset.
        int space = (int) (mPainStroke / 2 + 2);
        if (isStart && isStatusEnable)
        {
            if (playStatus == PLAY_STATUS_PLAYING)
            {
                soundStopStatus();
                // The arc rectangle and the buffering bounds are built on the first draw in each
                // state and then reused.
                if (oval == null)
                {
                    oval = new RectF(space, space, width - space, height
                            - space);
                }
                canvas.drawArc(oval, 0, sweepAngle, false, mPaint);
            } else if (playStatus == PLAY_STATUS_BUFFERING)
            {
                soundStopStatus();
                if (bufferingRect == null)
                {
                    bufferingRect = new Rect(0, 0, width, height);
                    Logger.debug("debug", "bufferingRect:" + bufferingRect
                            + "    exactCenterX:"
                            + bufferingRect.exactCenterX()
                            + "      exactCenterY:"
                            + bufferingRect.exactCenterY());
                    bufferImage.setBounds(bufferingRect);
                }
                // save/restore limits the rotation to the buffering image, which turns about the
                // view centre; later drawing is not rotated.
                canvas.save();
                canvas.rotate(rotateDegrees, bufferingRect.exactCenterX(),
                        bufferingRect.exactCenterY());
                bufferImage.draw(canvas);
                canvas.restore();
            }
        }

    }

    public void start()
    {
        isPuase = false;
        isStatusEnable = true;
        isStart = true;
        setBackgroundDrawable(soundStop);
        // A second start() while a chain is running only refreshes the flags and the background.
        if (!isStarted)
        {
            Logger.debug("debug", "start" + " isPlaying:" + isPlaying);

            isStarted = true;
            progressing();
        }
    }

    public void puase()
    {
        // puase() and resume() act only through the flags that the next progressing() call reads;
        // neither removes pending Handler ticks.
        isPuase = true;
        progressing();
    }

    public void resume()
    {
        isPuase = false;
        progressing();
    }

    public void stop()
    {
        this.isPuase = false;
        this.isStart = false;
        this.isPlaying = true;
        setBackgroundDrawable(soundPlay);
        progressing();
    }

    public void setProgressColor(int progressColor)
    {
        this.progressColor = progressColor;
        if (mPaint != null)
        {
            mPaint.setColor(this.progressColor);
        }

    }

    public void setStrole(int strole)
    {
        this.mPainStroke = strole;
        if (mPaint != null)
        {
            mPaint.setStrokeWidth(mPainStroke);
        }
    }

    public void setAudioPlayer(AudioPlayer mPlayer)
    {
        this.mPlayer = mPlayer;

    }

    @Override
    public void onClick(View v)
    {
        if (v == this)
        {
            // Clicks before the first start() skip these state changes and only reach the caller's
            // listener.
            if (isStarted)
            {
                Logger.info("debug", "isPlaying:" + isPlaying);
                // The click path restarts the arc from 0 and resumes polling after 100 ms without
                // going through start(); isStarted stays true. The running chain's pending tick is
                // dropped, so the restarted chain is the only one.
                if (isPlaying)
                {
                    isPlaying = false;
                    isStart = true;
                    isPuase = false;
                    setBackgroundDrawable(soundStop);
                    sweepAngle = 0;
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            progressing();
                        }

                    }, 100);
                } else
                {
                    isPlaying = true;
                    stop();
                }
            }
            if (listener != null)
            {

                listener.onClick(v);
            }

        }

    }
}
