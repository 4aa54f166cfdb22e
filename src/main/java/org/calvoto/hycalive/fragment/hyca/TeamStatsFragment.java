/*
 * Stats page for ConstantsClass.TEAMSTATS, titled by the caller and built through
 * StatsPageFragment.page.
 */
package org.calvoto.hycalive.fragment.hyca;

import org.calvoto.hycalive.ConstantsClass;

public class TeamStatsFragment extends StatsPageFragment {

    public static TeamStatsFragment newInstance(String title, String url) {
        return page(new TeamStatsFragment(), title, ConstantsClass.TEAMSTATS);
    }
}
