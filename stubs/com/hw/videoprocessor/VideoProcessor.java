// Stand-in for VideoProcessor's com.hw.videoprocessor.VideoProcessor (com.github.yellowcath:VideoProcessor):
// no re-encoding; process() copies the input video unchanged to the output path. Size, bitrate and frame rate
// are accepted and ignored.
package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {

        private final Context context;
        private Uri input;
        private String output;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(Uri input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int width) {
            return this;
        }

        public Processor outHeight(int height) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor frameRate(int frameRate) {
            return this;
        }

        /**
         * Unlike the library, which re-encodes the video to the requested width, height, bitrate
         * and frame rate, this copies the bytes unchanged, so the output keeps the input's size,
         * bitrate and format.
         */
        public void process() throws Exception {
            try (InputStream in = context.getContentResolver().openInputStream(input);
                 OutputStream out = new FileOutputStream(output)) {
                if (in == null) {
                    throw new IOException("cannot open " + input);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
