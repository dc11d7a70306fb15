/*
 * First-in, first-out queue of attempts for one ad show; tasks run in the order they were added,
 * one per executeNext call.
 */
package com.weldaren.gamemachine.ads.waterfall;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The ad sources of one show, tried in turn: a source with nothing to show calls executeNext().
 */
public class WaterfallManager {
    private final Queue<Runnable> tasks = new LinkedList<>();

    public void addTask(Runnable task) {
        tasks.add(task);
    }

    /**
     * Runs the next task, if any is left.
     */
    public void executeNext() {
        // poll removes the task, so each one runs at most once. On an empty queue it returns null
        // and the call does nothing, which ends the waterfall with no ad shown.
        Runnable task = tasks.poll();
        if (task != null) {
            task.run();
        }
    }
}
