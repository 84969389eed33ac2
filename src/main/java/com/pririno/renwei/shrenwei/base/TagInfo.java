/*
 * Mutable holder for one tag seen in a scan cycle: its name, how many times it was read, its
 * signal strength kept as a string, and a state string.
 */
package com.pririno.renwei.shrenwei.base;

public class TagInfo {

    /**
     * No constructor sets this field, so it stays null until setTagName is called.
     */
    private String tagName;

    // 当前扫描周期 标签重复次数
    private int readCount = 0;

    // 当前标签这次扫描周期的 信号强度（dBm）
    private String tagRssi;

    // 标签状态
    private String state;

    public TagInfo() {

    }

    /**
     * readCount and tagRssi together record one cycle's reading; tagName and state stay null.
     */
    public TagInfo(int readCount, String tagRssi) {
        this.readCount = readCount;
        this.tagRssi = tagRssi;
    }

    public TagInfo(int readCount, String tagRssi, String state) {
        this.readCount = readCount;
        this.tagRssi = tagRssi;
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getTagRssi() {
        return tagRssi;
    }

    public void setTagRssi(String tagRssi) {
        this.tagRssi = tagRssi;
    }
}
