// A small replacement, written for this app, of BluetoothKit 1.4's BluetoothClient (only the members the
// app calls): searches with the Android Bluetooth adapter.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.List;

/**
 * 蓝牙搜索：按 SearchRequest 的顺序依次做 BLE 扫描(startLeScan)或经典蓝牙发现(startDiscovery)，
 * 每个任务到时长后停止并开始下一个。新的搜索会取消正在进行的搜索。
 */
public class BluetoothClient {

    private final Context context;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Search current;

    /**
     * Only searching is offered here; BluetoothKit's client also connects to devices and reads,
     * writes and subscribes to characteristics.
     */
    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        current = new Search(request.getTasks(), response);
        response.onSearchStarted();
        current.next();
    }

    public void stopSearch() {
        if (current != null) {
            Search search = current;
            current = null;
            search.stopTask();
            search.response.onSearchCanceled();
        }
    }

    private class Search implements Runnable, BluetoothAdapter.LeScanCallback {
        private final List<SearchRequest.Task> tasks;
        private final SearchResponse response;
        private int index;
        private SearchRequest.Task task;

        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Classic results carry only the device here; the RSSI that an ACTION_FOUND
                // broadcast can include is not read.
                if (device != null && current == Search.this) response.onDeviceFounded(new SearchResult(device));
            }
        };

        Search(List<SearchRequest.Task> tasks, SearchResponse response) {
            this.tasks = tasks;
            this.response = response;
        }

        void next() {
            if (index >= tasks.size()) {
                current = null;
                response.onSearchStopped();
                return;
            }
            task = tasks.get(index++);
            if (task.type == SearchRequest.SEARCH_TYPE_BLE) {
                adapter.startLeScan(this);
            } else {
                context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                adapter.startDiscovery();
            }
            handler.postDelayed(this, task.duration);
        }

        void stopTask() {
            handler.removeCallbacks(this);
            if (task == null) return;
            if (task.type == SearchRequest.SEARCH_TYPE_BLE) {
                adapter.stopLeScan(this);
            } else {
                adapter.cancelDiscovery();
                context.unregisterReceiver(receiver);
            }
            task = null;
        }

        /** 当前任务到时 */
        @Override
        public void run() {
            stopTask();
            next();
        }

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the device is passed on; BluetoothKit's SearchResult also holds the
                    // signal strength and scan record, which this callback receives but drops.
                    if (current == Search.this) response.onDeviceFounded(new SearchResult(device));
                }
            });
        }
    }
}
