// A small replacement, written for this app, of BluetoothKit 1.4's SearchRequest (only the members the
// app calls).
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 按顺序执行的搜索任务：低功耗(BLE)或经典蓝牙，各有时长(ms) */
public class SearchRequest {

    public static final int SEARCH_TYPE_CLASSIC = 1;
    public static final int SEARCH_TYPE_BLE = 2;

    private final List<Task> tasks;

    private SearchRequest(List<Task> tasks) {
        this.tasks = Collections.unmodifiableList(tasks);
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public static class Task {
        public final int type;
        public final int duration;

        Task(int type, int duration) {
            this.type = type;
            this.duration = duration;
        }
    }

    public static class Builder {
        private final List<Task> tasks = new ArrayList<>();

        /** 搜 BLE 设备 times 次，每次 duration 毫秒 */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) tasks.add(new Task(SEARCH_TYPE_BLE, duration));
            return this;
        }

        public Builder searchBluetoothLeDevice(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        public Builder searchBluetoothClassicDevice(int duration) {
            tasks.add(new Task(SEARCH_TYPE_CLASSIC, duration));
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(new ArrayList<>(tasks));
        }
    }
}
