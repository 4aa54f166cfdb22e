/*
 * Checks three data rules with Robolectric. A competition cache keyed by association, and a
 * schedule cache keyed by association and competition together, each keep one row per key and
 * overwrite it on a repeat write. A wrapped match summary whose keys start with digits parses into
 * its getters. Rows are written straight through Realm and read back through RealmController, so
 * the controller's lookups are covered too.
 */
package org.calvoto.hycalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.Gson;

import org.calvoto.hycalive.global.RealmController;
import org.calvoto.hycalive.model.scorecard.MatchSummary;
import org.calvoto.hycalive.model.scorecard.ModelMatchSummary;
import org.calvoto.hycalive.realmDB.CompetitionDB;
import org.calvoto.hycalive.realmDB.MatchScheduleDB;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** Rules of the feed cache and models that no screen test reaches (the app start empties the cache). */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /**
     * The default Realm. Each helper writes through it in its own transaction.
     */
    private final Realm realm = Realm.getDefaultInstance();

    private RealmController controller() {
        // A fresh activity, built but not set up, for each lookup.
        return RealmController.with(Robolectric.buildActivity(Activity.class).get());
    }

    private void saveCompetition(String association, String json) {
        CompetitionDB row = new CompetitionDB();
        row.setAssociationName(association);
        row.setComptJsonString(json);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(row);
        realm.commitTransaction();
    }

    private void saveSchedule(String association, String competitionID, String json) {
        // Both key setters run before the write because each one rebuilds assCompKey from both
        // fields. "HCA" then "101" leaves "HCA/101", while the first call alone would leave
        // "HCA/null".
        MatchScheduleDB row = new MatchScheduleDB();
        row.setAssociationName(association);
        row.setCompetitionID(competitionID);
        row.setMatchScheduleDBJSONString(json);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(row);
        realm.commitTransaction();
    }

    @Test
    public void secondCompetitionWriteForAnAssociationReplacesTheFirst() {
        saveCompetition("HCA", "old");
        saveCompetition("TTL", "ttl");
        // This write reuses the HCA key, so it replaces "old" instead of adding a row, which
        // leaves two rows in total.
        saveCompetition("HCA", "new");

        assertEquals("new", controller().getCompetitionFromDB("HCA").getComptJsonString());
        assertEquals("ttl", controller().getCompetitionFromDB("TTL").getComptJsonString());
        assertEquals(2, realm.where(CompetitionDB.class).findAll().size());
        // An association never written gives null, not an empty row.
        assertNull(controller().getCompetitionFromDB("KSCA"));
    }

    @Test
    public void scheduleIsFoundByAssociationAndCompetitionTogether() {
        saveSchedule("HCA", "101", "hca101");
        saveSchedule("TTL", "101", "ttl101");
        saveSchedule("HCA", "102", "hca102");
        // Four writes over three keys: HCA/101 twice, TTL/101 and HCA/102. The count is 3, and the
        // last HCA/101 text wins.
        saveSchedule("HCA", "101", "hca101 again");

        assertEquals("hca101 again", controller().getMatchScheduleFromDB("HCA", "101").getMatchScheduleDBJSONString());
        assertEquals("ttl101", controller().getMatchScheduleFromDB("TTL", "101").getMatchScheduleDBJSONString());
        assertEquals("hca102", controller().getMatchScheduleFromDB("HCA", "102").getMatchScheduleDBJSONString());
        // TTL/102 was never written. The same competition id under another association must not
        // match it.
        assertNull(controller().getMatchScheduleFromDB("TTL", "102"));
        assertEquals(3, realm.where(MatchScheduleDB.class).findAll().size());
    }

    @Test
    public void summaryKeysStartingWithADigitReachTheirGetters() {
        // Java field names can't start with a digit, so this checks that keys such as "1FallScore"
        // still reach the model's getters.
        String feed = "onScoringMatchsummary({\"MatchSummary\":[{\"CurrentInnings\":\"4\",\"1FallScore\":\"120\","
                + "\"1FallWickets\":\"3\",\"1FallOvers\":\"20\",\"2FallScore\":\"98\",\"3FallOvers\":\"12.4\","
                + "\"4FallWickets\":\"7\",\"StrikerSR\":\"133.3\",\"IsSuperOver\":\"0\"}]});";
        // Strips the wrapper the way the screens do: first the prefix constant, then every
        // BRACKETS occurrence, leaving the inner object.
        String json = feed.replace(ConstantsClass.ONSCORINGMATCHSUMMARY, "").replace(ConstantsClass.BRACKETS, "");
        MatchSummary summary = new Gson().fromJson(json, ModelMatchSummary.class).getMatchSummary().get(0);

        // Joined like a fall-of-wicket line: 120, 3 and 20 give "120/3 (20)".
        assertEquals("120/3 (20)", summary.get1FallScore() + "/" + summary.get1FallWickets() + " (" + summary.get1FallOvers() + ")");
        assertEquals("98", summary.get2FallScore());
        assertEquals("12.4", summary.get3FallOvers());
        assertEquals("7", summary.get4FallWickets());
        assertEquals("133.3", summary.getStrikerSR());
        assertEquals("4", summary.getCurrentInnings());
    }
}
