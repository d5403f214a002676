// Plain stand-in for the game engine behind MainActivity (the engine is not rebuilt here).
// It plays no game: it only keeps the callbacks that MainActivityBase.sendCallback hands to it,
// in order, so a run can read what the game would have received.
package com.mu.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameEngine {

    /**
     * One callback as the engine received it.
     */
    public static final class Received {
        public final int type;
        public final String data;

        Received(int type, String data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String toString() {
            return "type=" + type + " data=" + data;
        }
    }

    private static final List<Received> RECEIVED = new ArrayList<>();

    private GameEngine() {
    }

    public static synchronized void sendCallback(int type, String data) {
        RECEIVED.add(new Received(type, data));
    }

    /**
     * Everything received so far, oldest first (a copy).
     */
    public static synchronized List<Received> received() {
        return Collections.unmodifiableList(new ArrayList<>(RECEIVED));
    }

    public static synchronized void clear() {
        RECEIVED.clear();
    }
}
