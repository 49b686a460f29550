/*
 * Lazily created, process-wide singleton that holds the selected regulators, so several pages read
 * and change one shared list.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view.RegulatorManager;

import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.Regulator;

import java.util.ArrayList;

/**
 * 选择监管人时各页面共用的已选列表
 */
public class RegulatorManager {

    private static RegulatorManager instance;

    /**
     * The list is public and mutable, and callers clear or fill it themselves. The synchronized
     * getInstance guards only the creation of the instance, not access to the list.
     */
    public ArrayList<Regulator> lists = new ArrayList<>();

    private RegulatorManager() {
    }

    public static synchronized RegulatorManager getInstance() {
        if (instance == null) {
            instance = new RegulatorManager();
        }
        return instance;
    }
}
