/*
 * Singleton holding one flag that the host sets directly through the public field; isActive only
 * reads it.
 */
package com.jalnoren.manager;

public class StateManager {

    private static final StateManager instance = new StateManager();

    /** Set by the host while the child is busy in the game. */
    public boolean active;

    public static StateManager getInstance() {
        return instance;
    }

    public boolean isActive() {
        return active;
    }
}
