/*
 * Adds no behavior to ProblemModel; its constructor passes title and content straight to the
 * parent.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ProblemModel;

/**
 * 帮助问题：标题和内容，同常见问题的 ProblemModel
 */
public class HelpProblem extends ProblemModel {

    public HelpProblem(String title, String content) {
        super(title, content);
    }
}
