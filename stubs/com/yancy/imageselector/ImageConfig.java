// Stand-in for yancy's image selector ImageConfig: the picker's loader, colours, crop and output folder.
package com.yancy.imageselector;

/**
 * This stub keeps only the options used here. Yancy's builder also has other choices, such as a
 * camera item and a request code, which this stub has no way to set.
 */
public class ImageConfig {

    final ImageLoader loader;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleTextColor;
    final int aspectX, aspectY, outputX, outputY;
    /** Output folder, relative to the external storage directory. */
    final String filePath;

    private ImageConfig(Builder b) {
        loader = b.loader;
        steepToolBarColor = b.steepToolBarColor;
        titleBgColor = b.titleBgColor;
        titleTextColor = b.titleTextColor;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
        filePath = b.filePath;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int steepToolBarColor, titleBgColor, titleTextColor;
        private int aspectX = 1, aspectY = 1, outputX = 500, outputY = 500;
        private String filePath = "/ImageSelector/Pictures";

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /** Accepted for the caller; a single-select picker has no submit button. */
        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /** The stand-in only picks single pictures. */
        public Builder singleSelect() {
            return this;
        }

        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
