/*
 * A Realm object holding three score card lists, each a RealmList of its model type: batting,
 * bowling and over history. Each list is read and replaced whole through its own getter and setter
 * pair.
 */
package org.calvoto.hycalive.realmDB;

import org.calvoto.hycalive.model.scorecard.BattingCard;
import org.calvoto.hycalive.model.scorecard.BowlingCard;
import org.calvoto.hycalive.model.scorecard.OverHistory;

import io.realm.RealmList;
import io.realm.RealmObject;

// The score cards handed to VideoPlayerActivityLive.
public class VideoScoreCardData extends RealmObject {

    /**
     * Each setter swaps the held list for the one passed in; it never merges with the list already
     * there, so a caller that wants to add rows must go through the getter's list.
     */
    private RealmList<BattingCard> battingCard;
    private RealmList<BowlingCard> bowlingCard;
    private RealmList<OverHistory> overHistory;

    public RealmList<BattingCard> getBattingCard() {
        return battingCard;
    }

    public void setBattingCard(RealmList<BattingCard> battingCard) {
        this.battingCard = battingCard;
    }

    public RealmList<BowlingCard> getBowlingCard() {
        return bowlingCard;
    }

    public void setBowlingCard(RealmList<BowlingCard> bowlingCard) {
        this.bowlingCard = bowlingCard;
    }

    public RealmList<OverHistory> getOverHistory() {
        return overHistory;
    }

    public void setOverHistory(RealmList<OverHistory> overHistory) {
        this.overHistory = overHistory;
    }
}
