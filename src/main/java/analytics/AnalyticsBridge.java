/*
 * Builds the bridge's starting state: a new Z6.c_2 as the event bus, an empty pending-event list
 * and a RingBuffer made with 20. It then gives the provider a CallbackDispatcher holding this
 * bridge with selector 7.
 */
package analytics;

import app.buffers.RingBuffer;
import app.callbacks.CallbackDispatcher;

import U6.t_2;

import java.util.ArrayList;

public final class AnalyticsBridge {
    public volatile Z6.b_2 eventBus;
    public final ArrayList pendingEvents;
    public volatile Y6.a_2 buffer;

    public AnalyticsBridge(s7.a_2<N6.a_2> analyticsProvider) {
        Z6.c_2 eventBus = new Z6.c_2();
        RingBuffer buffer = new RingBuffer(20);
        this.eventBus = eventBus;
        this.pendingEvents = new ArrayList();
        this.buffer = buffer;

        ((t_2) analyticsProvider).a(new CallbackDispatcher(this, 7));
    }
}
