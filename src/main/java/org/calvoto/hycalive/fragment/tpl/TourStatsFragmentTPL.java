/*
 * Shows the same ConstantsClass.TOURNAMENTSTATS page as TourStatsFragment; only the class and the
 * title passed in differ.
 */
package org.calvoto.hycalive.fragment.tpl;

import org.calvoto.hycalive.ConstantsClass;
import org.calvoto.hycalive.fragment.hyca.StatsPageFragment;

public class TourStatsFragmentTPL extends StatsPageFragment {

    public static TourStatsFragmentTPL newInstance(String title, String url) {
        return page(new TourStatsFragmentTPL(), title, ConstantsClass.TOURNAMENTSTATS);
    }
}
