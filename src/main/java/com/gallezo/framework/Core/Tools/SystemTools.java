package com.gallezo.framework.Core.Tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class SystemTools extends ClassBase {

    /**
     * Shows the toast on the UI thread, whichever thread calls; true shows the long one.
     */
    public static void showToast(String msg, boolean isLong) {
        // Toast needs a Looper thread; posting to the main looper lets worker threads call this.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(getContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
