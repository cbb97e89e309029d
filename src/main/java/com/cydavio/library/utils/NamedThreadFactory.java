/*
 * Names pool threads "AsyncTaskEx #1", "#2" and so on. The atomic counter keeps the numbers
 * distinct even when threads are created concurrently.
 */
package com.cydavio.library.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements  ThreadFactory{
    private final AtomicInteger threadNumber=new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r,"AsyncTaskEx #"+threadNumber.getAndIncrement());
    }
}
