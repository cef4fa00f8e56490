// Stand-in for the game's native engine, a C++ library that is not in this repo: a Robolectric
// shadow of IronActivity's native methods that prints each call and records it, with the thread
// it came on, in calls.
package com.lanmerix.iron.vivo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each native call as "thread: call" in a CopyOnWriteArrayList, so writes from the render
 * thread are safe while the test thread reads.
 */
@Implements(IronActivity.class)
public class ShadowIronActivity extends ShadowActivity {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        String entry = Thread.currentThread().getName() + ": " + call;
        System.out.println("engine " + entry);
        calls.add(entry);
    }

    @Implementation
    protected void nativeInit(int width, int height, boolean cutout) {
        record("nativeInit(" + width + ", " + height + ", " + cutout + ")");
    }

    @Implementation
    protected void nativeResize(int width, int height) {
        record("nativeResize(" + width + ", " + height + ")");
    }

    @Implementation
    protected void nativeRender() {
        record("nativeRender()");
    }

    @Implementation
    protected void nativeTouch(int evType, float x, float y, int firstDown) {
        record("nativeTouch(" + evType + ", " + x + ", " + y + ", " + firstDown + ")");
    }

    @Implementation
    protected void nativePayResult(int result) {
        record("nativePayResult(" + result + ")");
    }
}
