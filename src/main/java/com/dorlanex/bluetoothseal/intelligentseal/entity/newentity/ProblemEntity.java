/*
 * Groups a titled category with its list of ProblemModel items, both settable. For serialization
 * to succeed, the list object and every item in it must be serializable; ProblemModel is.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newentity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ProblemModel;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题分类
 */
public class ProblemEntity implements Serializable {
    private String title;
    private List<ProblemModel> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProblemModel> getData() {
        return data;
    }

    public void setData(List<ProblemModel> data) {
        this.data = data;
    }
}
