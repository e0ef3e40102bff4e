// Stand-in for the report channel, which can't be had here: a report is written to android.util.Log.
package com.tencent.tp;

import android.util.Log;

public class Reporter {
    public static void report(String line) {
        Log.i("Reporter", line);
    }
}
