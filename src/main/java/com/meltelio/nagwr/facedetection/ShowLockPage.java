/*
 * Shows a lock page with a live camera preview behind a chosen background, and closes itself once
 * the user holds a thumb area for 3.5 seconds. onCreate picks the background and optional robot
 * image from shared preferences, sizes the thumb and builds the scan-line animation. The touch
 * listener then runs a two-state scan that starts the animation, optional sound and vibration on
 * press, and undoes them on release. The SurfaceHolder callbacks open the camera when the surface
 * appears, start the preview once it is sized, and release it when the surface goes away. Back is
 * swallowed, so the timer's finish() is the way out here.
 */
package com.meltelio.nagwr.facedetection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

public class ShowLockPage extends AppCompatActivity implements SurfaceHolder.Callback {

    SurfaceHolder surfaceHolder;
    SurfaceView cameraView;
    Camera camera;
    /**
     * 0 while idle, 1 while a press is scanning; it stops a second ACTION_DOWN from starting
     * another timer, player or vibration while one is running.
     */
    int scanState=0;
    TextView sc_line, robotImage,thumb;
    public Vibrator vibrator;
    CountDownTimer cdt;
    RelativeLayout thumbLayout;
    TextView animPage;
    SharedPreferences pref;
    MediaPlayer mp;
    /**
     * Indexed by the "Robot" preference, so stored values must be 0 to 3.
     */
    Integer[] robotImages = {R.drawable.robot1,
            R.drawable.robot2,
            R.drawable.robot3,
            R.drawable.robot4};
    /**
     * Used when LockType is not 0 and indexed by "Background", which must be 0 to 4 for this array
     * and for bgimages alike.
     */
    Integer[] bgimagewithrobot = {R.drawable.backgroundwithout1,
            R.drawable.backgroundwithout2,
            R.drawable.backgroundwithout3,
            R.drawable.backgroundwithout4,
            R.drawable.backgroundwithout5};

    Integer[] bgimages = {R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5};
    static TranslateAnimation animationScanline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_lock_page);
        cameraView=findViewById(R.id.surfaceview);
        surfaceHolder=cameraView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        pref= PreferenceManager.getDefaultSharedPreferences(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        animPage = findViewById(R.id.animpage);
        int bgNumber = pref.getInt("Background", 0);
        ImageView imageView=findViewById(R.id.imageBackground);
        robotImage = findViewById(R.id.robotImage);
        // LockType 0 shows a plain background; any other value shows the matching robot-free
        // background with the chosen robot image made visible over it.
        if (pref.getInt("LockType", 0) == 0) {
            imageView.setBackgroundResource(bgimages[bgNumber]);
        } else {
            imageView.setBackgroundResource(bgimagewithrobot[bgNumber]);
            robotImage.setVisibility(View.VISIBLE);
            robotImage.setBackgroundResource(robotImages[pref.getInt("Robot", 0)]);
        }
        thumbLayout=findViewById(R.id.thumblayout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        thumb = findViewById(R.id.thumb);
        // The thumb is a tenth of the screen height, e.g. 192 px on a 1920 px tall display.
        thumb.setHeight(screenHeight / 10);
        // The line moves down h/2 - h/4 pixels, e.g. 960 - 480 = 480 px for h = 1920, over 800 ms
        // and then back, reversing until clearAnimation is called.
        animationScanline = new TranslateAnimation(0,0,0,(screenHeight/2)-screenHeight/4);
        animationScanline.setDuration(800);
        animationScanline.setRepeatMode(Animation.REVERSE);
        animationScanline.setRepeatCount(Animation.INFINITE);
        animationScanline.setFillAfter(true);
        sc_line = findViewById(R.id.scanline);

        thumbLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN&&scanState==0) {
                    scanState=1;
                    // The vibrator pattern alternates off and on times in ms, starting with off: 0
                    // wait, 200 buzz, 10 pause, 100 buzz, 10 pause; repeat index 0 loops it until
                    // vibrator.cancel().
                    long mills[] = {0, 200, 10, 100, 10};
                    sc_line.setVisibility(View.VISIBLE);
                    sc_line.startAnimation(animationScanline);
                    if(pref.getBoolean("SoundPlay",false)){
                        // A new player is created on every scan and released by whichever of the
                        // timer or the release branch ends that scan.
                        mp=MediaPlayer.create(ShowLockPage.this, R.raw.scanning);
                        mp.start();
                    }
                    if(pref.getBoolean("VibrationPlay",false)){
                        vibrator.vibrate(mills,0);
                    }
                    animPage.setBackgroundResource(R.drawable.scananim);
                    ((AnimationDrawable) animPage.getBackground()).start();
                    // After 3.5 s of uninterrupted holding the scan ends and the page closes;
                    // onTick is empty because the 1 s interval is not used.
                    cdt=new CountDownTimer(3500, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            cdt.cancel();
                            vibrator.cancel();
                            sc_line.clearAnimation();
                            scanState=0;
                            sc_line.setVisibility(View.INVISIBLE);
                            if(pref.getBoolean("SoundPlay",false)){
                                if(mp.isPlaying()){
                                    mp.stop();
                                }
                                mp.release();
                            }
                           finish();
                        }
                    }.start();
                }
                // These visual resets run on every release or cancel, whether or not a scan is in
                // progress; swapping animPage's background to image4 is what takes the frame
                // animation off screen, since clearAnimation only affects view animations.
                if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
                    sc_line.setVisibility(View.INVISIBLE);
                    sc_line.clearAnimation();
                    animPage.clearAnimation();
                    animPage.setBackgroundResource(R.drawable.image4);
                    // Releasing, or a cancelled gesture, before the timer fires cancels it and
                    // returns to idle, so the page stays open.
                    if(scanState==1){
                        cdt.cancel();
                        if(pref.getBoolean("VibrationPlay",false)){
                            vibrator.cancel();
                        }
                        if(pref.getBoolean("SoundPlay",false)){
                            if(mp!=null) {
                                if (mp.isPlaying()) {
                                    mp.stop();
                                }
                                mp.release();
                            }
                        }
                        scanState=0;
                    }
                }
                // Returning true consumes ACTION_DOWN, which is what makes the view deliver the
                // later ACTION_UP and ACTION_CANCEL events to this listener.
                return true;
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera id 1 is opened each time the surface is created; surfaceChanged and
        // surfaceDestroyed use this same field, so they rely on this having run first.
        camera= Camera.open(1);
        Camera.Parameters parameters;
        try{
            camera.setPreviewDisplay(holder);
            parameters=camera.getParameters();

            // In any orientation other than landscape, the camera is told it is in portrait and
            // the preview is rotated 90 degrees.
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                parameters.set("orientation", "portrait");
                camera.setDisplayOrientation(90);
            }
            camera.setParameters(parameters);

        }catch (IOException e){
            // If the preview surface cannot be attached, the camera is released here.
            camera.release();

        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview starts only once the surface has a size, which the holder reports after
        // surfaceCreated.
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        // Releasing when the surface goes away frees the camera, and the next surfaceCreated opens
        // it again.
        camera.release();
    }

    /**
     * Back does nothing, so the page cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {

    }
}
