// Stand-in for the phone's GPU, whose GLES20 calls are native: it answers what libGDX asks and draws nothing.
package device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Hands out new names for GL objects; shaders compile and programs link. Other calls do nothing. */
@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int lastName;

    @Implementation
    protected static int glCreateShader(int type) {
        return ++lastName;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++lastName;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        newNames(n, buffers, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        newNames(n, textures, offset);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        return 0;
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        return 0;
    }

    /** Asked for the extensions, the GPU names none. */
    @Implementation
    protected static String glGetString(int name) {
        return "";
    }

    private static void newNames(int n, int[] names, int offset) {
        for (int i = 0; i < n; i++) {
            names[offset + i] = ++lastName;
        }
    }
}
