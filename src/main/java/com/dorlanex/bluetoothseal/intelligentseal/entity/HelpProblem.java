package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.io.Serializable;

/**
 * 帮助问题
 */
public class HelpProblem implements Serializable {
    private String title;
    private String content;

    public HelpProblem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
