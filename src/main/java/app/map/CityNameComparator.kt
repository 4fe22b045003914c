/*
 * Orders regions by name using compareValues, which puts a null name first.
 */
package app.map

import com.pridatec.travel.api.resp.RegionResp

internal class CityNameComparator : Comparator<RegionResp> {

    override fun compare(o1: RegionResp, o2: RegionResp): Int {
        return compareValues(o1.name, o2.name)
    }
}
