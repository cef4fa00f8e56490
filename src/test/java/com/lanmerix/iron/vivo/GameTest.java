/*
 * Robolectric tests that run the activity and check what reaches the engine: the view and
 * lifecycle flag, the renderer's init, resize and paced frames, touch events, order signing, and a
 * purchase. ShadowIronActivity records each native call together with its thread name. awaitEngine
 * polls until the expected calls arrive and then strips the thread prefix from each one. The pay
 * stub always answers cancel, which lets the purchase test check the result code passed to the
 * engine.
 */
package com.lanmerix.iron.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanmerix.iron.vivo.bean.OrderBean;
import com.lanmerix.iron.vivo.bean.RoleInfoBean;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<IronActivity> controller;
    private IronActivity activity;

    @Before
    public void startGame() {
        // The recorded calls live in a static list shared by all tests, so it is emptied before
        // setup. This means calls made during setup are counted for the current test.
        ShadowIronActivity.calls.clear();
        // setup drives the activity through create, start and resume, so isAppRunning is already
        // true when each test begins.
        controller = Robolectric.buildActivity(IronActivity.class).setup();
        activity = controller.get();
    }

    /** Waits for the engine to receive count calls, then returns them, less their thread. */
    private static List<String> awaitEngine(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s in all. If fewer than count calls arrive, it
        // still returns what it has, so the caller's assertEquals fails and shows the list.
        for (int i = 0; i < 500 && ShadowIronActivity.calls.size() < count; i++) {
            Thread.sleep(10);
        }
        List<String> calls = new ArrayList<>();
        for (String entry : ShadowIronActivity.calls) {
            // Each entry is "<thread>: <call>", so skipping past the first ": " keeps only the
            // call.
            calls.add(entry.substring(entry.indexOf(": ") + 2));
        }
        return calls;
    }

    @Test
    public void startShowsTheGameViewAndRunsOnlyWhileResumed() {
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ecGLSurfaceView);
        assertTrue(IronActivity.GetGameViewWidth() > 0 && IronActivity.GetGameViewHeight() > 0);
        assertTrue(ecRenderer.isAppRunning);
        controller.pause();
        assertFalse(ecRenderer.isAppRunning);
    }

    @Test
    public void renderLoopInitsOnceResizesAndRendersEvery16msWhileRunning() throws Exception {
        ecRenderer renderer = activity.mGLView.mRenderer;
        renderer.onSurfaceCreated(null, null);
        // The second onSurfaceCreated call checks that nativeInit is sent only once, since the
        // expected list holds a single init.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 480);
        long start = System.currentTimeMillis();
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // Two frames taking at least 16 ms in total shows that the renderer spaces its frames
        // rather than drawing back to back.
        assertTrue(System.currentTimeMillis() - start >= 16);
        controller.pause();
        // This frame comes after pause, so it must add no nativeRender; the expected list holds
        // exactly two.
        renderer.onDrawFrame(null);

        // The cutout flag is stored as 1 or 0 but reaches nativeInit as a boolean.
        String init = "nativeInit(" + IronActivity.GetGameViewWidth() + ", " + IronActivity.GetGameViewHeight()
                + ", " + (IronActivity.GetScreenCutout() == 1) + ")";
        assertEquals(Arrays.asList(init, "nativeResize(800, 480)", "nativeRender()", "nativeRender()"),
                awaitEngine(4));
    }

    @Test
    public void touchesReachTheEngineOnTheRenderThread() throws Exception {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + 20 * i;
            coords[i].y = 20 + 20 * i;
        }
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second pointer, at (30, 40).
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Each row is {action, pointer count}; obtain reads only the first count entries of
        // properties and coords.
        int[][] events = {{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_POINTER_DOWN | second, 2},
                {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_POINTER_UP | second, 2},
                {MotionEvent.ACTION_OUTSIDE, 1}, {MotionEvent.ACTION_UP, 1}};
        for (int[] event : events) {
            activity.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], event[1], properties, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }

        // Six events yield seven calls because MOVE reports both pointers. Type 0 is down, 2 is
        // move and 1 is up. firstDown is 1 only for the first ACTION_DOWN. POINTER_UP reports
        // pointer 1, and OUTSIDE and UP each report pointer 0 as up.
        assertEquals(Arrays.asList("nativeTouch(0, 10.0, 20.0, 1)", "nativeTouch(0, 30.0, 40.0, 0)",
                "nativeTouch(2, 10.0, 20.0, 0)", "nativeTouch(2, 30.0, 40.0, 0)", "nativeTouch(1, 30.0, 40.0, 0)",
                "nativeTouch(1, 10.0, 20.0, 0)", "nativeTouch(1, 10.0, 20.0, 0)"), awaitEngine(7));
        // GLSurfaceView names its render thread "GLThread <id>", so this checks that every touch
        // was handed over to that thread rather than sent from the UI thread.
        for (String entry : ShadowIronActivity.calls) {
            assertTrue(entry, entry.startsWith("GLThread"));
        }
    }

    @Test
    public void signatureCoversTheOrderAndTravelsWithIt() {
        // Worked out with md5sum; the empty notify URL and role fields are left out of it.
        String signature = "b21e4f587d4d17186c598520f9373bc3";
        OrderBean bean = new OrderBean("1001", "3", "", "1200", "name", "desc",
                new RoleInfoBean("", "", "5", "", "", "", ""));
        // The signature computed from the bean alone must match the one carried by the pay info
        // built from it.
        assertEquals(signature, VivoSign.getSignature(bean));

        VivoPayInfo payInfo = VivoSign.createPayInfo("", bean);
        assertEquals(signature, payInfo.getVivoSignature());
        // The pay stub has getters for only these fields, so the notify URL and role values are
        // not compared here.
        assertEquals(Arrays.asList("1001", "3", "1200", "name", "desc"), Arrays.asList(payInfo.getCpOrderNo(),
                payInfo.getExtInfo(), payInfo.getOrderAmount(), payInfo.getProductName(), payInfo.getProductDesc()));
    }

    @Test
    public void buyingARowPaysItsSignedOrderAndTellsTheEngineTheResult() throws Exception {
        // Activity.runOnUiThread runs the task at once when called on the UI thread, as here, so
        // lastPayInfo is set before this line returns.
        activity.Purchase(3);

        VivoPayInfo payInfo = VivoUnionSDK.lastPayInfo;
        String name = ecPurchase.Iron_Items[3][0];
        assertEquals(Arrays.asList(name, "1200"), Arrays.asList(payInfo.getProductName(), payInfo.getOrderAmount()));
        // The expected order puts the row index "3" in extInfo, uses the product name as its
        // description too, and leaves the notify URL and all role fields empty.
        assertEquals(VivoSign.getSignature(new OrderBean(payInfo.getCpOrderNo(), "3", "", "1200", name, name,
                new RoleInfoBean("", "", "", "", "", "", ""))), payInfo.getVivoSignature());
        // The pay stub answers CODE_CANCEL, and the engine must receive ecPurchase's own
        // PAY_RESULT_CANCEL value.
        assertEquals(Arrays.asList("nativePayResult(" + ecPurchase.PAY_RESULT_CANCEL + ")"), awaitEngine(1));
    }
}
