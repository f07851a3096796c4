/*
 * Hilt entry point that injects members into a PollutantHistoryPageFragment instance.
 */
package app.ui.pollutants;

/**
 * The generated component is cast to this type in HiltPollutantHistoryPageFragment.inject().
 */
public interface PollutantHistoryPageFragmentInjector {
   
   void inject(PollutantHistoryPageFragment pageFragment);
}
