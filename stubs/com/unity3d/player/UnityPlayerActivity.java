// Stand-in for Unity's player activity: Unity is the host engine and isn't rebuilt here, so this is a
// plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
