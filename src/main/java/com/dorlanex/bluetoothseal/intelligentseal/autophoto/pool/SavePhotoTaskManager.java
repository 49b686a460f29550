/*
 * Holds a first-in-first-out queue of pending photo-save tasks behind a lazily created singleton.
 * Producers call addDownloadTask, which drops a task whose Bitmap has already been seen. A
 * consumer polls getSavePhotoTask, which returns null when the queue is empty. The queue and the
 * seen-set each use their own lock.
 */
package com.dorlanex.bluetoothseal.intelligentseal.autophoto.pool;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.WeakHashMap;

public class SavePhotoTaskManager  {
    private static final String TAG = "DownloadTaskManager";

    private static SavePhotoTaskManager savePhotoTaskManager;
    /** 下载任务队列，访问时加锁 */
    private final LinkedList<SavePhotoTask> savePhotoTasks = new LinkedList<SavePhotoTask>();
    /** 任务ID集合 */
    private Set<Bitmap> taskIdSet = Collections.newSetFromMap(new WeakHashMap<Bitmap, Boolean>());

    private SavePhotoTaskManager() {
    }

    public synchronized static SavePhotoTaskManager getInstance() {
        if (savePhotoTaskManager == null) {
            savePhotoTaskManager = new SavePhotoTaskManager();
        }
        return savePhotoTaskManager;
    }

    public void addDownloadTask(SavePhotoTask task) {
        synchronized (savePhotoTasks) {
            // 去掉重复的下载任务
            if (!isTaskRepeat(task.getFileId())) {
                savePhotoTasks.addLast(task);
            }
        }
    }

    /**
     * Checking also records the id: the first call for a Bitmap adds it and returns false, and
     * every later call for that object returns true.
     */
    public boolean isTaskRepeat(Bitmap taskId) {
        synchronized (taskIdSet) {
            if (taskIdSet.contains(taskId)) {
                return true;
            }
            taskIdSet.add(taskId);
            return false;
        }
    }

    public SavePhotoTask getSavePhotoTask() {
        synchronized (savePhotoTasks) {
            if (savePhotoTasks.size() > 0) {
                return savePhotoTasks.removeFirst();
            }
            return null;
        }
    }
}
