/*
 * Future that, once its callable finishes or is cancelled, posts the outcome to AsyncTaskEx's
 * internal handler. A result message carries the task and its value, and a cancelled message
 * carries the task alone. done runs on whichever thread completes the future, so the handler
 * message is what carries the outcome to the handler's thread.
 */
package com.cydavio.library.utils;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 后台任务结束后，把结果或取消交给主线程的ResultHandler
 */
class TaskFuture<Result> extends FutureTask<Result> {
    private final AsyncTaskEx task;

    TaskFuture(AsyncTaskEx task, Callable<Result> callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        Handler handler = AsyncTaskEx.sInternalHandler;
        try {
            // get does not block here, because done runs only after the future has completed.
            Result result = get();
            handler.obtainMessage(AsyncTaskEx.MESSAGE_RESULT, new AsyncTaskEx.TaskPayload<Result>(task, result)).sendToTarget();
        } catch (CancellationException e) {
            handler.obtainMessage(AsyncTaskEx.MESSAGE_CANCELLED, new AsyncTaskEx.TaskPayload<Result>(task)).sendToTarget();
        } catch (InterruptedException e) {
            LogUtil.error(getClass(), e.getMessage());
        } catch (ExecutionException e) {
            // A failure inside the callable is rethrown unchecked on the completing thread, with
            // the original cause attached.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        }
    }
}
