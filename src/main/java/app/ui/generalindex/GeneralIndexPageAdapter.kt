/*
 * Gives a ViewPager2 four history pages of one station, each a new page fragment whose arguments
 * carry the station id and its position. Each page selection is reported to a
 * GeneralIndexPagerViewModel scoped to the details fragment.
 */
package app.ui.generalindex

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexPagerViewModel

/**
 * The general-index history pages of one station: the last 24 hours, week, month and year.
 */
class GeneralIndexPageAdapter(fragment: Fragment, private val stationId: Int) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = GeneralIndexHistoryPageFragment().apply {
        arguments = bundleOf("stationId" to this@GeneralIndexPageAdapter.stationId, "fragmentPosition" to position)
    }

    override fun getItemCount() = 4
}

/**
 * Tells the pages' shared view model which page is on screen; a page already selected is not
 * published again (its data is loaded), unless an error took it off the list.
 */
class GeneralIndexPageChangeCallback(private val fragment: GeneralIndexDetailsFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // ViewModelProvider keyed to the fragment returns the same model on every call, so
        // selectedPages persists across page changes.
        val model = ViewModelProvider(fragment)[GeneralIndexPagerViewModel::class.java]
        if (position !in model.selectedPages) {
            model.selectedPages.add(position)
            model.pageState.value = position
        }
    }
}
