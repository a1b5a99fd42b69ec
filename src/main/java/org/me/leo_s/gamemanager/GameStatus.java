/*
 * Arena lifecycle stages; GameTasks cycles WAITING, STARTING, RUNNING, ENDING, then WAITING.
 */
package org.me.leo_s.gamemanager;

public enum GameStatus {
    DISABLED,
    WAITING,
    STARTING,
    RUNNING,
    ENDING
}
