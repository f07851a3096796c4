package app.ui.generalindex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Khi một fragment được vào màn hình (xuất hiện), thì fragment đó sẽ kích hoạt 1 chuỗi flow UI để
 * load những dữ liệu cụ thể (yêu cầu tính chất thời gian) của nó.
 *
 * @see GeneralIndexHistoryPageFragment
 */
internal suspend fun GeneralIndexHistoryPageFragment.observeUiStateCoroutine() {
    // The collector is cancelled when the view goes below CREATED and restarted when it reaches
    // CREATED again; this call suspends until the view is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        generalIndexPagerViewModel.pageFlow.collect { position ->
            /*
            Nếu trang đang được xem (pageFlow) = position của trang này,
            thì thực hiện chuỗi UI.

            Nếu không thì bỏ qua. Không kích hoạt thực hiện chuỗi UI.
             */
            if (fragmentPosition == position) {
                // Get fragment's view model and station
                val currentViewModel = generalIndexViewModel
                val currentStationId = stationId

                // Every matching emission starts a new fetch, so a page shown again reloads its
                // data.
                currentViewModel.fetchGeneralIndexDetails(position, currentStationId)
            }
        }
    }
}
