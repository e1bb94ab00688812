// Stand-in for the phone's screen and render thread: frames run on the main looper at 1280x720.
package device;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/** Once the view is attached, the surface is created at 1280x720 and a frame is drawn every 16 ms. */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    static final int WIDTH = 1280, HEIGHT = 720, FRAME_MILLIS = 16;

    @RealObject
    private GLSurfaceView view;

    /** The only GL10 calls libGDX makes are glGetString, for the version, and glViewport. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        view.post(() -> {
            renderer.onSurfaceCreated(gl, null);
            renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
            drawFrame(renderer);
        });
    }

    private void drawFrame(GLSurfaceView.Renderer renderer) {
        renderer.onDrawFrame(gl);
        view.postDelayed(() -> drawFrame(renderer), FRAME_MILLIS);
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }
}
