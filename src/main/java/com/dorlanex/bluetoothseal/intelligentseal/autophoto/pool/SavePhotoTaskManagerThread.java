/*
 * Runs a dispatch loop that pulls tasks from the SavePhotoTaskManager singleton and submits them
 * to a fixed pool of three worker threads, sleeping one second whenever the queue is empty.
 * Another thread calls setStop(true) to end the loop. The pool is then shut down, which still lets
 * already submitted saves finish.
 */
package com.dorlanex.bluetoothseal.intelligentseal.autophoto.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SavePhotoTaskManagerThread implements Runnable {

    private final int POOL_SIZE = 3;
    private final int SLEEP_TIME = 1000;
    private SavePhotoTaskManager savePhotoTaskManager;
    private ExecutorService pool;
    private static SavePhotoTaskManagerThread savePhotoTaskManagerThread;

    /**
     * Volatile so that a setStop call from another thread is seen by the loop without locking.
     */
    private volatile boolean isStop = false;

    public SavePhotoTaskManagerThread() {
        savePhotoTaskManager = SavePhotoTaskManager.getInstance();
        pool = Executors.newFixedThreadPool(POOL_SIZE);
    }

    public synchronized static SavePhotoTaskManagerThread getInstance() {
        if (savePhotoTaskManagerThread == null) {
            savePhotoTaskManagerThread = new SavePhotoTaskManagerThread();
        }
        return savePhotoTaskManagerThread;
    }

    @Override
    public void run() {
        while (!isStop) {
            if (pool.isShutdown()) {
                //重新获取线程池，继续使用
                pool = Executors.newFixedThreadPool(POOL_SIZE);
            }
            SavePhotoTask savePhotoTask = savePhotoTaskManager.getSavePhotoTask();
            // 循环从队列中读取任务并执行
            if (savePhotoTask != null) {
                pool.execute(savePhotoTask);
            } else {
                try {
                    // 防止队列为空的时候CPU突然100%
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Checked again after dispatching so that the pool is shut down before the while test
            // ends the loop.
            if (isStop) {
                pool.shutdown();
            }
        }
    }

    public void setStop(boolean stop) {
        this.isStop = stop;
    }
}
