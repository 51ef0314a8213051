// Stand-in for the back end's own infrastructure, which the app never reaches. It only lets
// ServiceToken compile; tasks handed to it are dropped, nothing is queued or sent.
package com.bw.util.server;

import com.bw.core.dto.QueuedTask;

public class QueuedTaskManager {

    public enum QueuedTaskWorkhorseEngineOption {
        COMBINED_STANDARD_AND_PARALLEL_QUEUE,
        PARALLEL_QUEUE
    }

    public static void submitQueuedTask(QueuedTask queuedTask) {
    }

    public static void submitQueuedTask(QueuedTask queuedTask, QueuedTaskWorkhorseEngineOption option) {
    }
}
