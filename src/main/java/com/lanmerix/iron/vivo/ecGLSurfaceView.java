/*
 * Hosts the game's OpenGL surface and forwards touches to the renderer. At construction it picks
 * the EGL client version from the device's reported GL ES support, and it forces a fixed config on
 * emulators. The owner must call SetActivity and then SetRenderer. After that, onTouchEvent turns
 * each MotionEvent into onTouch calls queued onto the GL thread, where ecRenderer passes them to
 * native code. Two nested classes offer a 16-bit multisampled config chooser and an ES 3 context
 * factory.
 */
package com.lanmerix.iron.vivo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ecGLSurfaceView extends GLSurfaceView{

    ecRenderer mRenderer;

    private IronActivity mIronActivity;
    static final boolean USE_OPEN_GL_ES_3 = true;

    public ecGLSurfaceView(Context context) {
        this(context,null);
    }

    public ecGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * reqGlEsVersion keeps the major version in its upper 16 bits, so 0x30000 means ES 3.0. A
     * device reporting 0x20000 (ES 2.0) returns false.
     */
    private boolean isSupportES3(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if(null != activityManager){
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            if(configurationInfo.reqGlEsVersion >= 0x30000){
                return true;
            }
        }
        return false;
    }

    /**
     * GLSurfaceView requires these settings before setRenderer, so they run in the constructor,
     * before SetRenderer can be called. Emulators get 8-bit RGBA with a 16-bit depth buffer and no
     * stencil.
     */
    private void init(Context context){
        if(isAndroidEmulator()){
            setEGLConfigChooser(8,8,8,8,16,0);
        }

        if(isSupportES3(context)){
            setEGLContextClientVersion(3);
        } else{
            setEGLContextClientVersion(2);
        }
    }

    public void SetActivity(IronActivity act){
        mIronActivity = act;
    }

    /**
     * The renderer copies mIronActivity now, so SetActivity must come first. Otherwise the
     * renderer's native calls hit a null activity on the GL thread.
     */
    public void SetRenderer(){
        mRenderer = new ecRenderer();
        mRenderer.SetActivity(mIronActivity);
        setRenderer(mRenderer);
    }

    /**
     * Requests RGB565, ES 2 renderability, 4x MSAA and a 16-bit depth buffer with no stencil.
     */
    public static class ConfigChooser implements EGLConfigChooser{

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] attribs = {
                    EGL10.EGL_RED_SIZE, 5,
                    EGL10.EGL_GREEN_SIZE, 6,
                    EGL10.EGL_BLUE_SIZE, 5,
                    EGL10.EGL_RENDERABLE_TYPE,EGL14.EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_SAMPLES, 4,//msaa
                    EGL10.EGL_DEPTH_SIZE,16,//depth buffer
                    EGL10.EGL_STENCIL_SIZE,0,
                    EGL10.EGL_NONE
            };

            // The first call passes a null array, so it only counts the matching configs into
            // num_config. The second call fills an array of exactly that size.
            int[] num_config = new int[1];
            egl.eglChooseConfig(display,attribs,null,0,num_config);

            int configSize = num_config[0];
            EGLConfig[] configs = new EGLConfig[configSize];
            egl.eglChooseConfig(display,attribs,configs,configSize,num_config);

            // Assumes at least one config matched. With zero matches the array is empty and this
            // index throws ArrayIndexOutOfBoundsException.
            return configs[0];
        }
    }

    /**
     * Creates an ES 3 context that shares with no other context, and destroys it on the same
     * display.
     */
    private static class ContextFactory implements EGLContextFactory{

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION,3,EGL10.EGL_NONE};
            return egl.eglCreateContext(display,eglConfig,EGL10.EGL_NO_CONTEXT,attrib_list);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext eglContext) {
            egl.eglDestroyContext(display,eglContext);
        }
    }

    /**
     * Emulator builds are detected by Build.PRODUCT: "sdk" exactly, or any name containing "_sdk"
     * or "sdk_", such as "sdk_gphone_x86".
     */
    private static boolean isAndroidEmulator() {
        String product = Build.PRODUCT;
        if (product != null) {
            return product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
        } else {
            return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * onTouch gets an event type (0 down, 1 up, 2 move) and a flag that is 1 only for the first
     * finger going down. Coordinates are copied into finals before queueEvent, because the
     * MotionEvent cannot be read after this method returns.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {

        int pcount    = e.getPointerCount();

        // The pointer index sits above the action bits. For action 0x0105, shifting right by 8
        // gives index 1, and masking with 0xff gives 5, which is ACTION_POINTER_DOWN.
        int pointerIndex = e.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int act = e.getAction() & MotionEvent.ACTION_MASK;
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                    performClick();
                    final float point_x = e.getX(0);
                    final float point_y = e.getY(0);
                    queueEvent(new Runnable(){
                        @Override
                        public void run(){
                            mRenderer.onTouch(0,point_x, point_y,1);
                        }
                    });
                break;

            case MotionEvent.ACTION_UP:
                performClick();
                final float point_x1 = e.getX(0);
                final float point_y1 = e.getY(0);
                queueEvent(new Runnable(){
                    @Override
                    public void run(){
                        mRenderer.onTouch(1,point_x1, point_y1,0);
                    }
                });
                break;

            case MotionEvent.ACTION_MOVE:
                    performClick();
                    // Queues one move per active pointer with no pointer id, so native code
                    // receives only each pointer's coordinates.
                    for(int i=0; i < pcount; ++i){
                        final float p_x = e.getX(i);
                        final float p_y = e.getY(i);
                        queueEvent(new Runnable(){
                            @Override
                            public void run(){
                                mRenderer.onTouch(2,p_x, p_y,0);
                            }
                        });
                    }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                    performClick();
                    final float point_x2 = e.getX(pointerIndex);
                    final float point_y2 = e.getY(pointerIndex);
                    queueEvent(new Runnable(){
                        @Override
                        public void run(){
                            mRenderer.onTouch(0,point_x2, point_y2,0);
                        }
                    });
                break;

            case MotionEvent.ACTION_POINTER_UP:
            // A touch outside the view is treated like a pointer lifting, with event type 1.
            case MotionEvent.ACTION_OUTSIDE:

                performClick();
                final float point_x0 = e.getX(pointerIndex);
                final float point_y0 = e.getY(pointerIndex);
                queueEvent(new Runnable(){
                    @Override
                    public void run(){
                        mRenderer.onTouch(1,point_x0, point_y0,0);
                    }
                });
                break;
        }
        // Returning true consumes the whole gesture, so later MOVE and UP events keep arriving
        // after the DOWN.
        return true;
    }

}
