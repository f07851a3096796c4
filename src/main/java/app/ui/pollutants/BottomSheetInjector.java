package app.ui.pollutants;

/**
 * The generated component is cast to this type in HiltBottomSheetFragment.inject().
 */
public interface BottomSheetInjector {
   
   void inject(PollutantHistoryPageFragment pageFragment);
}
