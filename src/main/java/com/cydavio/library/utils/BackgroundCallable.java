/*
 * Runs a task inside the executor. call lowers the pool thread to background priority, then runs
 * doInBackground with the params that execute stored.
 */
package com.cydavio.library.utils;

import android.os.Process;

class BackgroundCallable extends AsyncTaskEx.WorkerCallable{
    final AsyncTaskEx task;

    BackgroundCallable(AsyncTaskEx task){
        this.task=task;
    }

    @Override
    public Object call() throws Exception {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.doInBackground(params);
    }
}
