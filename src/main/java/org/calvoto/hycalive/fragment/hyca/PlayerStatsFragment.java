/*
 * Stats page for ConstantsClass.PLAYERSTATS, titled by the caller and built through
 * StatsPageFragment.page.
 */
package org.calvoto.hycalive.fragment.hyca;

import org.calvoto.hycalive.ConstantsClass;

public class PlayerStatsFragment extends StatsPageFragment {

    public static PlayerStatsFragment newInstance(String title, String url) {
        return page(new PlayerStatsFragment(), title, ConstantsClass.PLAYERSTATS);
    }
}
