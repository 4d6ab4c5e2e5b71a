// Stand-in for the CAS exchange ad renderer's video creative, which no registry serves: j_3 its
// event tracker, i its pending impression task (cleared once sent).
package com.velvovik.adapters.exchange.rendering.video;

import java.util.ArrayList;

public final class j {
    public final Events j_3 = new Events();
    public Impression i = new Impression();

    public static final class Events {
        public final ArrayList<g_2> sent = new ArrayList<>();

        public void b(g_2 event) {
            sent.add(event);
        }
    }

    public static final class Impression {
        public boolean done;

        public void c() {
            done = true;
        }
    }
}
