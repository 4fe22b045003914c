/*
 * Click handler whose mode picks the action. Mode 0 hides the clicked view, and any other mode
 * publishes a ClosePanelEvent on the shared event bus.
 */
package app.feed;

import android.view.View;

import events.ClosePanelEvent;
import bus.EventBus;

public final class VisibilityClickListener implements View.OnClickListener {
    public final int mode;

    public VisibilityClickListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // 4 is View.INVISIBLE: the view keeps its layout space, unlike GONE (8).
                view.setVisibility(4);
                return;
            default:
                ClosePanelEvent closePanelEvent = new ClosePanelEvent();
                // With no subject the event is silently dropped.
                io.reactivex.rxjava3.subjects.PublishSubject<Object> eventSubject = EventBus.subject;
                if (eventSubject != null) {
                    eventSubject.onNext(closePanelEvent);
                    return;
                }
                return;
        }
    }
}
