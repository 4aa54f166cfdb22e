/*
 * One innings of a scoring feed: the batting card, bowling card and over history lists. Gson fills
 * each list from its key and leaves it null if the key is absent.
 */
package org.calvoto.hycalive.model.scorecard;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Innings {

    @SerializedName("BattingCard")
    private List<BattingCard> battingCard;
    @SerializedName("BowlingCard")
    private List<BowlingCard> bowlingCard;
    @SerializedName("OverHistory")
    private List<OverHistory> overHistory;

    public List<BattingCard> getBattingCard() {
        return battingCard;
    }

    public List<BowlingCard> getBowlingCard() {
        return bowlingCard;
    }

    public List<OverHistory> getOverHistory() {
        return overHistory;
    }
}
