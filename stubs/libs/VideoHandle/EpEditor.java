// Stand-in for EpMedia's EpEditor (VideoHandle.EpEditor), an FFmpeg video editor. This host has no FFmpeg or
// video codec, so exec writes the source video to the output path unchanged (the EpDraw overlays are not burned
// in), on a worker thread, reporting progress and then onSuccess, or onFailure if the copy fails.
package VideoHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EpEditor {
    public static void exec(final EpVideo video, final OutputOption output, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File in = new File(video.videoPath);
                File out = new File(output.outPath);
                try {
                    if (out.getParentFile() != null) {
                        out.getParentFile().mkdirs();
                    }
                    long total = Math.max(1, in.length()), done = 0;
                    try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[64 * 1024];
                        for (int n; (n = is.read(buf)) > 0; ) {
                            os.write(buf, 0, n);
                            done += n;
                            listener.onProgress(done / (float) total);
                        }
                    }
                    listener.onSuccess();
                } catch (Exception e) {
                    listener.onFailure();
                }
            }
        }, "EpEditor").start();
    }

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }
}
