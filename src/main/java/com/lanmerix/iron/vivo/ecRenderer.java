/*
 * Drives the native game engine from GLSurfaceView's render thread. The constructor reads the game
 * view size and cutout flag from IronActivity. The first onSurfaceCreated passes them to
 * nativeInit, and later surface changes go to nativeResize. onDrawFrame calls nativeRender only
 * while isAppRunning is true, capping the pace at one frame per 16 ms. onTouch relays queued touch
 * events to nativeTouch on the same thread.
 */
package com.lanmerix.iron.vivo;

import android.opengl.GLSurfaceView;

import com.lanmerix.lib.ecLogUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ecRenderer implements GLSurfaceView.Renderer {

    private final static String TAG = ecRenderer.class.getSimpleName();
    private boolean isAppCreate = false;
    private IronActivity mIronActivity;
    private int mGameViewWidth, mGameViewHeight;
    private boolean mScreenCutout;

	/**
	 * Static, so it is shared by every renderer instance. Frames render nothing until it is set to
	 * true.
	 */
	static boolean isAppRunning = false;
	long startTime = System.currentTimeMillis();
	long endTime;
	long delta;
	/**
	 * Minimum milliseconds between frame starts, about 60 frames per second.
	 */
	long limit = 16;

	ecRenderer(){
        mGameViewWidth = IronActivity.GetGameViewWidth();
        mGameViewHeight = IronActivity.GetGameViewHeight();
        mScreenCutout = IronActivity.GetScreenCutout() == 1;

        ecLogUtil.ecLogInfo(TAG, "ecRender: GameViewWidth:"+ mGameViewWidth +", GameViewHeight:"+mGameViewHeight);
    }

	public void SetActivity(IronActivity act){
		mIronActivity = act;
	}
    
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Surfaces can be recreated, but nativeInit runs only on the first creation for this
        // renderer.
        if(isAppCreate){
            return;
        } else{
            isAppCreate = true;
        }
        mIronActivity.nativeInit(mGameViewWidth, mGameViewHeight, mScreenCutout);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mIronActivity.nativeResize(width,height);
    }

	void ThreadSleep(long sleepTimer){
		try{
			Thread.sleep(sleepTimer);
		} catch (InterruptedException e){
			e.printStackTrace();
		}
	}
	@Override
	public void onDrawFrame(GL10 gl) {

		if(isAppRunning){
			endTime = System.currentTimeMillis();
			delta = endTime - startTime;
			
			// If 10 ms have passed since the last frame started, this sleeps 6 ms. A frame slower
			// than 16 ms does not sleep.
			if(delta < limit){
				ThreadSleep(limit - delta);
			}
			// The timer restarts after the sleep and before rendering, so the next delta includes
			// this frame's nativeRender time.
			startTime = System.currentTimeMillis();
			
			mIronActivity.nativeRender();
		}

	}

    void onTouch(final int evType, final float x, final float y, final int firstDown){
        mIronActivity.nativeTouch(evType,x,y, firstDown);
    }

}
