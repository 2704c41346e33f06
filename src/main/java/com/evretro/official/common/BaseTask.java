/*
 * Base AsyncTask that keeps a context and an enabled flag for subclasses; its default
 * doInBackground returns null, so subclasses override it to produce a result.
 */
package com.evretro.official.common;

import android.content.Context;
import android.os.AsyncTask;

public class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected Context context;
    /**
     * Starts as true and, being protected, is changed only through setEnabled or by subclasses.
     */
    protected boolean enabled = true;

    public BaseTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected Result doInBackground(Params... params) {
        return null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
