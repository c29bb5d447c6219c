// Stand-in for the Unity engine's native loading: a Robolectric shadow of android.app.NativeActivity,
// registered in src/test/resources/robolectric.properties.
package com.unity3d.player;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * NativeActivity.onCreate casts the class loader to BaseDexClassLoader and loads a .so;
 * under Robolectric do only what Activity.onCreate does. Extends ShadowActivity so that
 * shadowOf(activity) and all of ShadowActivity's behaviour keep working.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        reflector(ActivityOnCreate.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityOnCreate {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
