package com.alnora.view;

/**
 * Receives the label under the pointer, from the draw thread, on each spinning frame.
 */
public interface ResultListener {
    /**
     * 获取转盘滚动的结果
     *
     * @param result 结果
     */
    void onResult(String result);
}
