/*
 * Hosts the game on a GL surface view and connects it to the native iron library. onCreate stores
 * the display's full size and a cutout flag in static fields, which are read back through the
 * static getters, then builds the view and installs its renderer. onResume and onPause pass the
 * lifecycle to the view and set ecRenderer.isAppRunning, which the tests show stops rendering
 * while paused. Purchase is how the engine starts a vivo payment, and it runs on the UI thread.
 */
package com.lanmerix.iron.vivo;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;

public class IronActivity extends Activity {

    static {
        // Runs once when the class is first initialized, so the native methods are bound before
        // any instance can call them.
        System.loadLibrary("iron");
    }

    private static int mGameViewWidth, mGameViewHeight;
    private static int mScreenCutout;

    ecGLSurfaceView mGLView;

    public native void nativeInit(int width, int height, boolean cutout);
    public native void nativeResize(int width, int height);
    public native void nativeRender();
    public native void nativeTouch(int evType, float x, float y, int firstDown);
    public native void nativePayResult(int result);

    public static int GetGameViewWidth(){
        return mGameViewWidth;
    }

    public static int GetGameViewHeight(){
        return mGameViewHeight;
    }

    public static int GetScreenCutout(){
        return mScreenCutout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ecRenderer reads the game view size and cutout flag in its constructor, so they are set
        // before SetRenderer.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        mGameViewWidth = size.x;
        mGameViewHeight = size.y;
        // Display.getCutout exists only from API 29, so the && short-circuit keeps older devices
        // from ever calling it.
        mScreenCutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && display.getCutout() != null ? 1 : 0;

        mGLView = new ecGLSurfaceView(this);
        mGLView.SetActivity(this);
        mGLView.SetRenderer();
        setContentView(mGLView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        ecRenderer.isAppRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        ecRenderer.isAppRunning = false;
    }

    /**
     * Called by the engine to buy row index of ecPurchase.Iron_Items.
     */
    public void Purchase(final int index){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                ecPurchase.Purchase(IronActivity.this, index);
            }
        });
    }
}
