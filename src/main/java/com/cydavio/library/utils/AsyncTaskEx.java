/*
 * Runs a background job once on a shared thread pool and delivers its callbacks on the handler's
 * thread. execute marks the task running, calls onPreExecute on the calling thread, hands the
 * params to a BackgroundCallable and submits the wrapping future to the static executor. Results,
 * progress and cancellation come back as messages carrying a TaskPayload to the static
 * ResultHandler. That handler then calls finish, onProgressUpdate or onCancelled on the right
 * task.
 */
package com.cydavio.library.utils;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncTaskEx<Params,Progress,Result> {
    private static final int CORE_POOL_SIZE=5;
    private static final int KEEP_ALIVE=10;
    private static final int MAX_POOL_SIZE=10;

    static final int MESSAGE_RESULT=0x01;
    private static final int MESSAGE_PROGRESS=0x02;
    static final int MESSAGE_CANCELLED=0x03;

    private static final LinkedBlockingQueue<Runnable> sPoolWorkQueue=new LinkedBlockingQueue<>();
    private static final ThreadFactory sThreadFactory=new NamedThreadFactory();
    /**
     * The work queue is unbounded, so the executor never grows past the five core threads. Any
     * further tasks wait in the queue.
     */
    private static final ThreadPoolExecutor sExecutor=new ThreadPoolExecutor(CORE_POOL_SIZE,MAX_POOL_SIZE,KEEP_ALIVE,TimeUnit.SECONDS,sPoolWorkQueue,sThreadFactory);
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class. That
     * thread must therefore have a looper, normally the main thread.
     */
    final static ResultHandler sInternalHandler=new ResultHandler();
    public enum Status{
        PENDING,
        RUNNING,
        FINISHED,
    }

    static class TaskPayload<Data>{
        final AsyncTaskEx task;
        final Data[] data;


        TaskPayload(AsyncTaskEx task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class ResultHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a TaskPayload. A result uses only data[0], while progress passes the
            // whole array.
            TaskPayload payload=(TaskPayload)msg.obj;
            switch (msg.what){
                case MESSAGE_RESULT:
                    payload.task.finish(payload.data[0]);
                    break;
                case MESSAGE_CANCELLED:
                    payload.task.onCancelled();
                    break;
                case MESSAGE_PROGRESS:
                    payload.task.onProgressUpdate(payload.data);
                    break;
            }
        }
    }

    private volatile Status status=Status.PENDING;

    private final WorkerCallable<Params,Result> worker=new BackgroundCallable(this);
    private final FutureTask<Result> future=new TaskFuture(this,worker);

    protected void onPreExecute(){}

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result){}

    protected void onProgressUpdate(Progress... values){}

    protected void onCancelled(){}

    static abstract class WorkerCallable<Params,Result> implements Callable<Result>{
        Params[] params;
    }

    public final AsyncTaskEx<Params,Progress,Result> execute(Params... params){
        // Only a PENDING task may start, so each instance runs at most once.
        if (status !=Status.PENDING){
            switch (status){
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                case PENDING:
                    break;
            }
        }

        // status is set before onPreExecute, and params are stored before the future is submitted,
        // so call sees them on the pool thread.
        status=Status.RUNNING;
        onPreExecute();
        worker.params=params;
        sExecutor.execute(future);
        return this;
    }

    private void finish(Result result){
        onPostExecute(result);
        status=Status.FINISHED;
    }
}
