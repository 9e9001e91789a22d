/*
 * Stand-in for TedPicker's Config (com.gun0912:tedpicker is not served). The app passes a default
 * Config to ImagePickerActivity.setConfig and sets none of its options, so it holds none.
 */
package com.gun0912.tedpicker;

public class Config {

    public Config() {
    }
}
