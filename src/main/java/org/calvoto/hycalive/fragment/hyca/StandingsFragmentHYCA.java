/*
 * Stats page for ConstantsClass.STANDINGS, titled by the caller and built through
 * StatsPageFragment.page.
 */
package org.calvoto.hycalive.fragment.hyca;

import org.calvoto.hycalive.ConstantsClass;

public class StandingsFragmentHYCA extends StatsPageFragment {

    public static StandingsFragmentHYCA newInstance(String title, String url) {
        return page(new StandingsFragmentHYCA(), title, ConstantsClass.STANDINGS);
    }
}
