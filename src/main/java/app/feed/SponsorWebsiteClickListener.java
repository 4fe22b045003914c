/*
 * Click handler that wraps the sponsor's website string in a TextEvent and publishes it on the
 * shared event bus. Both mode branches build and send the same event.
 */
package app.feed;

import android.view.View;

import com.pridatec.travel.api.model.BadgeItem;

import app.events.TextEvent;
import bus.EventBus;

public final class SponsorWebsiteClickListener implements View.OnClickListener {
    public final int mode;
    public final BadgeItem sponsorItem;

    public SponsorWebsiteClickListener(BadgeItem badgeItem, int i) {
        this.mode = i;
        this.sponsorItem = badgeItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BadgeItem badgeItem = this.sponsorItem;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(badgeItem, "$sponsorItem");
                */
                TextEvent textEvent = new TextEvent(badgeItem.getWebsite());
                // The subject is read fresh on every click. When it is null, the event is dropped
                // and the click has no effect.
                io.reactivex.rxjava3.subjects.PublishSubject<Object> eventSubject = EventBus.subject;
                if (eventSubject != null) {
                    // A PublishSubject delivers only to observers subscribed at this moment, so an
                    // event sent before any listener subscribes is lost.
                    eventSubject.onNext(textEvent);
                    return;
                }
                return;
            default:
                BadgeItem badgeItem2 = this.sponsorItem;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(badgeItem2, "$sponsorItem");
                */
                TextEvent textEvent2 = new TextEvent(badgeItem2.getWebsite());
                io.reactivex.rxjava3.subjects.PublishSubject<Object> eventSubject2 = EventBus.subject;
                if (eventSubject2 != null) {
                    eventSubject2.onNext(textEvent2);
                    return;
                }
                return;
        }
    }
}
