/*
 * Plays a bundled splash video, scaled with center crop, then moves on to MainActivity when it
 * ends. Playback starts only from the prepared callback. Completion arrives through the activity's
 * own listener, which launches MainActivity and finishes this screen.
 */
package com.fendavia.childpro.Activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.fendavia.childpro.R;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class SplashActivty extends AppCompatActivity implements MediaPlayer.OnCompletionListener{

    private ScalableVideoView splashVideoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        init();
    }

    void init(){
        splashVideoView = findViewById(R.id.splashVideoView);
        playvideo();
    }

    void playvideo(){
        try{
            splashVideoView.setRawData(R.raw.splash);
            splashVideoView.setScalableType(ScalableType.CENTER_CROP);
            splashVideoView.prepare(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starting here rather than right after prepare ensures the player is ready
                    // before playback begins.
                    splashVideoView.start();
                }
            });
            splashVideoView.setOnCompletionListener(this);
        }catch(Exception e){e.printStackTrace();}
    }

    void gotoHomeScreen(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent in = new Intent(SplashActivty.this, MainActivity.class);
                startActivity(in);
                SplashActivty.this.finish();
            }
        }, 3000L);
    }



    @Override
    public void onCompletion(MediaPlayer mp) {
        startActivity(new Intent(this,MainActivity.class));
        // Finishing removes the splash from the task, so Back from MainActivity does not replay
        // the video.
        finish();
    }
}
