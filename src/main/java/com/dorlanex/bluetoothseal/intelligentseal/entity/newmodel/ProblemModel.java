/*
 * Immutable title and content pair, set once by the constructor; Serializable, so it can be
 * serialized together with ProblemEntity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

public class ProblemModel implements Serializable {
    private String title;
    private String content;

    public ProblemModel(String title, String content) {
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
