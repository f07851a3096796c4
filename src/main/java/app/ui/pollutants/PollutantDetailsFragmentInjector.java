/*
 * Hilt entry point that injects members into a PollutantDetailsFragment instance.
 */
package app.ui.pollutants;

/**
 * The generated component is cast to this type in HiltPollutantDetailsFragment.inject().
 */
public interface PollutantDetailsFragmentInjector {
   
   void injectFragment(PollutantDetailsFragment pollutantDetailsFragment);
}
