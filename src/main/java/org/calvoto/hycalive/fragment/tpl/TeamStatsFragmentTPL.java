/*
 * Shows the same ConstantsClass.TEAMSTATS page as TeamStatsFragment; only the class and the title
 * passed in differ.
 */
package org.calvoto.hycalive.fragment.tpl;

import org.calvoto.hycalive.ConstantsClass;
import org.calvoto.hycalive.fragment.hyca.StatsPageFragment;

public class TeamStatsFragmentTPL extends StatsPageFragment {

    public static TeamStatsFragmentTPL newInstance(String title, String url) {
        return page(new TeamStatsFragmentTPL(), title, ConstantsClass.TEAMSTATS);
    }
}
