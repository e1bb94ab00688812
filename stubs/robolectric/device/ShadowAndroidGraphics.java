// Stand-in for the phone's EGL, which Robolectric does not have: libGDX's graphics run without it.
package device;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.ForType;

/** The surface is always a GLES 2.0 one, and setting it up only makes the GL20 bindings. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @RealObject
    private AndroidGraphics realGraphics;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void logConfig(EGLConfig config) {
    }

    @Implementation
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        reflector(GraphicsReflector.class, realGraphics).setupGL(gl);
    }

    @ForType(AndroidGraphics.class)
    interface GraphicsReflector {
        void setupGL(GL10 gl);
    }
}
