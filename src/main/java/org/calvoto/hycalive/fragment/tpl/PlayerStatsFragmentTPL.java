/*
 * Shows the same ConstantsClass.PLAYERSTATS page as PlayerStatsFragment; only the class and the
 * title passed in differ.
 */
package org.calvoto.hycalive.fragment.tpl;

import org.calvoto.hycalive.ConstantsClass;
import org.calvoto.hycalive.fragment.hyca.StatsPageFragment;

public class PlayerStatsFragmentTPL extends StatsPageFragment {

    public static PlayerStatsFragmentTPL newInstance(String title, String url) {
        return page(new PlayerStatsFragmentTPL(), title, ConstantsClass.PLAYERSTATS);
    }
}
