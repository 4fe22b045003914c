/*
 * Publishes a sponsor badge's website as a TextEvent on the shared EventBus subject when tapped.
 * Every caseVal value takes the same path.
 */
package app.feed2;

import android.view.View;

import com.pridatec.travel.api.model.BadgeItem;

import bus.EventBus;
import app.events.TextEvent;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class SponsorWebsiteClickListener implements View.OnClickListener {
    public final int caseVal;
    public final BadgeItem badge;

    public SponsorWebsiteClickListener(BadgeItem badge, int caseVal) {
        this.caseVal = caseVal;
        this.badge = badge;
    }

    @Override
    public final void onClick(View view) {
        BadgeItem sponsorItem;
        switch (caseVal) {
            case 0: {
                sponsorItem = this.badge;
                // The website string is wrapped as is, with no check here for null or empty
                // values.
                var event = new TextEvent(sponsorItem.getWebsite());
                PublishSubject<Object> subject = EventBus.subject;
                // If no subject has been set yet, the event is dropped instead of throwing a
                // NullPointerException.
                if (subject != null) {
                    subject.onNext(event);
                }
                break;
            }
            default: {
                sponsorItem = this.badge;
                var event = new TextEvent(sponsorItem.getWebsite());
                PublishSubject<Object> subject = EventBus.subject;
                if (subject != null) {
                    subject.onNext(event);
                }
                break;
            }
        }

    }


}
