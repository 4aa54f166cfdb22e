/*
 * Stats page for ConstantsClass.TOURNAMENTSTATS, titled by the caller and built through
 * StatsPageFragment.page.
 */
package org.calvoto.hycalive.fragment.hyca;

import org.calvoto.hycalive.ConstantsClass;

public class TourStatsFragment extends StatsPageFragment {

    public static TourStatsFragment newInstance(String title, String url) {
        return page(new TourStatsFragment(), title, ConstantsClass.TOURNAMENTSTATS);
    }
}
