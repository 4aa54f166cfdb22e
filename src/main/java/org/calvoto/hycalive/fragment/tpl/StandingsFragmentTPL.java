/*
 * Shows the same ConstantsClass.STANDINGS page as StandingsFragmentHYCA; only the class and the
 * title passed in differ.
 */
package org.calvoto.hycalive.fragment.tpl;

import org.calvoto.hycalive.ConstantsClass;
import org.calvoto.hycalive.fragment.hyca.StatsPageFragment;

public class StandingsFragmentTPL extends StatsPageFragment {

    public static StandingsFragmentTPL newInstance(String title, String url) {
        return page(new StandingsFragmentTPL(), title, ConstantsClass.STANDINGS);
    }
}
