/*
 * Adds per-task progress, keyed by taskId, to byte-level progress reporting.
 */
package com.belrenix.www.appstonemarket.download;

public interface TaskProgressListener extends ByteProgressListener{

    void onTaskProgress(int taskId,long progress,long total);

}
