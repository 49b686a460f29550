/*
 * Plain bean for a photo waiting to be uploaded. It carries the same userId, eventId and historyId
 * fields as UseRecordModel, plus a file path, an upload path, a time string and an int status. It
 * has no logic or validation.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.model;

/**
 * 待上传的照片（本地表）
 */
public class PicsModel {
    /**
     * Stays 0 until set; nothing in this class assigns it.
     */
    private int id;
    private String userId;
    private String eventId;
    private String historyId;
    private String filePath;
    private String upPath;
    private String time;
    /**
     * A bare int; this class defines no named values for it.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUpPath() {
        return upPath;
    }

    public void setUpPath(String upPath) {
        this.upPath = upPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
