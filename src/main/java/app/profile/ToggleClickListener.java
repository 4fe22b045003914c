/*
 * Click handler with two jobs chosen by action. Action 0 publishes a new ClickEvent on
 * EventBus.subject; any other value changes the clicked view's visibility.
 */
package app.profile;

import android.view.View;

import bus.EventBus;
import events.ClickEvent;

public final class ToggleClickListener implements View.OnClickListener {
    public final int action;

    public ToggleClickListener(int action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    ClickEvent event = new ClickEvent();
                    var subject = EventBus.subject;
                    // When subject is null, the event is dropped and nothing is published.
                    if (subject != null) {
                        subject.onNext(event);
                    }
                    return;
                }
            default:
                view.setVisibility(4);
                return;
        }
    }
}
